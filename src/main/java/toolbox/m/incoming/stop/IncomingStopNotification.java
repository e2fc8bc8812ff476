/*
 * Posts and clears this app's notifications from a background IntentService that the wakeful
 * receiver starts. Each intent's "type" extra picks the work: "incoming" posts a per-call
 * notification with the caller's name and a dial action, "notification" posts the ongoing timer
 * status, and "ending" cancels that status notification. Caller names come from contacts queries
 * that strip formatting symbols from both the stored number and the incoming one before comparing.
 * Missing contacts permission gives an unknown label. After handling an intent, the service
 * releases the wake lock the receiver took through startWakefulService.
 */
package toolbox.m.incoming.stop;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v7.app.NotificationCompat;

public class IncomingStopNotification extends IntentService {

    private static final String TAG = IncomingStopNotification.class.getSimpleName();

    private IncomingStopCommon mCommon;
    /*###########################################################
    ## コンストラクタ
    ###########################################################*/
    /***************************************
    * コンストラクタ
    ***************************************/
    public IncomingStopNotification(String name){
        super("IncomingStopNotification");
        mCommon = new IncomingStopCommon();
    }

    public IncomingStopNotification(){
        super("IncomingStopNotification");
        mCommon = new IncomingStopCommon();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Zero is passed for flags and startId, which onNotifiationControl does not read. The
        // wakeful intent is completed only after this returns, so the receiver's wake lock lasts
        // until the notification is posted or cancelled.
        onNotifiationControl(intent, 0, 0);

        //----------------------------------------
        // WakeUpを解除
        //----------------------------------------
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /***************************************
     * Notification終了処理
     ***************************************/
    private void onEnding() {

        // Cancels only the fixed status id. Per-call notifications posted under mLastId ids stay
        // visible.
        NotificationManager  mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(mManager != null){
            mManager.cancel(IncomingStopCommon.mNotificationId);
        }

    }

    private void onNotifiationControl(Intent intent, int flags, int startId) {

        // Must come first, because the helpers called below (getStopTime, getEndingTime, and the
        // permission checks through getContext) read this shared context.
        IncomingStopCommon.setContext(getApplicationContext());

        // The sender chooses the type. A value other than the three cases falls through the switch
        // and nothing happens.
        String intentTepy = intent.getStringExtra("type");

        switch(intentTepy) {
            case "incoming":
                //----------------------------------------
                // 着信通知
                //----------------------------------------
                onIncoming();
                break;
            case "notification":
                //----------------------------------------
                // 現在のタイマーの状況・停止状態の通知
                //----------------------------------------
                onNotifiation();
                break;
            case "ending":
                //----------------------------------------
                // 通知の終了
                //----------------------------------------
                onEnding();
                break;
        }
    }

    /***************************************
     * Notification通知処理
     ***************************************/
    private void onNotifiation() {

        Context context = getApplicationContext();

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_incming_stop_main);

        NotificationManager mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder n  = new NotificationCompat.Builder(context);

        //----------------------------------------
        // アイコン設定
        //----------------------------------------
        n.setLargeIcon(largeIcon);
        n.setSmallIcon(R.drawable.ic_incoming_stop);

        //----------------------------------------
        // 内容
        //----------------------------------------
        n.setStyle(new NotificationCompat.BigTextStyle());
        n.setContentTitle(context.getString(R.string.app_name));

        // Text is built from the saved stop and end times. For example, stop "01:30" and end
        // "22:15" give "<stop label>:01:30 <end label>:22:15"; a cleared stop time shows as 00:00.
        n.setContentText(context.getString(R.string.msg_stop_timer) + ":" + IncomingStopCommon.getStopTime() + " " + context.getString(R.string.msg_ending_time) + ":" + IncomingStopCommon.getEndingTime());

        //----------------------------------------
        // ステータスバー 着信通知があった時だけテキストダイアログが表示される
        //----------------------------------------
        n.setTicker(context.getString(R.string.app_name));

        //----------------------------------------
        //自動消去
        //----------------------------------------
        n.setAutoCancel(false);

        //----------------------------------------
        // アプリ起動
        //----------------------------------------
        Intent i = new Intent(context, IncomingStopActivity.class);
        // Tapping the status notification opens IncomingStopActivity.
        PendingIntent pend = PendingIntent.getActivity(context, 0, i, 0);
        n.setContentIntent(pend);

        //----------------------------------------
        // FLAG_NO_CLEARを設定する
        //----------------------------------------
        Notification notification = n.build();
        // FLAG_NO_CLEAR and FLAG_ONGOING_EVENT keep the status notification from being swiped
        // away. It stays until onEnding cancels the same id.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        // 通知
        assert mManager != null;
        mManager.notify(IncomingStopCommon.mNotificationId, notification);

    }

