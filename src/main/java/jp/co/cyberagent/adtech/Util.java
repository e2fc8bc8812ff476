/*
 * Static helpers shared across the app: double-tap timing, heap reporting, sleeping, hiding the
 * soft keyboard, asking the media scanner to index a file, measuring touch movement, clipboard
 * copying, a stack dump to the log, and a screen wake lock. The methods that need a context read
 * it from ContextUtil, so that context must be set before they are called. The tap time, touch
 * start point and held wake lock are single static fields, so every caller in the process shares
 * them.
 */
package jp.co.cyberagent.adtech;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * 
 * 共通クラス。
 *
 */

public class Util{
	/**
	 * ダブルクリックイベントを取得する。
	 * 
	 * @return
	 */
	protected static long lastTap=-1;
	/**
	 * A tap within 500 ms of the recorded one returns true and resets lastTap to 0, so a third
	 * quick tap starts a new pair. Example: taps at 1000 and 1300 give false then true, and a tap
	 * at 1400 gives false because 1400-0 is at least 500. The initial -1 makes the first call
	 * return false.
	 */
	public static boolean isDoubleTap(){
		boolean result;

		if(DateUtil.unixtimeMillis()-Util.lastTap<500){
			Util.lastTap=0;
			result=true;
		}
		else{
			Util.lastTap=DateUtil.unixtimeMillis();
			result=false;
		}

		return(result);
	}

	/**
	 * メモリ使用量を取得する。
	 * 
	 * @return
	 */
	public static float getMemoryUsage(){
		final Class<Util> clazz=Util.class;
		final Runtime runtime=Runtime.getRuntime();
		final long total=runtime.totalMemory();
		final long max=runtime.maxMemory();
		final long free=runtime.freeMemory();
		final long used=total-free;
		// The ratio is the heap the runtime has reserved divided by its ceiling, not the used
		// amount. For example, total 64 MB and max 256 MB give 0.25 whatever is free.
		final float usage=(float)total/(float)max;

		Logger.trace(clazz,"getMemoryUsage","total is '%d', max is '%d', free is '%d', used us '%d', usage is '%f'.",total,max,free,used,usage);

		return(usage);
	}

	/**
	 * 処理をスリープする。
	 */
	public static void sleep(int delayMills){
		// Widens to the long overload.
		Util.sleep((long)delayMills);
	}

	/**
	 * 処理をスリープする。
	 * 
	 * @param delayMills
	 */
	public static void sleep(long delayMills){
		try{
			// An interruption ends the sleep early; the thread's interrupt flag is set again so the
			// caller can see it.
			Thread.sleep(delayMills);
		}
		catch(InterruptedException e){
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * キーボードを隠す。
	 * 
	 * @param activity
	 * @param view
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static void hideKeyboard(Activity activity,View view){
		// Needs a non-null activity and view; flag 0 hides the keyboard without extra conditions.
		final InputMethodManager manager=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(),0);
	}

	/**
	 * MEDIAをマウントする。
	 * 
	 * @param file
	 */
	public static boolean mediaMounted(File file){
		// A null file returns false without touching the scanner.
		return(file==null?false:Util.mediaMounted(file.getAbsolutePath()));
	}

	/**
	 * MEDIAをマウントする。
	 * 
	 * @param path
	 */
	@SuppressLint("NewApi") 
	public static boolean mediaMounted(String path){
		boolean result=false;

		if(!ContextUtil.hasContext()){
			Logger.error(Util.class,"mediaMounted","context is null.");
		}
		else{
			// scanFile takes parallel arrays; one path with a wildcard MIME type is sent. The null
			// callback means true only says the request was issued, not that scanning finished.
			final String[] paths={path};
			final String[] mimes={"*/*"};

			try{
				MediaScannerConnection.scanFile(ContextUtil.getContext(),paths,mimes,null);
				result=true;
			}
			catch(Exception e){
				Logger.error(Util.class,"mediaMounted","failed to media mount.");
			}
		}

		return(result);
	}

	/**
	 * デルタを取得する。
	 * 
	 * @param event
	 * @return
	 */
	protected static PointF onDown=null;
	public static PointF getDelta(MotionEvent event){
		// onDown holds the point from the last ACTION_DOWN, and every later event is measured from
		// that point. An event arriving before any down event is taken as the starting point.
		if(event.getAction()==MotionEvent.ACTION_DOWN||onDown==null) onDown=new PointF(event.getX(),event.getY());
		return(new PointF(event.getX()-onDown.x,event.getY()-onDown.y));
	}

	/**
	 * クリップボードにコピーする。
	 * 
	 * @param text
	 */
	@SuppressLint("NewApi") 
	@SuppressWarnings("deprecation")
	public static boolean copy(String text){
		// Below API 11 the legacy text clipboard is used; newer levels wrap the text in ClipData,
		// using it as both label and content. The result is true whenever no exception is thrown.
		if(Build.VERSION.SDK_INT<11){
			android.text.ClipboardManager clipboard=(android.text.ClipboardManager)ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
		else{
			android.content.ClipboardManager clipboard=(android.content.ClipboardManager)ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			final ClipData clip=ClipData.newPlainText(text,text);
			clipboard.setPrimaryClip(clip);
		}

		return(true);
	}

	/**
	 * スタックトレースをダンプする。
	 */
	public static void dumpStackTrace(){
		// A new Exception captures the current call stack, and only class names are logged,
		// starting with Util itself.
		StackTraceElement[] trace=new Exception().getStackTrace();
		for(StackTraceElement e:trace){
			Logger.trace(Util.class,"dumpStackTrace","stack trace '%s'.",e.getClassName());
		}
	}

	/**
	 * クリップボードに文字列をセットする。
	 * 
	 * @param text
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean setClipboard(String text){
		boolean result=false;

		if(text==null){
			Logger.error(Util.class,"setClipboard","text is null.");
		}
		else if(!ContextUtil.hasContext()){
			Logger.error(Util.class,"setClipboard","context is null.");
		}
		else{
			// The imported android.text ClipboardManager is used on every API level.
			final ClipboardManager cm=(ClipboardManager)ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);
			result=true;
		}

		return(result);
	}

	/**
	 * WAKEロックを実行する。
	 * 
	 * @param mode
	 * @param lock
	 */
	protected static PowerManager.WakeLock wakeLock=null;
	public static boolean wakeLock(boolean lock){
		// Defaults to a bright-screen wake lock.
		return(Util.wakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,lock));
	}
	public static boolean wakeLock(int mode,boolean lock){
		boolean result=false;

		if(!ContextUtil.hasContext()){
			Logger.error(Util.class,"wakeLock","failed to get context.");
		}
		else if(lock){
			// Only one lock is held at a time; an existing one is released before a new acquire,
			// so repeated lock calls never stack.
			if(wakeLock!=null){
				wakeLock.release();
				wakeLock=null;
			}
			final PowerManager powerManager=(PowerManager)ContextUtil.getContext().getSystemService(Context.POWER_SERVICE);
			wakeLock=powerManager.newWakeLock(mode,ContextUtil.getContext().toString());
			wakeLock.acquire();
			result=true;
		}
		else if(wakeLock==null){
			Logger.error(Util.class,"wakeLock","wake is not locked.");
		}
		else{
			wakeLock.release();
			wakeLock=null;
			result=true;
		}

		return(result);
	}

	/**
	 * カウンターのハッシュ・マップ。
	 */
	protected static HashMapEX elapsed=new HashMapEX();
}
