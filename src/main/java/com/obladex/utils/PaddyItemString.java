/*
 * Keeps the user's chosen language code in private shared preferences and applies it to the app's
 * resources as a locale. changeLanguage only saves the code. setCurrentLanguage later reads it,
 * compares it with the language of the current resource configuration from getCurrentLanguage, and
 * updates the resources only when the two differ. The two name arrays and the index constants line
 * up by position, so one index picks both a display label and its code.
 */
package com.obladex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class PaddyItemString {

    public static String[] LANGUAGE_SUPPORTED = {"Tiếng Việt", "বাংলা(Bangla)", "English",
            "Français(French)", "中文(Chinese)", "हिन्दी(Hindi)", "Español(Spanish)",
            "日本語(Japanese)", "한국의(Korean)"};
    /**
     * Same order as LANGUAGE_SUPPORTED; for example iEnglish is 2, which gives "English" and "en".
     */
    public static String[] LANGUAGE_SUPPORTED_ALIAS = {"vi", "bn", "en", "fr", "zh",
            "hi", "es", "ja", "ko"};
    public static final int iVietnamese = 0;
    public static final int iBangla = 1;
    public static final int iEnglish = 2;
    public static final int iFrench = 3;
    public static final int iChinese = 4;
    public static final int iHindi = 5;
    public static final int iSpanish = 6;
    public static final int iJapanese = 7;
    public static final int iKorean = 8;

    /**
     * Stores the code in private preferences. commit writes synchronously. The resources
     * change only when setCurrentLanguage runs next.
     */
    @SuppressLint("NewApi")
    public static void changeLanguage(Context paddy_Context, String language_Code) {
        try {
            // The file name and key must match the ones setCurrentLanguage reads.
            SharedPreferences languageCurrent = paddy_Context.getSharedPreferences("LANGUAGE_CURRENT",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = languageCurrent.edit();
            mEditor.putString("LANGUAGE_CURRENT", language_Code);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public static Configuration setCurrentLanguage(Context paddy_Context) {
        Configuration mConfiguration = null;
        try {
            Resources mResources = paddy_Context.getResources();
            DisplayMetrics displayMetrics = mResources.getDisplayMetrics();
            mConfiguration = mResources.getConfiguration();
            SharedPreferences languageCurrent = paddy_Context.getSharedPreferences("LANGUAGE_CURRENT",
                    Context.MODE_PRIVATE);
            String language_code = languageCurrent.getString("LANGUAGE_CURRENT", null);

            String current_Language_Code = getCurrentLanguage(paddy_Context);

            // A stored "fr" with resources already in French returns here, so the resources are
            // not updated again.
            if (current_Language_Code.equals(language_code)) {
                return null;
            }

            if (language_code != null) {
                // setLocale exists from API 17; older versions assign the locale field directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mConfiguration.setLocale(new Locale(language_code));
                } else {
                    mConfiguration.locale = new Locale(language_code);
                }
                mResources.updateConfiguration(mConfiguration, displayMetrics);
            } else {
                mConfiguration = null;
            }
        } catch (Exception e) {
            mConfiguration = null;
        }
        return mConfiguration;
    }

    /**
     * Gives the language code of the resources' locale, such as "en", or an empty string if
     * reading it fails.
     */
    public static String getCurrentLanguage(Context paddy_Context) {
        String local_Language = "";
        try {
            Resources mResources = paddy_Context.getResources();
            Configuration mConfiguration = mResources.getConfiguration();
            local_Language = mConfiguration.locale.getLanguage();
        } catch (Exception e) {

        }
        return local_Language;
    }

    /**
     * Unlike getCurrentLanguage, returns the language's display name in the default locale rather
     * than its code, or an empty string on failure.
     */
    public static String gerLanguageFromLocale(Context paddy_Context) {
        String local_Language = "";
        try {
            Resources mResources = paddy_Context.getResources();
            Configuration mConfiguration = mResources.getConfiguration();
            local_Language = mConfiguration.locale.getDisplayLanguage();
        } catch (Exception e) {

        }
        return local_Language;
    }

    public enum Tracker_Name {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER;
    }
}
