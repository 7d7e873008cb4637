/*
 * Holds process-wide static state: the starting drawer index, the one-shot call flag, and two
 * typefaces. onCreate sets the typefaces before any activity runs, and the fields stay null until
 * then.
 */
package com.obladex.utils;

import android.app.Application;
import android.graphics.Typeface;

public class PaddyApplication extends Application {

    /**
     * Drawer screen to show when the main screen starts: 0 home, 1 whitelist, 2 time mode.
     */
    public static int FRAGMENT_INDEX = 0;
    /**
     * One-shot flag: the next contacts change is skipped by the main screen's observer.
     */
    public static boolean isCall = false;
    public static Typeface MY_TYPEFACE_BOLD;
    public static Typeface MY_TYPEFACE_LIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        MY_TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;
        MY_TYPEFACE_LIGHT = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
