/*
 * Runs before any activity, storing itself as the context in a static field. It also hands itself
 * to the cocos2dx bridge and initializes HandlerManager.
 */
package jp.co.cyberagent.midavex;

import android.app.Application;
import android.content.Context;

import jp.co.cyberagent.adtech.HandlerManager;

/**
 * APPLICATIONクラス
 */
public class MidaVexApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		MidaVexCocos2dxBridge.setContext(this);
		HandlerManager.initialize();
	}

	private static final String TAG = MidaVexApplication.class.getSimpleName();

	private static Context sContext;

}
