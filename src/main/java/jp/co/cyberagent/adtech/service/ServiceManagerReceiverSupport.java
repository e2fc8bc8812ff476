/*
 * Stores one BroadcastReceiverEX per context-and-class key; register fills it, and unregister or a
 * disconnect event empties it. register listens with an IntentFilter whose action is that same
 * key, so a broadcast whose action is the key reaches the receiver of exactly one pair.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Activity;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.activity.ActivityUtil;

/**
 *
 * BroadcastReceiverEXのライフサイクルを管理するユーティリティ
 *
 * 登録したBroadcastReceiverEXのライフサイクルを管理します。
 *
 */
public class ServiceManagerReceiverSupport extends ServiceManagerListenerSupport {
    /**
     * 内部で保持しているBroadcastReceiverEXの実装を表します。
     */
    protected static Hashtable<String, BroadcastReceiverEX> receivers = new Hashtable<String, BroadcastReceiverEX>();

    /**
     * このBroadcastReceiverEXを登録している対象Activityが持つBroadcastReceiverEXを解除します。
     * @param activity 対象とするActivityを指定します。
     * @param clazz 監視しているServiceClassを指定します。
     * @return 成功した場合true、それ以外の場合falseを返します。
     */
    protected static boolean unregisterReceiver(Activity activity, Class clazz) {
        String key = getKey(activity, clazz);
        // Presence is tested on the connections table, which register fills together with
        // receivers; if the pair has no connection, nothing is unregistered and true is returned.
        if (!ServiceManager.hasConnection(key)) {
            return true;
        }

        return ActivityUtil.unregisterReceiver(activity, getReceiver(key));
    }

    /**
     * 現在のreceiversに指定したkeyのデータを格納します。
     * @param key 格納するBroadcastReceiverEXのkeyを示します。アクティビティ経由で取得する場合、 -getKey- 関数経由で入手します。
     * @param receiver 格納するBroadcastReceiverEXのオブジェクトを示します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean addReceiver(String key, BroadcastReceiverEX receiver) {
        boolean r = false;

        if ((key == null) || (receiver == null)) {
            Logger.error(ServiceManagerReceiverSupport.class, "addReceiver", "key or receiver is null.");
        } else {
            // put replaces any receiver already stored under the key.
            receivers.put(key, receiver);
            r = true;
        }

        return r;
    }

    /**
     * Reports whether a receiver is stored under the key; a null key is logged and answered with
     * false.
     */
    protected static boolean hasReceiver(String key) {
        boolean r = false;

        if (key == null) {
            Logger.error(ServiceManagerReceiverSupport.class, "hasReceiver", "key is null.");
        } else {
            r = receivers.containsKey(key);
        }

        return r;
    }

    /**
     * 現在のreceiversに指定したkeyのデータを取得します。
     * @param key 格納するBroadcastReceiverEXのkeyを示します。アクティビティ経由で取得する場合、 -getKey- 関数経由で入手します。
     * @return 成功した場合はBroadcastReceiverEXのオブジェクト, それ以外の場合nullを返します。
     */
    protected static BroadcastReceiverEX getReceiver(String key) {
        // A null or unknown key gives null instead of an exception, since Hashtable.get throws
        // NullPointerException on a null key.
        return (!hasReceiver(key)) ? null : receivers.get(key);
    }

    /**
     * 指定したkeyを削除します。
     * @param key 利用するBroadcastReceiverEXのkeyを指定します。
     * @return 成功した場合true, それ以外の場合falseを返します。
     */
    protected static boolean removeReceiver(String key) {
        boolean r = false;

        if (key == null) {
            Logger.error(ServiceManagerReceiverSupport.class, "removeReceiver", "key is null.");
            r = false;
        } else {
            // Removing an absent key does nothing, so calling this twice for one pair still
            // returns true.
            receivers.remove(key);
            r = true;
        }

        return r;
    }
}
