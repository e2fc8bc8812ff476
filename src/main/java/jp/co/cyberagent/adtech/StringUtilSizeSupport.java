/*
 * Formats a byte count as a two-decimal GB, MB or KB string, or as plain bytes when it is 1024 or
 * less.
 */
package jp.co.cyberagent.adtech;

/**
 * 文字列操作サポートクラスです。
 * @see StringUtilEqualsSupport
 */
public class StringUtilSizeSupport extends StringUtilEqualsSupport {
	/**
	 * 引数のバイトサイズを文字列に変換します。
	 * @param size サイズ（単位：バイト）
	 * @return 変換後の文字列
	 */
	public static String toSize(long size) {
		// Each limit is strict, so exactly 1024 stays in the bytes branch while 1025 is divided by
		// 1024.
		return 
			(size > 1048576 * 1024) ? StringUtil.format("%.2f GB", size / (1048576.0f * 1024)) : 
			(size > 1048576) ? StringUtil.format("%.2f MB", size / 1048576.0f) :
			(size > 1024) ? StringUtil.format("%.2f KB", size / 1024.0f) :
					StringUtil.format("%d bytes", size);
	}
}
