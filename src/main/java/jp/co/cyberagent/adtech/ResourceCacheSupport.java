package jp.co.cyberagent.adtech;

import android.content.res.Configuration;

/**
 * リソースクラスのRクラスサポート
 *
 * The app's R class is found from the context's package name and kept for that package.
 */
public class ResourceCacheSupport {
	protected final static String KEY_ID = "id";
	protected final static String KEY_DRAWABLE = "drawable";
	protected final static String KEY_STRING = "string";

	/**
	 * Package of the cached R; the class is looked up again only when the context's package
	 * differs.
	 */
	protected static String rPackage = null;
	protected static Class r = null;

	/**
	 * アプリのRクラスを取得
	 * @return Class, null without a context or an R class
	 */
	public static synchronized Class getR() {
		Class clazz = null;
		if (!ContextUtil.hasContext()) {
			Logger.error(ResourceCacheSupport.class, "getR", "context is null.");
		} else {
			String pkg = ContextUtil.getContext().getPackageName();
			// A failed lookup is cached too: r stays null until the package changes.
			if (!StringUtil.equals(pkg, rPackage)) {
				rPackage = pkg;
				try {
					// Only an R class named after the context's package is found.
					r = Class.forName(pkg + ".R");
				} catch (ClassNotFoundException e) {
					Logger.error(ResourceCacheSupport.class, "getR", "r of '%s' is not found.", pkg);
					r = null;
				}
			}
			clazz = r;
		}
		return clazz;
	}

	public static boolean hasR() {
		return getR() != null;
	}

	public static Class getIdClass() {
		return ClassUtil.getInnerClass(KEY_ID, Resource.getR());
	}

	public static Class getDrawableClass() {
		return ClassUtil.getInnerClass(KEY_DRAWABLE, Resource.getR());
	}

	public static Class getStringClass() {
		return ClassUtil.getInnerClass(KEY_STRING, Resource.getR());
	}

	/**
	 * リソースIDを取得
	 * @param type R's inner class, for example "raw"
	 * @param key field name
	 * @return int, 0 when there is no such resource
	 */
	public static int get(String type, String key) {
		int id = 0;
		Class clazz = ClassUtil.getInnerClass(type, Resource.getR());
		if (clazz == null) {
			Logger.error(ResourceCacheSupport.class, "get", "type '%s' is not found.", type);
		} else {
			try {
				// getInt(null) reads a static field; a missing or non-int field gives 0.
				id = clazz.getField(key).getInt(null);
			} catch (Exception e) {
				Logger.error(ResourceCacheSupport.class, "get", "key '%s' is not found.", key);
			}
		}
		return id;
	}

	public static boolean has(String type, String key) {
		// Relies on 0 never being a valid resource id.
		return Resource.get(type, key) != 0;
	}

	/**
	 * 文字列リソースを取得
	 * @param key R.stringのキー
	 * @return String, null when there is no such string
	 */
	public static String getString(String key) {
		String value = null;
		int id = Resource.get(KEY_STRING, key);
		if (id == 0) {
			Logger.error(ResourceCacheSupport.class, "getString", "key '%s' is not found.", key);
		} else {
			// A non-zero id means getR found a context, so getContext is non-null here.
			value = ContextUtil.getContext().getString(id);
		}
		return value;
	}

	/**
	 * 現在の設定を取得
	 * @return Configuration, null without a context
	 */
	public static Configuration getConfiguration() {
		return (!ContextUtil.hasContext()) ? null : ContextUtil.getContext().getResources().getConfiguration();
	}
}
