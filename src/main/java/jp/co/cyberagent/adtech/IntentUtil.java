package jp.co.cyberagent.adtech;

/**
 * Intent生成クラス
 * @see IntentUtilRequestSupport
 */
public class IntentUtil extends IntentUtilRequestSupport {
}