    /***************************************
     * 着信通知
     ***************************************/
    private void onIncoming() {

        Context context = getApplicationContext();
        // Read from the static field that the receiver sets just before starting this service. It
        // is null for a withheld caller.
        String number  = IncomingStopCommon.getmTelNumber();

        NotificationManager mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder n  = new NotificationCompat.Builder(context);

        String Sender = "";

        //----------------------------------------
        // アイコン設定
        //----------------------------------------
        n.setSmallIcon(R.drawable.ic_incoming_stop);

        //----------------------------------------
        //コンタクトデータ変換
        //----------------------------------------
        String ContectName = getContactsByPhone(number);

        //----------------------------------------
        // 内容
        //----------------------------------------
        n.setStyle(new NotificationCompat.BigTextStyle());

        // Title is the contact name from getContactsByPhone, or the unknown label when there is no
        // number or no permission.
        n.setContentTitle(ContectName);

        //----------------------------------------
        // 通知日時
        //----------------------------------------
        n.setWhen(System.currentTimeMillis());

        //----------------------------------------
        // グループ化
        //----------------------------------------
        n.setGroup(IncomingStopCommon.mGROUP_KEY_CALL_ALERT);
        n.setGroupSummary(true);

        //----------------------------------------
        // ステータスバー 着信通知があった時だけテキストダイアログが表示される
        //----------------------------------------
        n.setTicker(context.getString(R.string.app_name));

        //----------------------------------------
        //自動消去
        //----------------------------------------
        n.setAutoCancel(true);

        //----------------------------------------
        // FLAG_AUTO_CANCELを設定する
        //----------------------------------------
        Notification notification = n.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        //----------------------------------------
        // 通知にIntentを設定する(電話番号へのInternt)
        //----------------------------------------
        if (number == null) {
            // With no number, the dial URI is a bare "tel:" and the sender shows the
            // private-number label.
            number = "" ;
            Sender = context.getString(R.string.private_number);
        } else {
            // Strips brackets, dots, spaces, plus, hash and hyphen before the contacts lookup, so
            // "+1 (555) 123-4567" becomes "15551234567".
            number = number.replace("(", "");
            number = number.replace(")", "");
            number = number.replace(".", "");
            number = number.replace(" ", "");
            number = number.replace("+", "");
            number = number.replace("#", "");
            number = number.replace("-", "");

            //名前
            Sender = getCallerId(context,number);
        }
        // Tapping the per-call notification opens the dialer prefilled with the stripped number.
        Uri uri = Uri.parse("tel:"+number);
        Intent i = new Intent(Intent.ACTION_DIAL,uri);
        PendingIntent pend = PendingIntent.getActivity(context, 0, i, 0);
        n.setContentIntent(pend);

        //-------------------------------------------------
        // 通知メモ
        // 通知に表示する文字列を作り、通知する
        //-------------------------------------------------
        n.setContentText(number + " " + Sender);

        //----------------------------------------
        // 通知
        //----------------------------------------
        IncomingStopCommon.addmLastId();
        // Each call takes a new id from addmLastId, so successive calls add notifications instead
        // of replacing the previous one.
        if (mManager != null) {
            mManager.notify(IncomingStopCommon.getmLastId(), n.build());
        }

    }

