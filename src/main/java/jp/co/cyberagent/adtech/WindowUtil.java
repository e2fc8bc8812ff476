/*
 * Reads screen, wallpaper and density values and changes an activity's window: title, full screen,
 * orientation and progress bar. The methods that need a context take it from ContextUtil and
 * return a fallback when it is missing: -1 for sizes, null for the manager, 1.0 for density, or
 * the input unchanged for unit conversions. The activity-based methods act directly on the
 * activity passed in. Window features such as no-title and progress must be requested before the
 * activity sets its content view.
 */
package jp.co.cyberagent.adtech;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

/**
 * 
 * 窓（ウィンドウ）を管理するためのクラス。
 *
 */
public class WindowUtil{
	/**
	 * 壁紙の幅を取得する。
	 * 
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static int getDesiredMinimumWidth(){
		// -1 signals that no context was available.
		int result=-1;

		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getDesiredMinimumWidth","failed to get context.");
		}
		else{
			WallpaperManager wm=WallpaperManager.getInstance(ContextUtil.getContext());
			result=wm.getDesiredMinimumWidth();
		}

		return(result);
	}

	/**
	 * 壁紙の高さを取得する。
	 * 
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static int getDesiredMinimumHeight(){
		int result=-1;

		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getDesiredMinimumHeight","failed to get context.");
		}
		else{
			WallpaperManager wm=WallpaperManager.getInstance(ContextUtil.getContext());
			result=wm.getDesiredMinimumHeight();
		}

		return(result);
	}

	/**
	 * ディスプレイの幅を取得する。
	 * 
	 * @return
	 */
	protected static int width=-1;
	public static int getDisplayWidth(){
		int result=-1;

		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getDisplayWidth","failed to get context.");
		}
		else{
			WindowManager windowManager=(WindowManager)ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display=windowManager.getDefaultDisplay();
			// Uses the default display's pixel width, which follows the current orientation.
			result=display.getWidth();
		}

