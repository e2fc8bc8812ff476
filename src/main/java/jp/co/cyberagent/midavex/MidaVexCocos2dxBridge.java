package jp.co.cyberagent.midavex;

import android.content.Context;

/**
 * cocos2dxのブリッジ用クラス
 */
@SuppressWarnings({"unused"})
public class MidaVexCocos2dxBridge {

	/**
	 * コンテキストを設定します。
	 * @param context コンテキスト
	 */
	@SuppressWarnings("unchecked")
	public static void setContext(final Context context) {
		// Must be called before start(); until then start() passes a null context on to MidaVex.
		MidaVexCocos2dxBridge.mContext = context;
	}

	/**
	 * start
	 */
	public static void start() {
		// Uses the context stored by setContext, which MidaVexApplication sets in onCreate.
		MidaVex.start(mContext);
	}

	/**
	 * stop
	 */
	@SuppressWarnings("EmptyMethod")
	public static void stop() {
	}

	private static Context mContext;

}
