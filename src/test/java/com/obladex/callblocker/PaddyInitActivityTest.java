/*
 * Robolectric tests that drive the main screen end to end. Each test starts PaddyInitActivity,
 * idles the main looper, acts through the views, and checks "myPrefs", posted notifications, the
 * shown fragment, started intents, dialogs and toasts. Before each test the nested Contacts
 * provider is registered under the contacts authority, so ManagerContacts reads only rows the test
 * adds. The static state in PaddyApplication and ManagerContacts outlives any one activity, so
 * reset() clears it before every test.
 */
package com.obladex.callblocker;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.callblocker.screen.PaddyInitActivity;
import com.obladex.callblocker.screen.PaddySettingsActivity;
import com.obladex.callblocker.screen.ad2net;
import com.obladex.callblocker.screen.fragment.HomeFragment;
import com.obladex.callblocker.screen.fragment.TimeModeFragment;
import com.obladex.callblocker.screen.fragment.WhiteListFragment;
import com.obladex.utils.ComonValues;
import com.obladex.utils.ManagerContacts;
import com.obladex.utils.PaddyApplication;
import com.obladex.utils.PaddyItemString;
import com.gpaddyads.utilitys.PhoneUtility;
import eventserver.EventServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaddyInitActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same "myPrefs" file the activity and the settings screen use, so writes here set the
     * state the activity starts from.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    private PaddyInitActivity activity;

    /** Stands in for the phone's contacts provider; its rows are the test's. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so a test can add rows before the activity queries; reset() empties it.
         */
        static final List<Object[]> rows = new ArrayList<>();
        public boolean onCreate() { return true; }
        /**
         * Returns every row for any URI, ignoring the selection, arguments and sort order. The
         * columns are named after the requested projection, so each row must match its width:
         * name, then number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void reset() {
        // Clears the static fields the activity and its contacts observer use, so one test's
        // values cannot reach the next.
        PaddyApplication.FRAGMENT_INDEX = 0;
        PaddyApplication.isCall = false;
        ManagerContacts.contacts.clear();
        Contacts.rows.clear();
        // ContactsContract.AUTHORITY is the authority of Phone.CONTENT_URI, so the queries
        // ManagerContacts makes reach this fake provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private PaddyInitActivity start() {
        // setup() runs create, start, postCreate, resume and visible. Idling afterwards runs any
        // work the activity posted, such as fragment commits.
        activity = Robolectric.buildActivity(PaddyInitActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles after the click so posted work, such as a fragment commit or a started activity, is
     * done before the asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Counts the notifications currently posted; a cancel lowers the count.
     */
    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * The fragment in the main container, or null when none is attached.
     */
    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private CheckBox enableSwitch() {
        return activity.findViewById(R.id.switch_enable_call_blocker);
    }

    @Test
    public void startShowsHomeWithSwitchDrawerAndNotification() {
        start();
        assertEquals("Call Blocker", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(enableSwitch().isChecked());
        assertEquals(View.VISIBLE, enableSwitch().getVisibility());
        // The sliding menu must be five sixths of the display width in integer arithmetic: a
        // 320-pixel display gives 320 * 5 / 6 = 266.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                activity.findViewById(R.id.layout_sliding_menu).getLayoutParams().width);
        // With no "enable_app" stored, the app counts as enabled and posts the status
        // notification.
        assertEquals(1, notifications());
    }

    @Test
    public void startWhenDisabledPostsNoNotification() {
        // Stored before start() so the activity reads false while it is created.
        prefs.edit().putBoolean("enable_app", false).commit();
        start();
        assertFalse(enableSwitch().isChecked());
        assertEquals(0, notifications());
    }

    @Test
    public void enableSwitchStoresStateAndTogglesNotification() {
        start();
        // One click turns the app off: false is stored, the notification is cancelled and the
        // label takes the content colour. A second click reverses all three.
        enableSwitch().performClick();
        assertFalse(prefs.getBoolean("enable_app", true));
        assertEquals(0, notifications());
        assertEquals(app.getColor(R.color.color_text_content), ((TextView) activity.findViewById(R.id.tvEnable)).getCurrentTextColor());
        enableSwitch().performClick();
        assertTrue(prefs.getBoolean("enable_app", false));
        assertEquals(1, notifications());
        assertEquals(app.getColor(R.color.color_text_white), ((TextView) activity.findViewById(R.id.tvEnable)).getCurrentTextColor());
    }

    @Test
    public void tipsShowUntilTickedInTheDialog() {
        start();
        // Turning the switch off shows the tips dialog.
        enableSwitch().performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        // OK with the box unticked only closes it, so the next switch click shows the tips again.
        tips.findViewById(R.id.tvOK).performClick();
        assertFalse(tips.isShowing());
        enableSwitch().performClick();
        tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        ((CheckBox) tips.findViewById(R.id.checkbox)).setChecked(true);
        // OK with the box ticked stores "show_tips_again" as true, after which the third click
        // shows no new dialog, leaving two shown in all.
        tips.findViewById(R.id.tvOK).performClick();
        assertTrue(prefs.getBoolean("show_tips_again", false));
        enableSwitch().performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerItemsShowTheirScreens() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each row gives the drawer item to click, the fragment it must show, the title text, and
        // the enable switch's visibility (shown only on Home).
        Object[][] items = { { R.id.item_whitelist, WhiteListFragment.class, "Whitelist", View.GONE },
                { R.id.item_time_mode, TimeModeFragment.class, "Time mode", View.GONE },
                { R.id.item_home, HomeFragment.class, "Home", View.VISIBLE } };
        for (Object[] item : items) {
            // Opened without animation before each click, so the close that follows can be watched
            // from the fully open state.
            drawer.openDrawer(GravityCompat.START, false);
            click((Integer) item[0]);
            assertEquals(item[1], screen().getClass());
            assertEquals(item[2], ((TextView) activity.findViewById(R.id.title_fragment)).getText().toString());
            assertEquals(item[3], enableSwitch().getVisibility());
            // The clicked item keeps the pressed colour as its background, which must be a
            // ColorDrawable.
            assertEquals(app.getColor(R.color.color_item_menu_press),
                    ((ColorDrawable) activity.findViewById((Integer) item[0]).getBackground()).getColor());
            // The drawer closes by animation, stepped by computeScroll. This advances it in 16 ms
            // frames, at most 100 of them (1.6 s), until the drawer reports closed.
            for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void whitelistListsThePhoneContacts() {
        // One row in projection order: display name, then number.
        Contacts.rows.add(new Object[] { "Ann", "555-0101" });
        start();
        click(R.id.item_whitelist);
        ListView list = ((WhiteListFragment) screen()).getListView();
        assertEquals(1, list.getCount());
        assertEquals("Ann", ((Map<?, ?>) list.getItemAtPosition(0)).get(ManagerContacts.NAME));
        assertEquals("555-0101", ((Map<?, ?>) list.getItemAtPosition(0)).get(ManagerContacts.NUMBER));
    }

    @Test
    public void contactsChangeReloadsUnlessACallIsFlagged() {
        // A first activity is created and destroyed before a second starts. The one-observer check
        // below proves the destroyed activity unregistered its own.
        Robolectric.buildActivity(PaddyInitActivity.class).setup().destroy();
        start();
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
        Contacts.rows.add(new Object[] { "Ann", "555-0101" });
        // Notifies on the URI the observer watches; the idle lets its onChange run on the main
        // looper.
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(getMainLooper()).idle();
        // Ann was loaded, so the change caused a reload.
        assertEquals(1, ManagerContacts.contacts.size());
        // With the flag set, the next change must be skipped: Bob is not loaded and the flag is
        // cleared, which makes it one-shot.
        PaddyApplication.isCall = true;
        Contacts.rows.add(new Object[] { "Bob", "555-0102" });
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ManagerContacts.contacts.size());
        assertFalse(PaddyApplication.isCall);
    }

    @Test
    public void settingsStoreNotificationAndLanguageForTheNextStart() {
        PaddySettingsActivity settings = Robolectric.buildActivity(PaddySettingsActivity.class).setup().get();
        // Unticks the notification box, which starts ticked.
        settings.findViewById(R.id.checkbox_notification).performClick();
        ListView languages = settings.findViewById(R.id.list_language);
        // The listener reads only the position, so a null view and id 0 are enough.
        languages.performItemClick(null, PaddyItemString.iFrench, 0);
        assertFalse(prefs.getBoolean("enable_notification", true));
        // A main screen started afterwards must apply both settings: no notification, and French
        // as the current language.
        start();
        assertEquals(0, notifications());
        assertEquals("fr", PaddyItemString.getCurrentLanguage(app));
    }

    @Test
    public void storeLinksFallBackToTheWeb() {
        start();
        click(R.id.item_likeus);
        assertEquals("market://details?id=com.obladex.callblocker", shadowOf(app).getNextStartedActivity().getDataString());
        // From here on, startActivity throws ActivityNotFoundException for intents nothing
        // resolves. Only the web URL gets a resolver, so the more-apps item must recover from the
        // failed market intent by opening that page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        click(R.id.item_more_app);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void otherAppsOpenWhenInstalledElseTheStore() {
        // A fake installed app with a launcher activity, so the launch-intent lookup finds it.
        ComponentName ram = new ComponentName("com.obladex.cxram", "com.obladex.cxram.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ram, launcher);
        start();
        // Installed, so the item launches that app's activity directly.
        click(R.id.ramb);
        assertEquals(ram, shadowOf(app).getNextStartedActivity().getComponent());
        // This package is not installed, so the item shows a dialog; its negative button opens the
        // store page over http.
        click(R.id.callblockerb);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://play.google.com/store/apps/details?id=com.obladex.callrecorder",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void offersOpenAd2netWithItsBanner() {
        start();
        click(R.id.offerb);
        Intent offers = shadowOf(app).getNextStartedActivity();
        // Only the class name is checked, because the intent was recorded but not launched.
        assertEquals(ad2net.class.getName(), offers.getComponent().getClassName());
        // Builds ad2net from that intent to check that its layout holds the banner view.
        assertNotNull(Robolectric.buildActivity(ad2net.class, offers).setup().get().findViewById(R.id.adView));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        // Drawer index 2 is stored, and finishing must reset it to 0.
        prefs.edit().putInt("FRAGMENT", 2).commit();
        start();
        // The first back press only shows the quit toast; the second, right after it, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.quit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, prefs.getInt("FRAGMENT", -1));
    }

    @Test
    public void newVersionRegisterSendsTheEventWhenOnline() throws Exception {
        EventServer server = new EventServer(0);
        // The port the event server reports goes into "gpaddyads.server", the property RestClient
        // reads for its target.
        System.setProperty("gpaddyads.server", "http://localhost:" + server.server.getAddress().getPort() + "/");
        // The email the register button must send.
        prefs.edit().putString(ComonValues.USER_EMAIL, "ann@example.com").commit();
        start();
        activity.showTipsNewVersion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRegister).performClick();
        // Waits up to 10 seconds for the server to record a request.
        Map<String, String> event = server.events.poll(10, TimeUnit.SECONDS);
        // Stopped before the asserts so that a failing assert cannot leave it running.
        server.server.stop(0);
        assertEquals("com.obladex.callblocker", event.get("package_name"));
        assertEquals("ann@example.com", event.get("email"));
        assertEquals(PhoneUtility.getDeviceName(), event.get("name"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newVersionStaysOpenOfflineAndCloses() {
        start();
        // With no active network, the connection check reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.showTipsNewVersion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRegister).performClick();
        // Offline, register only shows the network error toast and leaves the dialog open; the
        // close icon then dismisses it.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateLogCallUILogsWhatItReceives() {
        // UpdateLogCallUI is an inner class, so creating it needs an activity instance. onReceive
        // is called directly rather than through a broadcast.
        start().new UpdateLogCallUI().onReceive(app, new Intent("call.log"));
        assertTrue(ShadowLog.getLogsForTag("updateLogCallUI").get(0).msg.contains("call.log"));
    }
}
