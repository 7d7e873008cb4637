/*
 * Gives the toolbar's status strip view and the system status bar the same colour.
 */
package com.obladex.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class CustomStatusBar {

    /**
     * Colours the status bar strip view and, from API 21, the window's status bar.
     */
    public static void setStatusBarColorToolBar(View statusBarView, int color, Activity activity) {
        statusBarView.setBackgroundColor(color);
        // Window.setStatusBarColor exists only from API 21, so older devices get the view's colour
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
