package jp.co.cyberagent.adtech.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Logger;

/**
 * jp.co.cyberagent.adtech.service.ServiceManagerクラスは拡張Serviceを管理する基底ユーティリティです。
 *
 * このクラスを基底クラスとするユーティリティは、簡素化処理が可能です。
 *
 */
public class ServiceManager extends ServiceManagerBootCompletedSupport {
    /**
     * Serviceのバインド・アンバインド時に呼び出されるServiceListenerを定義します。
     */
    public interface ServiceListener {
        /**
         * ServiceExがバインドされた際に呼び出される処理を示します。
         * @param service 現在実行中のServiceExオブジェクトを示します。このオブジェクトを用いることにより、Serviceを操作することが可能です。
         */
        void onServiceConnected(ServiceEX service);

        /**
         * ServiceExがアンバインドされた際に呼び出される処理を示します。
         */
        void onServiceDisconnected();
    }

    /**
     * ServiceEXオブジェクトを複合し、監視下のServiceを作成します。
     * @param context 現在のコントローラーのコンテキストを示します。
     * @param clazz 監視しているServiceClassを示します。
     * @param listener listenerを示します。
     * @return 処理に成功した場合true、それ以外の場合falseを返します。
     */
    public static boolean register(
            Context context,
            Class clazz,
            ServiceListener listener
    ) {
        boolean r = true;

        // All three maps use the key built from context and clazz, so registering the same pair
        // again replaces the earlier entries.
        String key = getKey(context, clazz);
        // These getters create and store their objects when none exist yet, so the null check
        // below normally passes.
        BroadcastReceiverEX receiver = getBroadcastReceiverEX(context, clazz);
        ServiceConnectionEX connection = getServiceConnectionEX(context, clazz);
        if ((receiver == null) || (connection == null)) {
            Logger.error(ServiceManager.class, "initialize", "failed to get receiver or connection.");
            r = false;
        } else {
            addReceiver(key, receiver);
            addConnection(key, connection);
            // A null listener is skipped without causing failure.
            addListener(key, listener);

            Intent intent = new Intent(context, clazz);
            // The receiver listens for broadcasts whose action is the key string.
            context.registerReceiver(receiver, new IntentFilter(key));
            // Binding with BIND_AUTO_CREATE followed by startService keeps the service running
            // after unbind, until it calls stopSelf.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            context.startService(intent);
            Logger.trace(ServiceManager.class, "initialize", "service '%s' is initialized.", clazz.getName());
        }

        return r;
    }

    /**
     * 登録したServiceを呼び出します
     * @param clazz 登録したServiceClassを指定します。
     * @return 成功した場合はServiceEXオブジェクトを返します。
     */
    public static ServiceEX get(Class clazz) {
        ServiceEX r = null;

        Logger.trace(ServiceManager.class, "get", "registered service size is '%d'.", services.size());
        // services is keyed by class only, so a single ServiceEX is shared by every context that
        // registered it.
        if (!has(clazz)) {
            Logger.trace(ServiceManager.class, "get", "service is not available, call initialize first.");
        } else
        {
            r = services.get(clazz);
            if (r == null) {
                Logger.warn(ServiceManager.class, "get", "service key is exist, but service is null, already called stopSelf()?");
            }
        }

        return r;
    }

    /**
     * 登録しているServiceかを確認します
     * @param clazz 登録しているServiceか確認するServiceClassを指定します。
     * @return 処理に成功した場合true, それ以外の場合falseを返します。
     */
    public static boolean has(Class clazz) {
        boolean r = false;

        if (!services.containsKey(clazz)) {
            Logger.trace(ServiceManager.class, "has", "'%s' is not registered.", clazz.getName());
        } else {
            Logger.trace(ServiceManager.class, "has", "'%s' is registered.", clazz.getName());
            r = true;
        }

        return r;
    }

    /**
     * 登録したServiceのバインドとReceiverを解除します
     * @param activity 利用するActivityを指定します
     * @param clazz 解除するServiceClassを指定します。
     * @return 常にtrueを返します。
     */
    public static boolean unregister(Activity activity, Class clazz) {
        // Both calls look the entries up by getKey(activity, clazz), so the activity must be the
        // same one that was passed to register. The entries are then removed, since a normal
        // unbind does not call onServiceDisconnected.
        unbindService(activity, clazz);
        unregisterReceiver(activity, clazz);
        String key = getKey(activity, clazz);
        removeReceiver(key);
        removeConnecion(key);
        removeListener(key);

        // The results of the unbind and unregister calls are discarded.
        return true;
    }
}