		return(result);
	}

	/**
	 * ディスプレイの高さを取得する。
	 * 
	 * @return
	 */
	protected static int height=-1;
	public static int getDisplayHeight(){
		int result=-1;

		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getDisplayHeight","failed to get context.");
		}
		else{
			WindowManager windowManager=(WindowManager)ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display=windowManager.getDefaultDisplay();
			result=display.getHeight();
		}

		return(result);
	}

	/**
	 * ステータス・バーの高さを取得する。
	 * 
	 * 見つからない場合には「-1」を返す。
	 * 
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
	public static int getStatusBarHeight(){
		int result;

		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getDisplayHeight","failed to get context.");
			result=-1;
		}
		else{
			// These are fixed pixel heights per density bucket: 240 dpi (high) gives 38, 160 dpi
			// gives 25 and 120 dpi gives 19. Any other density falls to the default of 25.
			final float LOW_DPI_STATUS_BAR_HEIGHT=19;
			final float MEDIUM_DPI_STATUS_BAR_HEIGHT=25;
			final float HIGH_DPI_STATUS_BAR_HEIGHT=38;

			DisplayMetrics displayMetrics=new DisplayMetrics();
			WindowManager windowManager=(WindowManager)ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display=windowManager.getDefaultDisplay();
			// getMetrics fills densityDpi, which the switch reads.
			display.getMetrics(displayMetrics);

			switch(displayMetrics.densityDpi){
				case DisplayMetrics.DENSITY_HIGH:
					result=(int)HIGH_DPI_STATUS_BAR_HEIGHT;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					result=(int)MEDIUM_DPI_STATUS_BAR_HEIGHT;
					break;
				case DisplayMetrics.DENSITY_LOW:
					result=(int)LOW_DPI_STATUS_BAR_HEIGHT;
					break;
				default:
					result=(int)MEDIUM_DPI_STATUS_BAR_HEIGHT;
					break;
			}
		}

		return(result);
	}

	/**
	 * ウィンドウ・マネージャーを得る。
	 * 
	 * @return
	 */
	public static WindowManager getWindowManager(){
		WindowManager manager;
		
		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getWindowManager","failed to get context.");
			// Callers must handle null when no context is set.
			manager=null;
		}
		else{
			manager=(WindowManager)ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
		}
		
		return(manager);
	}
	
	/**
	 * ウィンドウ（画面）の表示領域を取得する。
	 * 
	 * @param activity
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static Rect getWindowVisibleDisplayFrame(Activity activity){
		Rect rect=new Rect();
		Window window=activity.getWindow();
		// The rectangle is filled in place with the visible part of the display the window sits
		// in, in screen coordinates.
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		return(rect);
	}

	/**
	 * アクティビティのタイトルを取得する。
	 * 
	 * @param activity
	 * @return
	 */
	public static String getTitle(Activity activity){
		return(activity.getTitle().toString());
	}

	/**
	 * アクティビティのタイトルを設定する。
	 * 
	 * @param activity
	 * @param title
	 */
	public static void setTitle(Activity activity,String title){
		activity.setTitle(title);
	}

	/**
	 * アクティビティに「タイトルなし」をリクエストする。
	 * 
	 * @param activity
	 */
	public static void setTitle(Activity activity){
		// Must be called before the content view is set.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * アクティビティの回転を設定する。
	 * 
	 * @param activity
	 * @param rotation
	 */
	public static void setRotation(Activity activity,boolean rotation){
		// False pins the activity to portrait; true lets the sensor rotate it.
		if(!rotation) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/**
	 * アクティビティのフル・スクリーン・モードを実行する。
	 * 
	 * @param activity
	 */
	public static void setFullScreen(Activity activity){
		WindowUtil.setFullScreen(activity,true);
	}

	/**
	 * アクティビティのフル・スクリーン・モードを実行する。
	 * 
	 * @param activity
	 */
	public static void setFullScreen(Activity activity,boolean fullScreen){
		Logger.trace(WindowUtil.class,"setFullScreen","activity is '%s'.",activity.toString());

		// Passing the flag as its own mask changes only the full-screen bit and leaves other
		// window flags untouched.
		if(fullScreen) activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * アクティビティのタイトル表示を設定する。
	 * 
	 * @param activity
	 */
	public static void setTitle(Activity activity,boolean show){
		// true only logs; this method can remove the title but never restore it.
		if(show) Logger.trace(WindowUtil.class,"setTitle","arguments 2 must be 'false'.");
		else{
			Logger.trace(WindowUtil.class,"setNoTitle","activity is '%s'.",activity.toString());
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	/**
	 * 進捗バーの表示をリクエストする。
	 * 
	 * @param activity
	 */
	public static void setProgressBar(Activity activity){
		// The feature request must come before the content view is set, then the bar is made
		// visible.
		activity.requestWindowFeature(Window.FEATURE_PROGRESS);
		activity.setProgressBarVisibility(true);
	}

	/**
	 * 進捗バーの進捗値（割合）を設定する。
	 * 
	 * @param activity
	 * @param progress
	 * @return
	 */
	public static boolean setProgressBar(Activity activity,float progress){
		boolean result=false;

		if(activity==null){
			Logger.error(WindowUtil.class,"setProgressBar","activity is null.");
		}
		else{
			Logger.trace(WindowUtil.class,"setProgressBar","progress is '%f'.",progress);
			// Maps a 0..1 fraction onto the Activity progress scale of 0..10000. For example, 0.25
			// becomes 2500 and exactly 1 reaches 10000 through the last branch. Values above 1 are
			// pinned to 10000, and negative values switch the bar to indeterminate.
			if(progress>1){
				activity.setProgressBarIndeterminate(false);
				activity.setProgress(10000);
			}
			else if(progress<0){
				activity.setProgressBarIndeterminate(true);
				activity.setProgress(0);
			}
			else{
				activity.setProgressBarIndeterminate(false);
				activity.setProgress((int)(10000*progress));
			}
			result=true;
		}

		return(result);
	}

	/**
	 * ディスプレイの密度（倍率）を取得する。
	 * 
	 * @return
	 */
	public static float getDensity(){
		float density;

		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getDensity","failed to get context.");
			// The 1.0 fallback makes dp and px equal.
			density=1.0f;
		}
		else{
			density=ContextUtil.getContext().getResources().getDisplayMetrics().density;
		}

		return(density);
	}

	/**
	 * ＤＰを換算したピクセル値を取得する。
	 * 
	 * @param dp
	 * @return
	 */
	public static float getPX(float dp){
		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getPX","failed to get context.");
		}
		else{
			// px = dp × density, so 16 dp at density 2.0 gives 32 px.
			dp*=ContextUtil.getContext().getResources().getDisplayMetrics().density;
		}
		return(dp);
	}

	/**
	 * ＰＸを換算したＤＰ値を取得する。
	 * 
	 * @param px
	 * @return
	 */
	public static float getDP(float px){
		if(!ContextUtil.hasContext()){
			Logger.error(WindowUtil.class,"getPX","failed to get context.");
		}
		else{
			// The inverse of getPX: 48 px at density 1.5 gives 32 dp.
			px/=ContextUtil.getContext().getResources().getDisplayMetrics().density;
		}
		return(px);
	}
}
