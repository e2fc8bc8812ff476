package jp.co.cyberagent.adtech;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * クラス情報ユーティリティクラス
 */
public class ClassUtil {
	/**
	 * クラスのフィールド名を全て取得する
	 * @param clazz for example R.string
	 * @return String[], null for a null class
	 */
	public static String[] fetchKey(Class clazz) {
		return fetchKey(clazz, null);
	}

	/**
	 * クラスのフィールド名を正規表現で取得する
	 * @param clazz
	 * @param regexp null keeps every name
	 * @return String[], null for a null class
	 */
	public static String[] fetchKey(Class clazz, String regexp) {
		String[] keys = null;
		if (clazz == null) {
			Logger.error(ClassUtil.class, "fetchKey", "class is null.");
		} else {
			ArrayList<String> items = new ArrayList<String>();
			// getFields lists public fields only, inherited ones included, so private fields never
			// appear.
			for (Field field : clazz.getFields()) {
				// A null pattern keeps every name; otherwise a partial match (find) is enough.
				if (regexp == null || StringUtil.preg_match(regexp, field.getName())) {
					items.add(field.getName());
				}
			}
			keys = ArrayUtil.toStringArray(items);
		}
		return keys;
	}

	/**
	 * 内部クラスを名前で取得する
	 * @param name simple name, for example "string"
	 * @param clazz outer class
	 * @return Class, null when the outer class is null or has no such inner class
	 */
	public static Class getInnerClass(String name, Class clazz) {
		Class inner = null;
		if (clazz == null) {
			Logger.error(ClassUtil.class, "getInnerClass", "class is null.");
		} else {
			// getClasses gives public member classes only; the first simple name that matches
			// wins.
			for (Class item : clazz.getClasses()) {
				if (StringUtil.equals(item.getSimpleName(), name)) {
					inner = item;
					break;
				}
			}
		}
		return inner;
	}

	/**
	 * 引数なしのpublicメソッドを名前で呼び出す
	 * @param receiver
	 * @param method
	 * @return Object the method's result, null when it is missing or fails
	 */
	public static Object call(Object receiver, String method) {
		Object ret = null;
		if (receiver == null) {
			Logger.error(ClassUtil.class, "call", "receiver is null.");
		} else {
			try {
				// getMethod finds public methods only, so a non-public method, or one that takes
				// parameters, ends in the not-found log.
				ret = MethodUtil.invoke(receiver.getClass().getMethod(method), receiver, new Object[0]);
			} catch (NoSuchMethodException e) {
				Logger.error(ClassUtil.class, "call", "method '%s' is not found.", method);
			}
		}
		return ret;
	}
}
