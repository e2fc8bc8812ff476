package jp.co.cyberagent.adtech.service;

import android.app.Activity;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.activity.ActivityUtil;

/**
 *
 * Service接続情報のライフサイクルを管理するユーティリティ
 *
 * 端末のServiceBind情報を管理します。
 *
 */
public class ServiceManagerConnectionSupport extends ServiceManagerReceiverSupport {
    /**
     * このライブラリで保持するServiceConnectionExのインスタンスを示します。
     */
    protected static Hashtable<String, ServiceConnectionEX> connections = new Hashtable<String, ServiceConnectionEX>();

    /**
     * Serviceから離れる接続を開始します。
     * @param activity 現在のコントローラーのActivityを示します。
     * @param clazz 監視しているServiceClassを示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean unbindService(Activity activity, Class clazz) {
        // Having no stored connection counts as nothing to unbind, and returns true.
        String key = getKey(activity, clazz);
        if (!hasConnection(key)) {
            return true;
        }

        // The connection stays in the map after this call; unregister removes it afterwards.
        return ActivityUtil.unbindService(activity, getConnection(key));
    }

    /**
     * 指定したkeyを持つConnectionが存在している場合、trueを返します。
     * @param key Connection取得のためのkeyを示します。
     * @return 正常に取得できた場合true, それ以外の場合falseを返します。
     */
    protected static boolean hasConnection(String key) {
        boolean r = false;

        if (key == null) {
            Logger.error(ServiceManagerConnectionSupport.class, "hasConnection", "key is null.");
            r = false;
        } else {
            // Hashtable rejects null keys, which is why null is checked before this call.
            r = connections.containsKey(key);
        }

        return r;
    }

    /**
     * 指定したkeyを持つConnectionを返します。
     * @param key Connection取得のためのkeyを示します。
     * @return 正常に取得できた場合ServiceConnectionオブジェクト, それ以外の場合nullを返します。
     */
    protected static ServiceConnectionEX getConnection(String key) {
        // This returns null both for a null key and for an unknown key.
        return (!hasConnection(key)) ? null : connections.get(key);
    }

    /**
     * 指定したkeyを追加します。
     * @param key Connection取得のためのkeyを示します。
     * @param connection 加えるServiceConnectionEXオブジェクトを示します。
     * @return 成功した場合true、それ以外の場合falseを返します。
     */
    protected static boolean addConnection(String key, ServiceConnectionEX connection) {
        boolean r = false;

        if ((key == null) || (connection == null)) {
            Logger.error(ServiceManagerConnectionSupport.class, "addConnection", "key or connection is null.");
            r = false;
        } else {
            // An existing connection under the same key is replaced.
            connections.put(key, connection);
            r = true;
        }

        return r;
    }

    /**
     * 指定したkeyを削除します。
     * @param key 利用するConnectionのkeyを指定します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean removeConnecion(String key) {
        boolean r = false;

        if (key == null) {
            Logger.error(ServiceManagerConnectionSupport.class, "removeConnecion", "key is null.");
            r = false;
        } else {
            // Removing a key that is absent still returns true.
            connections.remove(key);
            r = true;
        }

        return r;
    }
}
