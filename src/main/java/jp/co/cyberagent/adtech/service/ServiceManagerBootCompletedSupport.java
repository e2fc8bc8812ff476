package jp.co.cyberagent.adtech.service;

import android.content.Intent;

import jp.co.cyberagent.adtech.Resource;

/**
 *
 * Serviceのライフサイクルを管理するユーティリティ
 *
 * 端末の起動時に起動するServiceの挙動を管理します。
 *
 */
public class ServiceManagerBootCompletedSupport extends ServiceManagerConnectionSupport {
    /**
     * Serviceを開始します。
     * @param cls 開始するServiceのクラスです。
     * @return 成功した場合true、それ以外の場合falseを返します。
     */
    public static boolean startService(Class cls) {
        // Boot-time starts go through Resource, with no binding and no listener.
        return Resource.startService(cls);
    }

    /**
     * Serviceを開始します。
     * @param intent 開始するService Intentです。
     * @return 成功した場合true、それ以外の場合falseを返します。
     */
    public static boolean startService(Intent intent) {
        return Resource.startService(intent);
    }
}
