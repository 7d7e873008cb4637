/*
 * Replacement for the gpaddyads library's phone helper (the maker's library, not fetched).
 */
package com.gpaddyads.utilitys;

import android.os.Build;

public class PhoneUtility {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
