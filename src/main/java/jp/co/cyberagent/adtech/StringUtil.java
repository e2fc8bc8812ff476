package jp.co.cyberagent.adtech;

/**
 * 文字列操作クラスです。
 * @see StringUtilSizeSupport
 */
public class StringUtil extends StringUtilSizeSupport {
	/**
	 * printf 形式で文字列を生成します。
	 * @param format 書式
	 * @param args 引数
	 * @return 生成した文字列
	 */
	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}
