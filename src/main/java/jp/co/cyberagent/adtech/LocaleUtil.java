/*
 * Reads the current locale from the Configuration supplied by Resource and exposes it as a Locale,
 * its string form, or its language and country codes. A missing configuration gives null for the
 * Locale and its string, but empty strings for language and country.
 */
package jp.co.cyberagent.adtech;

import android.content.res.Configuration;

import java.util.Locale;

/**
 * 言語用ユーティリティクラス
 */
public class LocaleUtil {
  /**
   * 言語情報を取得する
   * @return String
   */
  public static String getLocaleString() {
    Locale locale = getLocale();
    return locale == null ? null : locale.toString();
  }

  /**
   * 言語情報を取得する
   * @return Locale
   */
  public static Locale getLocale() {
    Configuration config = Resource.getConfiguration();
    return config == null ? null : config.locale;
  }

  /**
   * 言語コードを取得する
   * @return String
   */
  public static String getLanguage() {
    Locale locale = getLocale();
    return locale == null ? "" : locale.getLanguage();
  }

  /**
   * 国情報を取得する
   * @return String
   */
  public static String getCountry() {
    Locale locale = getLocale();
    return locale == null ? "" : locale.getCountry();
  }
}
