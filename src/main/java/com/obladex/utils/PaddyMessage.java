/*
 * Shows the given text as a brief Toast popup in the supplied context.
 */
package com.obladex.utils;

import android.content.Context;
import android.widget.Toast;

public class PaddyMessage {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, 500).show();
    }
}
