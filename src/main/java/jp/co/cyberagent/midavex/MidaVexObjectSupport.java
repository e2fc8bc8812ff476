package jp.co.cyberagent.midavex;

import jp.co.midavex.p.MidaVexParam;

/**
 * AirTrackのオブジェクトサポートをするクラス
 */
public class MidaVexObjectSupport {

    /**
     * 状態保持するオブジェクトを設定します。
     * @param key キー
     * @param val 値
     */
    @SuppressWarnings("unchecked")
    public static void setObject(final String key, final String val) {
        // Stores the key and value through MidaVexParam, so any subclass, MidaVex included, can
        // set them.
        MidaVexParam.setObject(key, val);
    }
}
