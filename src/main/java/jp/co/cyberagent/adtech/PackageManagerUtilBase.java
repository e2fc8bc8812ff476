/*
 * Wraps Context-backed system services: it obtains the ActivityManager and PackageManager from
 * ContextUtil's Context and uses them to list running processes, services and tasks, their names,
 * this app's package name and the installed packages. The service getters check
 * ContextUtil.hasContext first and log and return null or false when it is missing or the call
 * throws. The list methods pass such nulls up, so each name method returns null when an earlier
 * step failed. Calls go through PackageManagerUtil, which inherits these statics, so a same-named
 * static declared there would change what these methods use.
 */
package jp.co.cyberagent.adtech;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerUtilBase {
	/**
	 * ActivityManagerを取得
	 * @return ActivityManager
	 */
	public static ActivityManager getActivityManager() {
		ActivityManager am = null;

		if (!ContextUtil.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getActivityManager", "failed to get context.");
		} else {
			try {
				// getSystemService returns Object, hence the cast; a failure here yields null
				// rather than an exception.
				am = (ActivityManager)ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			} catch (Exception e) {
				am = null;
			}
		}

		return am;
	}


	/**
	 * PackageManagerが生成可能か否かを判断
	 * @return PackageManagerが取得できるか
	 */
	public static boolean hasPackageManager() {
		// Reports whether a PackageManager can be obtained without handing it out;
		// setComponentEnabledSetting checks this before calling getPackageManager.
		boolean status = false;

		if (!ContextUtil.hasContext()) {
		  Logger.error(PackageManagerUtilBase.class, "getPackageManager", "failed to get activity.");
		} else {
			try {
				status = (ContextUtil.getContext().getPackageManager() != null);
			} catch (Exception e) {
			  status = false;
			}
		}
		return status;
	}

	/**
	 * PackageManagerを生成して返す
	 * @return PackageManager
	 */
	public static PackageManager getPackageManager() {
		PackageManager pm = null;

		if (!ContextUtil.hasContext()) {
		  Logger.error(PackageManagerUtilBase.class, "getPackageManager", "failed to get activity.");
		} else {
			try {
				pm = ContextUtil.getContext().getPackageManager();
			} catch (Exception e) {
				pm = null;
			}
		}
		return pm;
	}

	/**
	 * 現在起動中のプロセスを取得
	 * @return 起動中のプロセス
	 */
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
		List<ActivityManager.RunningAppProcessInfo> procs;

		ActivityManager am = PackageManagerUtil.getActivityManager();

		if (am == null) {
			Logger.error(PackageManagerUtil.class, "getRunningAppProcesses", "failed to get activity manager.");
			procs = null;
		} else {
			// A null list from the ActivityManager is returned as is, and the name method below
			// treats it as a failure.
			procs = am.getRunningAppProcesses();
		}

		return procs;
	}

	/**
	 * 現在起動中のサービスを取得
	 * @return 起動中のサービス
	 */
	public static List<ActivityManager.RunningServiceInfo> getRunningServices() {
		List<ActivityManager.RunningServiceInfo> procs;

		ActivityManager am = PackageManagerUtil.getActivityManager();

		if (am == null) {
			Logger.error(PackageManagerUtil.class, "getRunningServices", "failed to get activity manager.");
			procs = null;
		} else {
			// Integer.MAX_VALUE as the limit asks for every running service rather than capping
			// the count.
			procs = am.getRunningServices(Integer.MAX_VALUE);
		}

		return procs;
	}

	/**
	 * 現在起動中のサービス名を取得
	 * @return サービス名
	 */
	@TargetApi(5)
	public static String[] getRunningServiceNames() {
		String[] procs;

		List<ActivityManager.RunningServiceInfo> list = PackageManagerUtil.getRunningServices();

		if (list == null) {
			Logger.error(PackageManagerUtil.class, "getRunningServiceNames", "failed to get running services.");
			procs = null;
		} else {
			ArrayList<String> items = new ArrayList<String>();
			for (ActivityManager.RunningServiceInfo item : list) {
				// Each service contributes its process name, so two services in one process give
				// the same name twice.
				items.add(item.process);
			}

			procs = ArrayUtil.toStringArray(items);
		}

		return procs;
	}

	/**
	 * 現在起動中のタスクを取得
	 * @return 起動中のタスク
	 */
	public static List<ActivityManager.RunningTaskInfo> getRunningTasks() {
		List<ActivityManager.RunningTaskInfo> tasks;

		ActivityManager am = PackageManagerUtil.getActivityManager();

		if (am == null) {
			Logger.error(PackageManagerUtil.class, "getRunningTasks", "failed to get activity manager.");
			tasks = null;
		} else {
			// Same unlimited cap as for services; each entry describes one task.
			tasks = am.getRunningTasks(Integer.MAX_VALUE);
		}

		return tasks;
	}

	/**
	 * 現在起動中のタスク名を取得
	 * @return タスク名
	 */
	@TargetApi(5)
	public static String[] getRunningTaskNames() {
		String[] procs;

		List<ActivityManager.RunningTaskInfo> list = PackageManagerUtil.getRunningTasks();

		if (list == null) {
			Logger.error(PackageManagerUtil.class, "getRunningTaskNames", "failed to get tasks.");
			procs = null;
		} else {
			ArrayList<String> items = new ArrayList<String>();
			for (ActivityManager.RunningTaskInfo item : list) {
				// Each task contributes the package of its top activity, so several tasks of one
				// app repeat that package.
				items.add(item.topActivity.getPackageName());
			}

			procs = ArrayUtil.toStringArray(items);
		}

		return procs;
	}

	/**
	 * 現在起動中のプロセス名を取得
	 * @return プロセス名
	 */
	@TargetApi(3)
	public static String[] getRunningAppProcessNames() {
		String[] procs;

		List<ActivityManager.RunningAppProcessInfo> list = PackageManagerUtil.getRunningAppProcesses();

		if (list == null) {
			Logger.error(PackageManagerUtil.class, "getRunningAppProcessNames", "failed to get running app processes.");
			procs = null;
		} else {
			ArrayList<String> items = new ArrayList<String>();
			for (ActivityManager.RunningAppProcessInfo item : list) {
				// One entry per running process, named as the platform reports it.
				items.add(item.processName);
			}

			procs = ArrayUtil.toStringArray(items);
		}

		return procs;
	}

	/**
	 * パッケージ名を取得
	 * @return パッケージ名
	 */
	public static String getPackageName() {
		String pkgname = null;
    
		if (!ContextUtil.hasContext()) {
		  Logger.error(PackageManagerUtilBase.class, "getPackageName", "failed to get context.");
		} else {
			try {
				// The subclass's postfix, signature and lite check are all built on this value.
				pkgname = ContextUtil.getContext().getPackageName();
			} catch (Exception e) {
			  pkgname = null;
			}
		}
		
		return pkgname;
	}

	/**
	 * インストール済みのアプリ一覧を取得する
	 * @return アプリ一覧
	 */
	public static String[] getInstalledApplications() {	
		String[] packages = null;
		
		PackageManager pm = PackageManagerUtil.getPackageManager();
		
		if (pm == null) {
			Logger.error(PackageManagerUtil.class, "getInstalledApplications", "failed to get package manager.");
		} else {
			List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			if (list == null) {
				Logger.error(PackageManagerUtilBase.class, "getInstalledApplications", "failed to get installed applications.");
			} else {
				ArrayList<String> items = new ArrayList<String>();
				// Each ApplicationInfo contributes only its packageName, so the result is a flat
				// list of package names in the order the PackageManager returned them.
				for (ApplicationInfo item : list) {
					items.add(item.packageName);
				}
				packages = ArrayUtil.toStringArray(items);
			}
		}
		
		return packages;
  }
}
