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
	 * @return 生成した文字列、書式が null の場合は null
	 */
	public static String format(String format, Object... args) {
		String result = null;
		if (format == null) {
			Logger.error(StringUtil.class, "format", "format is null.");
		} else {
			// args may be empty; a specifier without an argument makes String.format throw.
			result = String.format(format, args);
		}
		return result;
	}
}
