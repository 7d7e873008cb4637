/*
 * Static helpers: one applies the light typeface, one posts or cancels a single ongoing status
 * notification, and two check for or launch another installed app by package name. The
 * notification always uses ID 1, so each post replaces the last one and a single cancel removes
 * it. On Android O and later it goes through one of two channels, one for each sound level.
 */
package com.obladex.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.TextView;

public class Check {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_SILENT = "paddy_status";
    private static final String CHANNEL_SOUND = "paddy_status_sound";

    /**
     * Uses the typeface that PaddyApplication.onCreate sets; before that runs, the field is null.
     */
    public static void setTypefaceLight(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTypeface(PaddyApplication.MY_TYPEFACE_LIGHT);
        }
    }

    /**
     * show true posts (or replaces) the app's one status notification, false cancels it; sound
     * true makes it alert with the default sound.
     */
    public static void notification(boolean show, boolean sound, Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!show) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // A channel's importance is fixed when it is first made, so each alert level has its own.
        String channel = sound ? CHANNEL_SOUND : CHANNEL_SILENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so repeating
            // this on every post is allowed.
            manager.createNotificationChannel(new NotificationChannel(channel, title,
                    sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text)
                .setOngoing(true);
        if (sound) {
            // Only devices before O use these defaults; from O on, the channel's importance
            // decides the sound.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and this
     * method turns that into false.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPackageName(Context context, String packageName) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }
}
