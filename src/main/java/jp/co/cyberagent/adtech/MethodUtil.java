/*
 * Invokes a reflected Method on a receiver with arguments and returns its result, or null when the
 * method is null or the call throws, in which case the stack trace is printed.
 */
package jp.co.cyberagent.adtech;

import java.lang.reflect.Method;

/**
 *  メソッドに関するユーティリティクラス
 */
public class MethodUtil {
	/**
	 * メソッドを実行する
	 * @param method
	 * @param receiver
	 * @param args
	 * @return Object
	 */
	public static Object invoke(Method method, Object receiver, Object[] args) {
		Object ret = null;
		
		if (method == null) {
			Logger.error(MethodUtil.class, "invoke", "method is null.");
		} else {
			try {
				ret = method.invoke(receiver, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
}
