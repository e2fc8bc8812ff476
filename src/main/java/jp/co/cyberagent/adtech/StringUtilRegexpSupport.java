package jp.co.cyberagent.adtech;

import java.util.regex.Pattern;

/**
 * 文字列操作サポートクラスです。
 */
public class StringUtilRegexpSupport {
	/**
	 * 正規表現に一致する部分があるか調べます。
	 * @param pattern 正規表現
	 * @param subject 対象
	 * @return 一致する部分がある場合 true
	 */
	public static boolean preg_match(String pattern, String subject) {
		boolean result = false;
		if (pattern == null || subject == null) {
			Logger.error(StringUtil.class, "preg_match", "pattern or subject is null.");
		} else {
			// find matches anywhere, so "lite" matches "com.example.lite.app"; anchor with ^ or $
			// for whole names. The pattern is compiled on every call.
			result = Pattern.compile(pattern).matcher(subject).find();
		}
		return result;
	}

	/**
	 * 正規表現で文字列を分割します。
	 * @param pattern 区切りの正規表現
	 * @param subject 対象
	 * @return 分割後の文字列の配列、引数が null の場合は null
	 */
	public static String[] preg_split(String pattern, String subject) {
		String[] result = null;
		if (pattern == null || subject == null) {
			Logger.error(StringUtil.class, "preg_split", "pattern or subject is null.");
		} else {
			// Pattern.split drops trailing empty strings, so "a.b." split on "\\." gives {"a",
			// "b"}.
			result = Pattern.compile(pattern).split(subject);
		}
		return result;
	}
}
