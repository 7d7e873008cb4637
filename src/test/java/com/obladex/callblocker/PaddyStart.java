/*
 * It asserts nothing, so it fails only if startup, drawing or the file write throws. The main
 * looper is idled before anything is read, so the posted fragment work and the notification
 * already exist. Native graphics mode lets drawing produce real pixels rather than a blank bitmap.
 */
package com.obladex.callblocker;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.obladex.callblocker.screen.PaddyInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; the test run leaves it out): launches the main screen as Android would,
 * under Robolectric, prints what it shows and saves it as target/paddy_main.png.
 * Run: mvn -q test -Dtest=PaddyStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaddyStart {

    @Test
    public void start() throws Exception {
        PaddyInitActivity activity = Robolectric.buildActivity(PaddyInitActivity.class).setup().get();
        // Runs the work posted during setup, such as the fragment commit, before the frame
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Screen: " + activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        System.out.println("Enabled: " + ((CheckBox) activity.findViewById(R.id.switch_enable_call_blocker)).isChecked());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title and text come from the "android.title" and "android.text" extras, which
        // setContentTitle and setContentText fill.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            System.out.println("Notification: " + notification.getNotification().extras.getCharSequence("android.title")
                    + " - " + notification.getNotification().extras.getCharSequence("android.text"));
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view, already laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/paddy_main.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/paddy_main.png");
    }
}