    /***************************************************************
     // 発信元の名前を表示
     @
     @param caller_id	電話番号
     @return 発信元
     @
    @**************************************************************/
    private String getCallerId(Context context, String caller_id) {

        // Returns the display name of the first Data row whose stripped data1 equals the number.
        // It returns the unknown label when no row matches or permission is missing, and "" when
        // the resolver or cursor is null.
        String lRet = "";
        if (ContextCompat.checkSelfPermission(IncomingStopCommon.getContext(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            lRet = context.getString(R.string.unknown);
        }else {

            ContentResolver lContentResolver = context.getContentResolver();
            if (lContentResolver != null) {
                String[] lProjection = null;
                // The nested replace calls remove '-', '+', '#', '*', '.', '(', ')' and space from
                // the stored number, so formatted entries compare equal to the stripped incoming
                // number.
                String lSelection = "replace(replace(replace(replace(replace(replace(replace(replace(data1,'-',''),'+',''),'#',''),'*',''),'.',''),'(',''),')',''),' ','') = ? ";
                String[] lSelectionArgs = new String[]{caller_id};
                String lSortOrder = null;
                Cursor lCursor = lContentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        lProjection,
                        lSelection,
                        lSelectionArgs,
                        lSortOrder);
                if (lCursor != null) {
                    if (lCursor.getCount() == 0) {
                        lRet = context.getString(R.string.unknown);
                    } else {
                        lCursor.moveToFirst();
                        lRet = lCursor.getString(lCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    }
                    lCursor.close();
                }
            }
        }

        return lRet;

    }

    /***************************************************************
     // 電話番号から名前取得
     @
     @param phones 電話番号
     @return  名前
     @
    @**************************************************************/
    private String getContactsByPhone(String phones) {
        // The input may hold several numbers separated by commas. Each one is searched, and the
        // name from the last matching row wins. A withheld caller (null) gets the unknown label.
        String strTemp = "";
        Cursor cr = null;
        // A null number (withheld caller) or missing contacts permission gives the unknown label
        // without querying.
        if (phones == null || ContextCompat.checkSelfPermission(IncomingStopCommon.getContext(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            strTemp = getString(R.string.unknown);
        }else {
            try {

                //----------------------------------------
                // 電話番号の書式を変更（ハイフンなど削除）
                //----------------------------------------
                String sql = "replace(replace(replace(replace(replace(replace(replace(replace(data1,'-',''),'+',''),'#',''),'*',''),'.',''),'(',''),')',''),' ','') LIKE ? ";
                // The input may list several numbers separated by commas; limit 0 drops trailing
                // empty pieces.
                String[] arrayPhone = phones.split(",", 0);

                for (String _phone : arrayPhone) {
                    // 検索条件文字列 (the same symbols removed as from data1)
                    String[] args = new String[]{_phone.replaceAll("[-+#*.() ]", "")};
                    // Compares with LIKE after stripping the same symbols from both sides, with
                    // the stripped number bound as the argument.
                    cr = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            sql,
                            args,
                            null
                    );

                    // Each matching row overwrites strTemp, so the name from the last matching row
                    // across all numbers wins. If nothing matches, strTemp stays "" and the
                    // notification title is blank.
                    if ((cr != null) && (cr.moveToFirst())) {
                        do {
                            String id = cr.getString(cr.getColumnIndexOrThrow(
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            strTemp = getContactData(id);
                        } while (cr.moveToNext());
                    }
                    // Each cursor is closed before the next query. The finally block closes the
                    // one still open if an exception interrupts the loop.
                    if (cr != null) {
                        cr.close();
                    }
                }

            }catch(Exception e){
                strTemp+= e.getMessage();
            }finally {
                if ((cr != null) && (!cr.isClosed())) {
                    cr.close();
                }
            }
        }
        return strTemp;
    }

    /***************************************************************
     // 連絡先情報の照会
     // Contactsテーブルへの照合
     //
     @
     @param id  connect ID
     @return    名前
     @
    @**************************************************************/
    private String getContactData(String id) {

        Context context = getApplicationContext();

        // Starts from the unknown label, so a contact id with no row still yields a printable
        // name.
        String strTemp = context.getString(R.string.unknown);
        if (ContextCompat.checkSelfPermission(IncomingStopCommon.getContext(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            strTemp = getString(R.string.unknown);
        }else {
            Cursor cr = null;
            try {

                // Appending the id to the Contacts URI addresses that single contact row.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);

                cr = getContentResolver().query(uri, null, null, null, null);

                if ((cr != null) && (cr.moveToFirst())) {
                    strTemp = cr.getString(cr.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                }
                if (cr != null) {
                    cr.close();
                }
            }catch(Exception e){
                strTemp += e.getMessage();
            }finally {
                if ((cr != null) && (!cr.isClosed())) {
                    cr.close();
                }
            }
        }
        return strTemp;
    }

}
