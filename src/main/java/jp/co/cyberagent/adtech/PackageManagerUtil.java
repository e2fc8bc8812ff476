/*
 * Derives identity strings for the running app from its package name and PackageInfo, reports
 * platform versions from Build, and enables or disables app components through the base class's
 * PackageManager. Lookups that need a Context log and return 0, null or false when ContextUtil has
 * none.
 */
package jp.co.cyberagent.adtech;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * PackageManagerのユーティリティ
 */
public class PackageManagerUtil extends PackageManagerUtilBase {
	/**
	 * パッケージ名の最後の文字列を取得する
	 * @return パッケージ名の最後の文字列
	 */
	public static String getPackageNamePostfix() {
		// The pattern matches a literal dot, so com.example.sample yields sample, the last piece.
		String[] items = StringUtil.preg_split("\\.", getPackageName());
		return items[items.length - 1];
	}

	/**
	 * このアプリがliteか
	 * @return boolean
	 */
	public static boolean isLite() {
		return StringUtil.preg_match("lite", getPackageName());
	}

	/**
	 * シグネチャを取得
	 * @return String
	 */
	public static String getSignature() {
		// For package com.example.sample at version 1.2.0 this gives sample/1.2.0; a null version
		// name is formatted as null.
		return String.format("%s/%s", getPackageNamePostfix(), getVersionName());
	}

	/**
	 * バージョンコードを取得
	 * @return int バージョンコード
	 */
	public static int getVersionCode() {
		// Stays 0 when there is no Context but becomes -1 when the package lookup throws, so
		// callers can tell the two cases apart.
		int code = 0;

		if (!ContextUtil.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getVersionCode", "failed to get context.");
		} else {
			try {
				PackageInfo info = ContextUtil.getContext().getPackageManager().getPackageInfo(ContextUtil.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
				code = info.versionCode;
			} catch (Exception e) {
				code = -1;
			}
		}
		return code;
	}

	/**
	 * バージョン名を取得
	 * @return バージョン名
	 */
	public static String getVersionName() {
		String name = null; 

		if (!ContextUtil.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getVersionName", "failed to get context.");
		} else {
			try {
				PackageInfo info = ContextUtil.getContext().getPackageManager().getPackageInfo(ContextUtil.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
				name = info.versionName;
			} catch (Exception e) {
				name = null; 
			}
		}
		return name;
	}

	/**
	 * ルートパスを取得
	 * @return ルートパス
	 */
	public static String getRoot() {
		String root = null;
		if (!ContextUtil.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getRoot", "failed to get context.");
		} else {
			try {
				// getFilesDir is the app's private internal storage directory; any exception here
				// becomes null.
				root = ContextUtil.getContext().getFilesDir().getAbsolutePath();
			} catch (Exception e) {
				root = null;
			}
		}
		return root;
	}

	/**
	 * SDKのバージョンを取得
	 * @return SDKのバージョン
	 */
	@TargetApi(4)
	public static int getVersionSDK() {
		// SDK_INT exists only from API 4, which the TargetApi annotation records.
		return Build.VERSION.SDK_INT;
	}

	/**
	 * OSのバージョンを取得
	 * @return OSのバージョン
	 */
	public static String getOsver() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * componentEnabledSettingを変更
	 * @param classname
	 * @param newState
	 * @param flags
	 * @return boolean
	 */
	public static boolean setComponentEnabledSetting(String classname, int newState, int flags) {
		// The component is placed in this app's own package, so classname must be the fully
		// qualified class name.
		ComponentName com = new ComponentName(getPackageName(), classname);
		return setComponentEnabledSetting(com, newState, flags);
	}

	/**
	 * componentEnabledSettingを変更
	 * @param com
	 * @param newState
	 * @param flags
	 * @return boolean
	 */
	public static boolean setComponentEnabledSetting(ComponentName com, int newState, int flags) {
		boolean status = false;
		// Returns false only when no PackageManager can be obtained; otherwise the change is
		// requested and true is returned without checking that it took effect.
		if (!hasPackageManager()) {
			status = false;
		} else {
			PackageManager pm = getPackageManager();
			pm.setComponentEnabledSetting(com, newState, flags);
			status = true;
		}

		return status;
	}
	
}
