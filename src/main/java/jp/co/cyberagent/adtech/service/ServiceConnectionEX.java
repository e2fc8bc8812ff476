/*
 * Receives the system's bind callbacks for one context and service class pair and forwards them to
 * ServiceManager, which keys its tables by that same pair. On connect it unwraps the binder into
 * the ServiceEX instance through BinderEX. On disconnect it passes only the pair, so
 * ServiceManager can notify the listener and drop the pair's entries.
 */
package jp.co.cyberagent.adtech.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.co.cyberagent.adtech.Logger;

/**
 * jp.co.cyberagent.adtech.service.ServiceConnectionEXクラスは拡張Service接続イベント受領フレームワークです。
 * このクラスはServiceのライフサイクルを受け取り、ServiceManagerへ通知します。
 *
 */
public class ServiceConnectionEX implements ServiceConnection {
    /**
     * ビルド時のContextを示します。
     */
    protected Context context = null;

    /**
     * 利用するServiceのClassを示します。
     */
    protected Class clazz = null;

    /**
     * ServiceConnectionEXオブジェクトを新規に構築します。
     * @param ctx ビルド時のContextを示します。
     * @param cls 利用するServiceのClassを示します。
     */
    public ServiceConnectionEX(Context ctx, Class cls) {
        // These must be the same context and class that register used, because ServiceManager
        // rebuilds the table key from them on each callback.
        context = ctx;
        clazz = cls;
    }

    /**
     * Serviceの接続を開始したときに呼び出されます
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder == null) {
            Logger.warn(this, "onServiceConnected", "service is null.");
        }

        Logger.trace(this, "onServiceConnected", "componentName is '%s'.", componentName.getPackageName());
        // The cast works only for binders returned by ServiceEX.onBind, meaning services in this
        // process that extend ServiceEX.
        ServiceManager.onServiceConnected(context, clazz, ((ServiceEX.BinderEX)iBinder).getService());
    }

    /**
     * Serviceの切断を開始したときに呼び出されます
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.trace(this, "onServiceDisconnected", "componentName is '%s'.", componentName.getPackageName());
        // The system calls this only when the connection is lost, not on a normal unbind.
        ServiceManager.onServiceDisconnected(context, clazz);
    }
}
