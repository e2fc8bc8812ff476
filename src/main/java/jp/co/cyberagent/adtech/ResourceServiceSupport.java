/*
 * Starts Android services through the context stored in ContextUtil. The Class overload wraps the
 * class in an explicit Intent and passes it to the Intent overload. That overload calls
 * startService, logs the component and returns whether a service was found.
 */
package jp.co.cyberagent.adtech;

import android.content.Intent;

/**
 * リソースクラスのServiceサポート
 */
public class ResourceServiceSupport extends ResourceAnimSupport {
	/**
	 * Serviceを開始する
	 * @param cls
	 * @return boolean 成否
	 */
	public static boolean startService(Class cls) {
		boolean status = false;
		if (!ContextUtil.hasContext()) {
			Logger.error(Resource.class, "startService", "context is null.");
		} else if (cls == null) {
			Logger.error(Resource.class, "startService", "class is null.");
		} else {
			status = Resource.startService(new Intent(ContextUtil.getContext(), cls));
		}
		return status;
	}

	/**
	 * Serviceを開始する
	 * @param intent
	 * @return boolean true when the system found the service
	 */
	public static boolean startService(Intent intent) {
		boolean status = false;
		if (!ContextUtil.hasContext()) {
			Logger.error(Resource.class, "startService", "context is null.");
		} else if (intent == null) {
			Logger.error(Resource.class, "startService", "intent is null.");
		} else {
			// Context.startService returns the started component's name, or null when no service
			// matches, so null becomes false.
			status = (ContextUtil.getContext().startService(intent) != null);
			Logger.trace(Resource.class, "startService", "service '%s' is started: '%s'.", intent.getComponent(), status);
		}
		return status;
	}
}
