package jp.co.cyberagent.adtech;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日時ユーティリティクラス
 */
public class DateUtil {
	/**
	 * 現在時刻をミリ秒で取得する
	 * @return long
	 */
	public static long unixtimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * ミリ秒の時刻を読める日時にする
	 * @param millis
	 * @return String, for example "2026/12/12 07:28:25"
	 */
	public static String getDateMillis(long millis) {
		// Locale.US keeps the digits ASCII; the time zone is the device default.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
