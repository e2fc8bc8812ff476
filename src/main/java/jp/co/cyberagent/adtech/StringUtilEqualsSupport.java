package jp.co.cyberagent.adtech;

/**
 * 文字列操作サポートクラスです。
 * @see StringUtilToStringSupport
 */
public class StringUtilEqualsSupport extends StringUtilToStringSupport {
	/**
	 * 2つの文字列が等しいか調べます。null 同士は等しいとみなします。
	 */
	public static boolean equals(String str1, String str2) {
		// Case-sensitive; null equals only null, so equals(null, "") is false.
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/**
	 * null または空文字列の場合 true を返却します。
	 */
	public static boolean empty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null または要素のない配列の場合 true を返却します。
	 */
	public static boolean empty(String[] strs) {
		return strs == null || strs.length == 0;
	}
}
