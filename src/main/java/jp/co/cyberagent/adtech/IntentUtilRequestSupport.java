/*
 * Static factories that build Android Intents for common requests: starting a class with extras,
 * opening a URI, camera capture, image and video picking, the store page, package install, speech
 * recognition, dialing and mail. Several overloads forward to one another through IntentUtil, and
 * the ones that need a Context read it from ContextUtil. Most guarded failures are logged and
 * returned as null instead of thrown, so callers should null-check the result before starting it.
 */
package jp.co.cyberagent.adtech;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;

import java.io.File;
import java.util.List;

public class IntentUtilRequestSupport {
  /**
   * コンテキストやclassからIntentを生成
   * @param classobj
   * @return Intent
   */
  public static Intent get(Class classobj) {
    // Forwards with null extras through IntentUtil's two-argument get.
    return IntentUtil.get(classobj, null);
  }

  /**
   * コンテキストやclassからIntentを生成
   * @param classobj
   * @param extras
   * @return Intent
   */
  public static Intent get(Class classobj, HashMapEX extras) {
    Intent intent = null;
    // Without a Context an explicit component intent cannot be built, so this logs and returns
    // null.
    if (!ContextUtil.hasContext()) {
      Logger.error(IntentUtil.class, "get", "context is null.");
    } else {
      intent = new Intent(ContextUtil.getContext(), classobj);
      // Extras are copied only when a map is given, and the copying is left to the Intent-and-map
      // overload.
      if (extras != null) intent = IntentUtil.get(intent, extras);
    }
    return intent;
  }

  /**
   * Intentに拡張データを追加
   * @param intent
   * @param extras
   * @return Intent
   */
  public static Intent get(Intent intent, HashMapEX extras) {
    // A null or empty map leaves the intent as it was; otherwise each key is added with its value,
    // and a key already present in the intent's extras is replaced.
    if (!HashMapEX.empty(extras)) {
      for (String key : extras.keySet()) {
        intent.putExtra(key, extras.get(key));
      }
    }
    return intent;
  }

