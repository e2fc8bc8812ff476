/*
 * Keeps one listener per context-and-class key and handles the connect and disconnect events that
 * ServiceConnectionEX forwards. On connect it records the service under its class, gives the
 * service its context and calls the listener. On disconnect it calls the listener first and then
 * removes the service, receiver, connection and listener entries, so the listener still has its
 * entry while it is notified. The static tables are shared by every ServiceManager call.
 */
package jp.co.cyberagent.adtech.service;

import android.content.Context;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.Logger;

/**
 *
 * ServiceListenerのライフサイクルを管理するユーティリティ
 *
 * 登録したServiceListenerのライフサイクルを管理します。
 *
 */
public class ServiceManagerListenerSupport extends ServiceManagerServiceSupport {

    /**
     * ServiceManagerが保持するServiceListenerのインスタンスを示しています。
     */
    protected static Hashtable<String, ServiceManager.ServiceListener> listeners = new Hashtable<String, ServiceManager.ServiceListener>();

    /**
     * Serviceのリスナー情報を追加します
     * @param key リスナー情報を取得するためのkeyを示します。
     * @param listener 加えるリスナー情報を示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean addListener(String key, ServiceManager.ServiceListener listener) {
        boolean r = true;

        // listenerがnullの場合は何も登録せず成功とみなす
        if (listener != null) {
            // A null key is reported only when a listener is given; a null listener with a null
            // key still returns true.
            if (key == null) {
                Logger.error(ServiceManagerListenerSupport.class, "addListener", "key is null.");
                r = false;
            } else {
                // A second register with the same context and class replaces the earlier listener.
                listeners.put(key, listener);
            }
        }

        return r;
    }

    /**
     * 指定したKEYよりリスナー情報を削除します
     * @param key 削除するリスナー情報のKEYを示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean removeListener(String key) {
        boolean r = false;

        if (key == null) {
            Logger.error(ServiceManagerListenerSupport.class, "removeListener", "key is null.");
            r = false;
        } else {
            // Removing a key that is absent changes nothing and still returns true.
            listeners.remove(key);
            r = true;
        }

        return r;
    }

    /**
     * ServiceExの接続処理です。
     * @param context 対象とする処理のContextのオブジェクトです。
     * @param clazz 利用するServiceのクラスを示します。
     * @param service 利用しているServiceを示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    public static boolean onServiceConnected(
            Context context,
            Class clazz,
            ServiceEX service
    ) {
        boolean r = true;

        // services is keyed by class alone, so two contexts bound to the same class share one
        // entry and the later connection overwrites it.
        addService(clazz, service);

        Logger.trace(ServiceManager.class, "onServiceConnected", "service '%s' is connected.", clazz.getName());
        Logger.trace(ServiceManager.class, "onServiceConnected", "registered service size is '%d'.", services.size());
        String key = getKey(context, clazz);
        // The context is set before the listener callback, so update() called inside
        // onServiceConnected already sees it.
        service.setContext(context);
        // A pair registered with a null listener has no entry here, so the event reaches no
        // listener, but the service is still stored above.
        if (listeners.containsKey(key)) {
            ServiceManager.ServiceListener listener = listeners.get(key);
            listener.onServiceConnected(service);
        }

        return r;
    }

    /**
     * ServiceExの切断処理です。
     * @param context 対象とする処理のContextのオブジェクトです。
     * @param clazz 利用するServiceのクラスを示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    public static boolean onServiceDisconnected(Context context, Class clazz) {
        boolean r = true;

        String key = getKey(context, clazz);
        if (listeners.containsKey(key)) {
            ServiceManager.ServiceListener listener = listeners.get(key);
            listener.onServiceDisconnected();
        }

        // The class entry is removed as a whole, whichever context this disconnect belongs to,
        // because services is not keyed per context.
        removeService(clazz);

        // After these removals, a new register for the same pair builds a fresh receiver and
        // connection, because the getters create them when absent.
        ServiceManager.removeReceiver(key);
        ServiceManager.removeConnecion(key);
        removeListener(key);

        return r;
    }

    /**
     * ServiceListenerが登録済みか調べます。
     * @param key リスナー情報を取得するためのkeyを示します。
     * @return ServiceListenerが登録済みの場合true, それ以外の場合falseを返します。
     */
    protected static boolean hasListener(String key) {
        boolean r = false;

        // Hashtable.containsKey would throw on a null key, so null is logged and answered with
        // false.
        if (key == null) {
            Logger.error(ServiceManagerListenerSupport.class, "hasListener", "key is null.");
            r = false;
        } else {
            r = listeners.containsKey(key);
        }

        return r;
    }
}
