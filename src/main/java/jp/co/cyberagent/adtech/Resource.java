/*
 * Opens raw resources as streams or file descriptors by numeric id or by name, lists the field
 * names of R's id, drawable and string classes, formats string resources and returns the main
 * Looper. Name lookups go through Resource.get, where 0 means the name was not found, and the
 * listings depend on hasR and ClassUtil.fetchKey. Each method checks for a Context or R first and
 * returns null after logging when it is absent.
 */
package jp.co.cyberagent.adtech;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import java.io.InputStream;

/**
 * リソースクラス
 */
public class Resource extends ResourceServiceSupport {
	/**
	 * resourceIdからInputStreamを開く
	 * @param resourceId
	 * @return InputStream
	 */
	public static InputStream openRawResource(int resourceId) {
		// The id is used as given: Resources.openRawResource throws NotFoundException for an
		// unknown id instead of returning null.
		InputStream istream = null;

		if (!ContextUtil.hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
		} else {
			// The caller owns the returned stream and must close it.
			istream = ContextUtil.getContext().getResources().openRawResource(resourceId);
		}

		return istream;
	}

	/**
	 * keyで定義されたrawリソースからInputStreamを開く
	 * @param key R.rawのキー
	 * @return InputStream
	 */
	public static InputStream openRawResource(String key) {
		InputStream istream = null;

		if (!ContextUtil.hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
		} else {
			// The name is resolved under the raw type, so key is the bare name, such as intro for
			// R.raw.intro; 0 means there is no such resource.
			int resourceId = Resource.get("raw", key);
			if (resourceId == 0) {
				Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
			} else {
				Logger.trace(Resource.class, "getInteger", "key '%s', resource id '%d' found.", key, resourceId);
				istream = ContextUtil.getContext().getResources().openRawResource(resourceId);
			}
		}

		return istream;
	}

	/**
	 * resourceIdからAssetFileDescriptorを開く
	 * @param resourceId
	 * @return AssetFileDescriptor
	 */
	public static AssetFileDescriptor openRawResourceFd(int resourceId) {
		AssetFileDescriptor descriptor = null;

		if (!ContextUtil.hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
		} else {
			// openRawResourceFd works only for raw resources stored uncompressed in the APK, and
			// the caller must close the returned descriptor.
			descriptor = ContextUtil.getContext().getResources().openRawResourceFd(resourceId);
		}

		return descriptor;
	}

	/**
	 * keyで定義されたrawリソースからAssetFileDescriptorを開く
	 * @param key R.rawのキー
	 * @return AssetFileDescriptor
	 */
	public static AssetFileDescriptor openRawResourceFd(String key) {
		AssetFileDescriptor descriptor = null;

		if (!ContextUtil.hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
		} else {
			int resourceId = Resource.get("raw", key);
			if (resourceId == 0) {
				Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
			} else {
				Logger.trace(Resource.class, "openRawResourceFd", "key '%s', resource id '%d' found.", key, resourceId);
				descriptor = ContextUtil.getContext().getResources().openRawResourceFd(resourceId);
			}
		}

		return descriptor;
	}

	/**
	 * R.idのキーを全て取得。<br>
	 * 
	 * @return string[]
	 */
	public static String[] fetchId() {
		String[] keys;
		// Without an R class there are no keys, so null is returned rather than an empty array.
		if (!hasR()) {
			Logger.error(Resource.class, "fetchId", "r is empty.");
			keys = null;
		} else {
			keys = ClassUtil.fetchKey(getIdClass());
		}
		return keys;
	}

	/**
	 * R.idのキーを正規表現で取得<br>
	 * 
	 * @param regexp
	 * @return string[]
	 */
	public static String[] fetchId(final String regexp) {
		String[] keys;
		if (!hasR()) {
			Logger.error(Resource.class, "fetchId", "r is empty.");
			keys = null;
		} else {
			// Only keys whose names match regexp are kept, with the matching done by
			// ClassUtil.fetchKey.
			keys = ClassUtil.fetchKey(getIdClass(), regexp);
		}
		return keys;
	}

	/**
	 * R.drawableのキーを全て取得。<br>
	 * 
	 * @return string[]
	 */
	public static String[] fetchDrawable() {
		String[] keys;
		if (!hasR()) {
			Logger.error(Resource.class, "fetchDrawable", "r is empty.");
			keys = null;
		} else {
			// Lists the fields of the drawable inner class of R.
			keys = ClassUtil.fetchKey(getDrawableClass());
		}
		return keys;
	}

	/**
	 * R.drawableのキーを正規表現で取得<br>
	 * 
	 * @param regexp
	 * @return string[]
	 */
	public static String[] fetchDrawable(String regexp) {
		String[] keys;
		if (!hasR()) {
			Logger.error(Resource.class, "fetchDrawable", "r is empty.");
			keys = null;
		} else {
			keys = ClassUtil.fetchKey(getDrawableClass(), regexp);
		}
		return keys;
	}

	/**
	 * R.stringのキーを全て取得。<br>
	 * 
	 * @return string[]
	 */
	public static String[] fetchString() {
		String[] keys;
		if (!hasR()) {
			Logger.error(Resource.class, "fetchString", "r is empty.");
			keys = null;
		} else {
			// Lists the fields of the string inner class of R.
			keys = ClassUtil.fetchKey(getStringClass());
		}
		return keys;
	}

	/**
	 * R.stringのキーを正規表現で取得<br>
	 * 
	 * @param regexp
	 * @return string[]
	 */
	public static String[] fetchString(final String regexp) {
		String[] keys;
		if (!hasR()) {
			Logger.error(Resource.class, "fetchString", "r is empty.");
			keys = null;
		} else {
			keys = ClassUtil.fetchKey(getStringClass(), regexp);
		}
		return keys;
	}

	/**
	 * xmlに定義されたStringを%sを置換して取得
	 * @param key
	 * @param args
	 * @return String
	 */
	public static String getStringFormat(String key, Object... args) {
		// For a string defined as Hello %s, passing world gives Hello world; getString comes from
		// the service support base.
		return StringUtil.format(getString(key), args);
	}

	/**
	 * メインのルーパーを取得する
	 * @return Looper
	 */
	public static Looper getMainLooper() {
		// The main Looper comes from the Context, so handlers built on it post to the UI thread;
		// null when no Context is set.
		return (!ContextUtil.hasContext()) ? null : ContextUtil.getContext().getMainLooper();
	}
}