  /**
   * ブラウザを起動するインテントを取得する
   * @param path
   * @return Intent
   */
  public static Intent getBrowser(String path) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(path));
  }

  /**
   * カメラを起動するインテントを取得する
   * @return Intent
   */
  public static Intent getCameraPicker() {
    // With no output Uri the capture intent has no EXTRA_OUTPUT, so the camera app returns only a
    // small thumbnail in the result data.
    return IntentUtil.getCameraPicker((Uri)null);
  }

  /**
   * カメラ画像を保存するインテントを取得する
   * @param file
   * @return Intent
   */
  public static Intent getCameraPicker(File file) {
    Intent intent = null;
    // A null file is logged and gives null, not a capture intent without an output.
    if (file == null) {
      Logger.error(IntentUtil.class, "getCameraPicker", "file is null.");
    } else {
      Logger.trace(IntentUtil.class, "getCameraPicker", "file '%s' is set.", file.getAbsolutePath());
      intent = IntentUtil.getCameraPicker(Uri.fromFile(file));
    }
    return intent;
  }

  /**
   * カメラ画像を保存するインテントを取得する
   * @param filename
   * @return Intent
   */
  public static Intent getCameraPicker(String filename) {
    Intent intent = null;
    // An empty name is rejected here; a non-empty one is wrapped in a File and goes through the
    // File overload.
    if (StringUtil.empty(filename)) {
      Logger.error(IntentUtil.class, "getCameraPicker", "path is null.");
    } else {
      intent = IntentUtil.getCameraPicker(new File(filename));
    }
    return intent;
  }

  /**
   * カメラ画像を保存するインテントを取得する
   * @param output
   * @return Intent
   */
  protected static Intent getCameraPicker(Uri output) {
    // Shared builder for the capture overloads: ACTION_IMAGE_CAPTURE with the default category,
    // plus EXTRA_OUTPUT only when an output Uri is given.
    Intent intent = new Intent();
    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    if (output != null) {
      Logger.trace(IntentUtil.class, "getCameraPicker", "EXTRA_OUTPUT is set.");
      intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    }
    return intent;
  }

  /**
   * 画像選択インテントを取得する
   * @return Intent
   */
  public static Intent getImagePicker() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    intent.setType("image/*");
    // EXTRA_LOCAL_ONLY asks the picker to offer only media already on the device.
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
    // Resolving with MATCH_DEFAULT_ONLY checks that some activity can answer this exact intent;
    // when none can, starting it would fail, so null is returned instead.
    List<ResolveInfo> rslist = ContextUtil.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if(rslist.size() < 1) {
      Logger.error(IntentUtil.class, "getImagePicker", "no image picker intent on this hardware.");
      intent = null;
    }
    return intent;
  }

  /**
   * 動画像選択インテントを取得する
   * @return Intent
   */
  public static Intent getMoviePicker() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    intent.setType("video/*");
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
    List<ResolveInfo> rslist = ContextUtil.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if(rslist.size() < 1) {
      Logger.error(IntentUtil.class, "getMoviePicker", "no video picker intent on this hardware.");
      intent = null;
    }
    return intent;
  }

  /**
   * マーケットを起動するインテントを取得する
   * @return Intent
   */
  public static Intent getMarket() {
    // Points at the store page of the running app, using the package name read from the Context.
    return IntentUtil.getMarket(PackageManagerUtil.getPackageName());
  }

  /**
   * マーケットを起動するインテントを取得する
   * @param appname
   * @return Intent
   */
  public static Intent getMarket(String appname) {
    Uri uri = Uri.parse(String.format("market://details?id=%s", appname));
    return new Intent(Intent.ACTION_VIEW, uri); 
  }

  /**
   * インストーラを起動するインテントを取得する
   * @param path
   * @return Intent
   */
  public static Intent getInstaller(String path) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
    return intent;
  }

  /**
   * 音声認識を起動するインテントを取得する
   * @return Intent
   */
  public static Intent getRecognizer(String prompt) {
    Intent intent = null;
    // Building the speech intent is wrapped so that any exception is logged and becomes a null
    // result.
    try {
      intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
      // The free-form model suits dictation rather than short search phrases; the prompt is shown
      // to the user while listening.
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
      intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
    } catch (Exception e) {
      Logger.error(IntentUtil.class, "getRecognizer", "failed to create RecognizerIntent.");
      intent = null;
    }

    return intent;
  }

  /**
   * 電話を起動するインテントを取得する
   * @param number
   * @return Intent
   */
  public static Intent getDial(String number) {
    // ACTION_DIAL only fills the dialer with tel:<number>; the user still has to press call.
    return new Intent(Intent.ACTION_DIAL, Uri.parse(StringUtil.format("tel:%s", number)));
  }

  /**
   * 電話をするインテントを取得する
   * @param number
   * @return Intent
   */
  public static Intent getCall(String number) {
    // ACTION_CALL places the call at once and needs the CALL_PHONE permission to start.
    return new Intent(Intent.ACTION_CALL, Uri.parse(StringUtil.format("tel:%s", number)));
  }

  /**
   * メールを送信するインテントを取得する
   * @param mailaddress
   * @return Intent
   */
  public static Intent getMailto(String mailaddress) {
    // ACTION_SENDTO with a mailto: Uri narrows the handlers to mail apps.
    return new Intent(Intent.ACTION_SENDTO, Uri.parse(StringUtil.format("mailto:%s", mailaddress)));
  }

  /**
   * メールを送信するインテントを取得する
   * @param mailaddress
   * @param subject
   * @param body
   * @return Intent
   */
  public static Intent getMailto(String mailaddress, String subject, String body) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse(StringUtil.format("mailto:%s", mailaddress)));
    // Subject and body travel as intent extras, not inside the mailto Uri.
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    return intent;
  }
}
