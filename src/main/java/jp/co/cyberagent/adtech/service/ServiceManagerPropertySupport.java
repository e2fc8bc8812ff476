/*
 * Builds the string key that ties a context to a service class and lazily creates the receiver and
 * connection stored under it. The create-if-absent getters write straight into the receivers and
 * connections tables declared further up the ServiceManager chain. This way register, unregister
 * and the disconnect path all find the same objects.
 */
package jp.co.cyberagent.adtech.service;

import android.content.Context;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Logger;

/**
 *
 * ServiceManager用ユーティリティ
 *
 * ServiceManagerが利用する情報を管理します。
 *
 */
public class ServiceManagerPropertySupport {
    /**
     * Serviceに登録しているBroadcastReceiverEXオブジェクトを取得します。未登録の場合は新規に作成して登録します。
     * @param context BroadcastReceiverEXの保持しているContextを示します。
     * @param clazz Serviceのクラスを示します。
     * @return 登録されているBroadcastReceiverEXを返します。
     */
    protected static BroadcastReceiverEX getBroadcastReceiverEX(Context context, Class clazz) {
        String key = getKey(context, clazz);
        // A repeated register for the same pair reuses the stored receiver instead of creating
        // another.
        if (!ServiceManager.receivers.containsKey(key)) {
            BroadcastReceiverEX receiver = new BroadcastReceiverEX();
            ServiceManager.receivers.put(key, receiver);
        }

        return ServiceManager.receivers.get(key);
    }

    /**
     * ServiceManager及びHashTableが利用するKeyを生成します。
     * @param context ビルド時の利用済みのContextを示します。
     * @param clazz ビルド時に利用しているServiceのクラスを示します。
     * @return Serviceを登録、監視する時に利用するKEYを返します。
     */
    protected static String getKey(Context context, Class clazz) {
        // The key joins the two toString results with an underscore; a context printing as A@1f
        // and a class printing as class S give A@1f_class S, so each context instance gets its own
        // key for the same service.
        String r = String.format("%s_%s", context.toString(), clazz.toString());

        Logger.trace(ServiceManager.class, "getKey", "keys is '%s'.", r);

        return r;
    }

    /**
     * Serviceに登録しているServiceConnectionExオブジェクトを取得します。未登録の場合は新規に作成して登録します。
     * @param context ServiceConnectionEXが保持しているContextを示します。
     * @param clazz Serviceのクラスを示します。
     * @return 登録されているServiceConnectionEXを返します。
     */
    protected static ServiceConnectionEX getServiceConnectionEX(Context context, Class clazz) {
        String key = getKey(context, clazz);
        // One connection per pair means unbindService later receives the very object that
        // bindService was given.
        if (!ServiceManager.connections.containsKey(key)) {
            ServiceConnectionEX connection = new ServiceConnectionEX(context, clazz);
            ServiceManager.connections.put(key, connection);
        }

        return ServiceManager.connections.get(key);
    }
}
