/*
 * Keeps the running ServiceEX instance for each service class. Entries are added when
 * ServiceConnectionEX reports a connection and removed on disconnect, and ServiceManager.get and
 * has read this table.
 */
package jp.co.cyberagent.adtech.service;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.Logger;

/**
 *
 * ServiceEXのライフサイクルを管理するユーティリティ
 *
 * 登録したServiceEXのライフサイクルを管理します。
 *
 */
public class ServiceManagerServiceSupport extends ServiceManagerPropertySupport {
    /**
     * このライブラリで管理しているServiceEXのインスタンスを示しています。
     */
    protected static Hashtable<Class, ServiceEX> services = new Hashtable<Class, ServiceEX>();

    /**
     * Serviceの情報を追加します
     * @param clazz Serviceのクラスを示します。
     * @param service Serviceのインスタンスを示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean addService(Class clazz, ServiceEX service) {
        boolean r = false;

        // Hashtable rejects null keys and values with NullPointerException, so either null is
        // logged and answered with false instead.
        if ((clazz == null) || (service == null)) {
            Logger.error(ServiceManagerServiceSupport.class, "addService", "clazz or service is null.");
            r = false;
        } else {
            services.put(clazz, service);
            r = true;
        }

        return r;
    }

    /**
     * Serviceの情報を削除します
     * @param clazz Serviceのクラスを示します。
     * @return 正常に消された場合true, それ以外の場合falseを返します。
     */
    protected static boolean removeService(Class clazz) {
        boolean r = false;

        if (clazz == null) {
            Logger.error(ServiceManagerServiceSupport.class, "removeService", "clazz is null.");
            r = false;
        } else {
            // Removes by class only, regardless of which context bound the service, and removing
            // an absent class still returns true.
            services.remove(clazz);
            r = true;
        }

        return r;
    }
}
