/*
 * Holds the SDK version string as a single public constant.
 */
package jp.co.cyberagent.midavex;

/**
 * APIに関する定数クラス
 */
public class ApiConstants {
	public static final String SDK_VERSION = "3.0.9";
}
