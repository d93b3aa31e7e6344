/*
 * Stores and applies the app language as one of two tags: "zh-simple" for simplified Chinese, with
 * any other tag meaning English. setLanguage updates the resource configuration of the given
 * context and saves the tag in private preferences. applyLanguage reads the saved tag, or derives
 * one from the current locale, and calls setLanguage only when a change is needed.
 */
package com.lannedor.app.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * utility for languages
 */
public final class LanguageUtil {

    /**
     * set the language in runtime
     *
     * @param context  context
     * @param language language to set
     */
    public static void setLanguage(Context context, String language) {
        // With a null context or an empty tag, nothing is changed or saved. The commit call writes
        // the preference synchronously.
        if (context != null && !TextUtils.isEmpty(language)) {
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            DisplayMetrics dm = res.getDisplayMetrics();
            Locale locale = toLocale(language);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLocale(locale);
            } else {
                conf.locale = locale;
            }
            res.updateConfiguration(conf, dm);
            context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit().putString("key:language", language).commit();
        }
    }

    private static Locale toLocale(String language) {
        // Any tag other than "zh-simple", including "en", maps to Locale.ENGLISH.
        return TextUtils.equals("zh-simple", language) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
    }

    /**
     * apply language setting from preset or system
     */
    public static void applyLanguage(Context context) {
        String savedLanguage = getSavedLanguage(context);
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // From API 24 on, the first entry of the default locale list is compared instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = LocaleList.getDefault().get(0);
        }

        boolean needUpdate;
        if (!TextUtils.isEmpty(savedLanguage)) {
            // Locales compare by language and country. For example, with "en" saved and a device
            // locale of en_US, Locale.ENGLISH (no country) is not equal to en_US, so the update
            // runs.
            needUpdate = !toLocale(savedLanguage).equals(currentLocale);
        } else {
            // With no saved tag, only zh, zh_CN and zh_TW give "zh-simple"; any other locale, such
            // as zh_HK, gives "en". setLanguage then saves the result, so later calls take the
            // first branch.
            savedLanguage = !Locale.CHINESE.equals(currentLocale) && !Locale.SIMPLIFIED_CHINESE.equals(currentLocale) &&
                    !Locale.TRADITIONAL_CHINESE.equals(currentLocale) ? "en" : "zh-simple";
            needUpdate = true;
        }
        if (needUpdate)
            setLanguage(context, savedLanguage);
    }

    /**
     * @param context context
     * @return the preset language setting
     */
    public static String getSavedLanguage(Context context) {
        return context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).getString("key:language", "");
    }
}
