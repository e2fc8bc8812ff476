/*
 * Base class for services managed by ServiceManager: subclasses implement onStart and onStop,
 * which run from onCreate and onDestroy. Clients reach the running instance through the BinderEX
 * returned by onBind. ServiceManager hands the instance its registering context through
 * setContext, and update uses that context to call onServiceUpdate when it is a ServiceListener.
 * onCreate also seeds ContextUtil when it holds no context yet.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import jp.co.cyberagent.adtech.ClassUtil;
import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.cyberagent.adtech.Logger;

/**
 *
 * 拡張Android Serviceの親クラス
 *
 * このクラスを基底クラスとするAndroid Serviceは、簡素化処理、及びServiceManager経由での生成が可能です。
 *
 */
public abstract class ServiceEX extends Service {
    /**
     * Serviceと接続されているContextを示します。
     */
    protected Context context = null;

    /**
     * Serviceと接続されているContextを設定します。
     * @param ctx 接続されているContextを設定します。
     */
    public void setContext(Context ctx) {
        // This is the context passed to ServiceManager.register, set before the listener is
        // notified of the connection.
        context = ctx;
    }

    /**
     * Serviceよりコントローラのupdateを呼び出します。
     * @return 処理に成功した場合true, それ以外の場合falseを返します。
     */
    public boolean update() {
        Logger.trace(this, "update", "update is called.");

        // Only a context that implements ServiceListener is called; otherwise nothing happens and
        // true is still returned.
        if (context != null && context instanceof ServiceManager.ServiceListener) {
            // The method is looked up by the name onServiceUpdate, which the ServiceListener
            // interface itself does not declare.
            ClassUtil.call(context, "onServiceUpdate");
        }

        return true;
    }

    /**
     * Serviceの終了処理を呼び出します。
     */
    public void finish() {
        Logger.trace(this, "finish", "finish is called.");

        // stopSelf ends a started service, but the system keeps it alive while clients remain
        // bound; onDestroy, and so onStop, runs only once it is actually destroyed.
        stopSelf();
    }

    /**
     * Serviceの開始処理を呼び出します。
     */
    public abstract void onStart();

    /**
     * Serviceの停止処理を呼び出します。
     */
    public abstract void onStop();

    /**
     * onCreateの通常処理に加えて、拡張する内容を記述します。
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Seeding here lets permission checks and other ContextUtil users work when this service
        // is created before anything else has initialized ContextUtil.
        if (!ContextUtil.hasContext()) {
            // ContextUtilがコンテキストを有していない場合、現在のコンテキスト情報を格納します。
            ContextUtil.initialize(getBaseContext());
            Logger.trace(this, "onCreate", "Resource does not have context.");
        }

        Logger.trace(this, "onCreate", "begin.");
        // onStart runs after super.onCreate and after ContextUtil is seeded, so subclass startup
        // code can already use ContextUtil.
        onStart();
        Logger.trace(this, "onCreate", "end.");
    }

    /**
     * onDestroyの通常処理に加えて、拡張する内容を記述します。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.trace(this, "onDestroy", "begin.");
        // onStop runs after super.onDestroy, once for each instance the system destroys.
        onStop();
        Logger.trace(this, "onDestroy", "end.");
    }

    /**
     * onBindの通常処理に加えて、拡張する内容を記述します。
     * @param intent 開始時のIntentを示します。
     * @return ServiceManagerで保持するServiceオブジェクトを示します。
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.trace(this, "onBind", "begin.");
        Logger.trace(this, "onBind", "service is now started.");
        Logger.trace(this, "onBind", "end.");

        // Each BinderEX wraps this same instance, so the ServiceConnectionEX that receives it gets
        // this object from getService.
        return new BinderEX();
    }

    /**
     * onRebindの通常処理に加えて、拡張する内容を記述します。
     * @param intent 開始時のIntentを示します。
     */
    @Override
    public void onRebind(Intent intent) {
        Logger.trace(this, "onRebind", "begin.");
        Logger.trace(this, "onRebind", "service is already started.");
        Logger.trace(this, "onRebind", "end.");
    }

    /**
     * onUnbindの通常処理に加えて、拡張する内容を記述します。
     * @param intent 開始時のIntentを示します。
     * @return 常にtrueを返します。
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.trace(this, "onUnbind", "begin.");

        Logger.trace(this, "onUnbind", "end");
        // Returning true asks the system to call onRebind, not onBind, when clients bind again
        // after all of them have unbound.
        return true;
    }

    /**
     * ServiceEXオブジェクトを取得するためのBinderです。
     */
    public class BinderEX extends Binder {
        /**
         * ServiceExオブジェクトを取得します。
         * @return 現在で開始しているServiceExオブジェクトを示します。
         */
        public ServiceEX getService() {
            // Returns the enclosing service instance, which ServiceManager stores in its services
            // table under its class.
            return ServiceEX.this;
        }
    }
}
