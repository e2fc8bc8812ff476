/*
 * Looks up anim resources by name: it finds the R inner class named anim, checks that a key exists
 * there, and loads an Animation with AnimationUtils. getAnim checks the key first and turns any
 * load failure into a logged null.
 */
package jp.co.cyberagent.adtech;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ResourceAnimSupport extends ResourceCacheSupport {
  /**
   * Serves both as the R inner-class name and as the resource type passed to Resource.has and
   * Resource.get.
   */
  protected final static String KEY_ANIM = "anim";

  /**
   * animクラスを取得
   *
   * @return Class
   */
  public static Class getAnimClass() {
    return ClassUtil.getInnerClass(KEY_ANIM, Resource.getR());
  }

  /**
   * animリソースが存在するかチェック
   *
   * @param key
   * @return boolean
   */
  public static boolean hasAnim(String key) {
    return Resource.has(KEY_ANIM, key);
  }

  /**
   * animリソースを取得する
   *
   * @param key
   * @return Animation
   */
  public static Animation getAnim(String key) {
    Animation animation = null;

    if (!Resource.hasAnim(key)) {
      Logger.error(ResourceAnimSupport.class, "getAnim", "key '%s' is not found.", key);
    } else {
      try {
        // Resource.get resolves the key to an id, and AnimationUtils inflates that anim resource
        // using the Context from ContextUtil.
        animation = AnimationUtils.loadAnimation(ContextUtil.getContext(), Resource.get(KEY_ANIM, key));
      } catch (Exception e) {
        e.printStackTrace();
        Logger.error(ResourceAnimSupport.class, "getAnim", "failed to get '%s'.", key);
        animation = null;
      }
    }

    return animation;
  }
}
