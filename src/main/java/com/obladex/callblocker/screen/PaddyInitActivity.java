/*
 * Main screen of the app: a navigation drawer whose entries swap the home, whitelist and time-mode
 * fragments into one container, open the settings screen, or send the user to store pages and
 * other apps. onCreate runs in a set order: it registers a contacts observer, loads preferences,
 * posts the status notification, inflates the layout and starts ad loading, then calls bindView to
 * look up views and setListener to attach handlers and show the first fragment. The enable switch,
 * the "enable_app" preference, the status text and the notification are kept in step by the switch
 * listener. Contact changes reach the handler as message 1, which reloads contacts unless the
 * application's isCall flag asks to skip one change.
 */
package com.obladex.callblocker.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.gpaddyads.enums.RequestMethod;
import com.gpaddyads.services.RestClient;
import com.gpaddyads.utilitys.ConnectionUtility;
import com.gpaddyads.utilitys.PhoneUtility;
import com.obladex.callblocker.R;
import com.obladex.callblocker.screen.fragment.HomeFragment;
import com.obladex.callblocker.screen.fragment.TimeModeFragment;
import com.obladex.callblocker.screen.fragment.WhiteListFragment;
import com.obladex.utils.Check;
import com.obladex.utils.ComonValues;
import com.obladex.utils.CustomLayoutRipple;
import com.obladex.utils.CustomStatusBar;
import com.obladex.utils.ManagerContacts;
import com.obladex.utils.PaddyApplication;
import com.obladex.utils.PaddyItemString;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaddyInitActivity extends AppCompatActivity{
	
	/**
	 * Parameter names for the request that sendData builds: FUNCTION_TAG carries FUNCTION_NAME as
	 * its value, and the other keys carry the caller's arguments.
	 */
	public static String FUNCTION_TAG = "func_tag";
	public static String FUNCTION_NAME = "insert_event_app";
	public static String PACKAGE_NAME = "package_name";
	public static String EMAIL = "email";
	public static String NAME = "name";
	public static String EXTRA_INFO = "extra_info";
	public static int SUCCESS = 1;
	public static int FAILLURE = 0;
	/**
	 * Time in milliseconds of the last back press; onBackPressed compares it with the current time
	 * to detect a second press within two seconds.
	 */
	long back_pressed;
	public CheckBox switch_enable_setting;
	/**
	 * Replaced on each sendData call and read later by RequestFullVersionTask on a background
	 * thread, so the task always sends the parameters of the latest call.
	 */
	private RestClient client;
	/**
	 * Index of the shown fragment: 0 home, 1 whitelist, 2 time mode. getFragment maps it to a
	 * class, and onBackPressed and onDestroy reset it to 0.
	 */
	private int _CurrentFragment = 0;
	private Toolbar mToolbar;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Single preferences file "myPrefs" holding enable_app, enable_notification, show_tips_again,
	 * FRAGMENT and the stored user email and name; mEditor writes to it and is re-fetched before
	 * some writes.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor mEditor;
	private LinearLayout layout_sliding_menu;
	private LayoutRipple item_home, item_whitelist, item_time_mode, item_setting,
			item_likeus, item_more_app, callblockerb, exitb;
	private LayoutRipple offerb;
	private LayoutRipple ramb;
	private View view_statusbar;
	private RelativeLayout item_pro_version;
	private TextView tvEnable;
	private static final String TAG = "PaddyInitActivity";
	private TextView text_group, title_fragment;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Kept in a field so onDestroy can unregister the same observer instance that onCreate
	 * registered.
	 */
	private ContentObserver contactsObserver;

	protected void onCreate(Bundle savedInstanceState) {
		// The observer is bound to the handler, so onChange runs on the thread that created the
		// handler. The handler field is set at construction, before onCreate runs, so it is never
		// null here. onDestroy unregisters it, so a recreated activity doesn't add a second one.
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactsObserver = new ContentObserver(
				handler) {
			// A change seen while PaddyApplication.isCall is true only clears the flag, so exactly
			// one notification is skipped; any other change posts message 1 and the handler
			// reloads all contacts.
			public void onChange(boolean selfChange) {
				if (!PaddyApplication.isCall) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} else {
					PaddyApplication.isCall = false;
				}
				super.onChange(selfChange);
			}
			// Returning true means onChange also fires for changes reported with this observer as
			// their source.
			public boolean deliverSelfNotifications() {
				return true;
			}
		});

		// Preferences must be loaded first, because notification() just below and bindView both
		// read them.
		preferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
		mEditor = preferences.edit();
		// This value is only provisional: setListener overwrites it with
		// PaddyApplication.FRAGMENT_INDEX before any fragment is chosen.
		_CurrentFragment = preferences.getInt("FRAGMENT", 0);
		notification();
		PaddyItemString.setCurrentLanguage(getApplicationContext());
		super.onCreate(savedInstanceState);
		// The layout must be inflated before bindView, which looks up every view by id.
		setContentView(R.layout.paddy_main_activity);
		// AdMod
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The interstitial is loaded once here, and every later show() is guarded by isLoaded(),
		// so a failed or pending load shows nothing.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest2);

		// bindView must run before setListener, which uses the views and the switch it assigns.
		bindView();
		setListener();
	}

	private void bindView() {
		mToolbar = findViewById(R.id.toolbar);
		mToolbar.setTitle(getString(R.string.paddy_app_name));
		mDrawerLayout = findViewById(R.id.drawer_layout);

		layout_sliding_menu = findViewById(R.id.layout_sliding_menu);
		item_home = findViewById(R.id.item_home);
		item_whitelist = findViewById(R.id.item_whitelist);
		item_time_mode = findViewById(R.id.item_time_mode);
		item_setting = findViewById(R.id.item_setting);
		item_likeus = findViewById(R.id.item_likeus);
		item_more_app = findViewById(R.id.item_more_app);
		callblockerb = findViewById(R.id.callblockerb);
		ramb = findViewById(R.id.ramb);
		offerb = findViewById(R.id.offerb);
		exitb = findViewById(R.id.exitb);
		// Every drawer entry gets the same translucent gray ripple colour.
		CustomLayoutRipple.setOriginRiple(item_home, "#1A333333");
		CustomLayoutRipple.setOriginRiple(exitb, "#1A333333");
		CustomLayoutRipple.setOriginRiple(callblockerb, "#1A333333");
		CustomLayoutRipple.setOriginRiple(ramb, "#1A333333");
		CustomLayoutRipple.setOriginRiple(offerb, "#1A333333");
		CustomLayoutRipple.setOriginRiple(item_whitelist, "#1A333333");
		CustomLayoutRipple.setOriginRiple(item_likeus, "#1A333333");
		CustomLayoutRipple.setOriginRiple(item_more_app, "#1A333333");
		CustomLayoutRipple.setOriginRiple(item_setting, "#1A333333");
		CustomLayoutRipple.setOriginRiple(item_time_mode, "#1A333333");

		tvEnable = findViewById(R.id.tvEnable);
		// The status line shows the stored email; only its colour reflects whether the app is
		// enabled, the same rule the switch listener applies.
		boolean enableApp = preferences.getBoolean("enable_app", true);
		String email = preferences.getString(ComonValues.USER_EMAIL, "");
		tvEnable.setText(email);
		if (enableApp) {
			tvEnable.setTextColor(getResources().getColor(R.color.color_text_white));
		} else {
			tvEnable.setTextColor(getResources().getColor(R.color.color_text_content));
		}
		switch_enable_setting = mToolbar.findViewById(R.id.switch_enable_call_blocker);
		view_statusbar = findViewById(R.id.view_statusbar);
		text_group = findViewById(R.id.text_group);
		title_fragment = mToolbar.findViewById(R.id.title_fragment);
		item_pro_version = findViewById(R.id.item_pro_version);
		CustomStatusBar.setStatusBarColorToolBar(view_statusbar, getResources().getColor(R.color.color_toolbar), this);
		// The switch is set before setListener attaches its listener, so restoring the saved state
		// does not fire tips, ads or notification updates.
		switch_enable_setting.setChecked(preferences.getBoolean("enable_app", true));
		text_group.setLinksClickable(true);
		text_group.setMovementMethod(LinkMovementMethod.getInstance());
		TextView name_group = findViewById(R.id.name_group);
		// The drawer takes five sixths of the display width using integer math, e.g. 1080 px gives
		// 1080 * 5 / 6 = 900 px.
		layout_sliding_menu.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
		TextView text_paddy_pro_version = findViewById(R.id.text_paddy_pro_version);
		TextView lbHome = findViewById(R.id.lbHome);
		TextView lbWhitelist = findViewById(R.id.lbWhitelist);
		TextView lbTimeMode = findViewById(R.id.lbTimeMode);
		TextView lbSetting = findViewById(R.id.lbSetting);
		TextView lbLikeUs = findViewById(R.id.lbLikeUs);
		TextView lbMoreApp = findViewById(R.id.lbMoreApp);
		TextView ramb1 = findViewById(R.id.ramb1);
		TextView offerb1 = findViewById(R.id.offerb1);
		TextView callblockerb1 = findViewById(R.id.callblockerb1);
		TextView exitb1 = findViewById(R.id.exitb1);
		Check.setTypefaceLight(name_group, tvEnable, text_paddy_pro_version, lbHome, lbLikeUs, lbMoreApp, lbSetting,
				lbTimeMode, lbWhitelist, ramb1, callblockerb1, exitb1, offerb1);
	}

	/**
	 * Posts the status notification only when both enable_app and enable_notification are true
	 * (both default to true); when the app is disabled nothing is posted here.
	 */
	public void notification(){
		String paddy_status = "";
		boolean enableApp = preferences.getBoolean("enable_app", true);
		if (enableApp) {
			paddy_status = getString(R.string.paddy_enable_call);
		} else {
			paddy_status = getString(R.string.paddy_disable_call);
		}
		if (preferences.getBoolean("enable_notification", true)) {
			if (enableApp) {
				Check.notification(true, false, PaddyInitActivity.this, getString(R.string.paddy_app_name), paddy_status);
			}
		}
	}

	/**
	 * Highlights one of four drawer entries (0 home, 1 whitelist, 2 time mode, 3 settings) and
	 * resets the other three; any other position leaves all backgrounds unchanged.
	 */
	public void changeBackgroundItem(int position) {
		switch (position) {
		case 0:
			item_home.setBackgroundColor(getResources().getColor(R.color.color_item_menu_press));
			item_whitelist.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_time_mode.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_setting.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			break;
		case 1:
			item_home.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_whitelist.setBackgroundColor(getResources().getColor(R.color.color_item_menu_press));
			item_time_mode.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_setting.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			break;
		case 2:
			item_home.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_whitelist.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_time_mode.setBackgroundColor(getResources().getColor(R.color.color_item_menu_press));
			item_setting.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			break;
		case 3:
			item_home.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_whitelist.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_time_mode.setBackgroundColor(getResources().getColor(R.color.color_item_menu));
			item_setting.setBackgroundColor(getResources().getColor(R.color.color_item_menu_press));
			break;
		}
	}

	public void showTips() {
		// The dialog shows until the user has saved a checked checkbox; the key defaults to false,
		// so first-time users see it.
		boolean show_tips_again = preferences.getBoolean("show_tips_again", false);
		if (!show_tips_again) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.checkbox_tips);
			TextView tvTitle = dialog.findViewById(R.id.tvTitle);
			TextView tvContent = dialog.findViewById(R.id.tvContent);
			TextView tvChecbox = dialog.findViewById(R.id.tvCheckbox);
			Check.setTypefaceLight(tvChecbox, tvContent);
			tvTitle.setTypeface(PaddyApplication.MY_TYPEFACE_BOLD);
			TextView tvOk = dialog.findViewById(R.id.tvOK);
			tvOk.setTypeface(PaddyApplication.MY_TYPEFACE_LIGHT);
			final CheckBox box = dialog.findViewById(R.id.checkbox);
			tvOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checking the box and pressing OK stores true, which stops showTips from ever
					// opening the dialog again.
					mEditor.putBoolean("show_tips_again", box.isChecked());
					mEditor.commit();
					dialog.dismiss();
					// AdMod
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
			});
			dialog.show();

		}
	}

	/**
	 * Builds the five request parameters in a new RestClient and hands sending to
	 * RequestFullVersionTask, so no network work runs on the UI thread.
	 */
	public void sendData(String packageName, String mail, String name, String extraInfo) {
		client = new RestClient();
		ArrayList<NameValuePair> listParas = new ArrayList<NameValuePair>();
		listParas.add(new BasicNameValuePair(FUNCTION_TAG, FUNCTION_NAME));
		listParas.add(new BasicNameValuePair(PACKAGE_NAME, packageName));
		listParas.add(new BasicNameValuePair(EMAIL, mail));
		listParas.add(new BasicNameValuePair(NAME, name));
		listParas.add(new BasicNameValuePair(EXTRA_INFO, extraInfo));
		client.addListParam(listParas);
		// The empty argument is ignored; the task reads the request from the client field instead.
		new RequestFullVersionTask().execute("");
	}

	/**
	 * Show the new version dialog
	 */
	public void showTipsNewVersion() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.paddy_new_version);
		TextView tvContent = dialog.findViewById(R.id.tvContent);
		// The content string is parsed as HTML, so its markup is rendered rather than shown as
		// text.
		tvContent.setText(Html.fromHtml(getString(R.string.html_new_version)));
		// A transparent window background keeps the default dialog frame from showing around the
		// custom layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button btnRegister = dialog.findViewById(R.id.btnRegister);
		ImageView imgClose = dialog.findViewById(R.id.imgClose);
		btnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mail = "";
				String name = "";
				try {
					mail = preferences.getString(ComonValues.USER_EMAIL, "");
					// When no name is stored, the device name is used; if reading either
					// preference throws, both values stay as empty strings.
					name = preferences.getString(ComonValues.USER_NAME, PhoneUtility.getDeviceName());
				} catch (Exception e) {
				}
				// The dialog closes only after a send is started while online; offline, a toast is
				// shown and the dialog stays open for another try.
				if (ConnectionUtility.isOnline(PaddyInitActivity.this)) {
					sendData(PaddyInitActivity.this.getPackageName(), mail, name, "");
					dialog.dismiss();
				} else {
					Toast.makeText(PaddyInitActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@SuppressLint("NewApi")
	private void setListener() {
		// The starting fragment comes from the app-wide index that the drawer handlers update, so
		// a recreated activity reopens the last chosen fragment.
		_CurrentFragment = PaddyApplication.FRAGMENT_INDEX;
		// Zero or any negative index shows home with the enable switch visible; the switch is only
		// shown on the home fragment.
		if (_CurrentFragment <= 0) {
			switch_enable_setting.setVisibility(View.VISIBLE);
			setFragment(0, HomeFragment.class);
		} else {
			switch_enable_setting.setVisibility(View.GONE);
			// For example index 2 gives TimeModeFragment with the switch hidden; an index above 2
			// falls back to HomeFragment in getFragment but still hides the switch.
			setFragment(_CurrentFragment, getFragment(_CurrentFragment));
		}

		// Sliding menu
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.paddy_app_name,
				R.string.paddy_app_name) {
			@Override
			public void onDrawerClosed(View drawerView) {
				// AdMod
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				super.onDrawerClosed(drawerView);
				// Rebuilds the options menu so it matches the new drawer state.
				invalidateOptionsMenu();
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				// AdMod
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		item_pro_version.setClickable(true);
		item_pro_version.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// AdMod
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				// Opens the other app when it is installed; otherwise asks before sending the user
				// to its store page.
				if (Check.isPackageInstalled("com.obladex.callrecorder", PaddyInitActivity.this)) {
					Check.openPackageName(PaddyInitActivity.this, "com.obladex.callrecorder");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(PaddyInitActivity.this);
					builder.setMessage(getString(R.string.gotomarket));
					// The negative button, labelled OK, opens the store page and ignores any
					// failure to start it; the positive Cancel button has no listener and only
					// closes the dialog.
					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								startActivity(new Intent(android.content.Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ "com.obladex.callrecorder")));
							} catch (Exception e2) {
							}
						}
					});
					builder.setPositiveButton("Cancel", null);
					builder.show();
				}
			}
		});

		// Runs for every user toggle: shows a loaded interstitial, offers tips, saves the new
		// state, then updates the status text colour and the notification.
		switch_enable_setting.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// AdMod
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

				// showTips only opens a dialog, so the preference write below happens at once
				// rather than after the user answers.
				showTips();

				mEditor.putBoolean("enable_app", switch_enable_setting.isChecked());
				mEditor.commit();
				String enableView;
				if (isChecked) {
					enableView = getString(R.string.enable);
				} else {
					enableView = getString(R.string.disable);
				}
				String email = preferences.getString(ComonValues.USER_EMAIL, "");
				tvEnable.setText(email);
				if (isChecked) {
					tvEnable.setTextColor(getResources().getColor(R.color.color_text_white));

					// The notification preference is checked only when enabling; disabling always
					// calls Check.notification with false, whatever that preference says.
					if (preferences.getBoolean("enable_notification", true)) {
						Check.notification(true, false, PaddyInitActivity.this, getString(R.string.paddy_app_name),
								enableView);
					}
				} else {
					tvEnable.setTextColor(getResources().getColor(R.color.color_text_content));
					Check.notification(false, false, PaddyInitActivity.this, getString(R.string.paddy_app_name), enableView);
				}
			}
		});

		item_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// AdMod
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				// The index is stored both locally and in PaddyApplication.FRAGMENT_INDEX so
				// setListener can restore it after the activity is recreated.
				_CurrentFragment = 0;
				PaddyApplication.FRAGMENT_INDEX = _CurrentFragment;
				switch_enable_setting.setVisibility(View.VISIBLE);
				setFragment(0, getFragment(_CurrentFragment));
				title_fragment.setText(getText(R.string.paddy_home));
				// After swapping the fragment the drawer is closed and redrawn, then the home
				// entry is highlighted.
				layout_sliding_menu.setSelected(true);
				mDrawerLayout.closeDrawer(layout_sliding_menu);
				layout_sliding_menu.invalidate();
				changeBackgroundItem(0);
			}
		});

		item_whitelist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the home entry but without the interstitial, and the enable switch
				// is hidden on this screen.
				_CurrentFragment = 1;
				PaddyApplication.FRAGMENT_INDEX = _CurrentFragment;
				switch_enable_setting.setVisibility(View.GONE);
				setFragment(1, getFragment(_CurrentFragment));
				title_fragment.setText(getText(R.string.paddy_whitelist));
				layout_sliding_menu.setSelected(true);
				mDrawerLayout.closeDrawer(layout_sliding_menu);
				layout_sliding_menu.invalidate();
				changeBackgroundItem(1);
			}
		});

		item_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings opens as a separate activity rather than a fragment, so the index is
				// unchanged and the drawer stays open; only the highlight moves to entry 3.
				startActivity(new Intent(PaddyInitActivity.this, PaddySettingsActivity.class));
				changeBackgroundItem(3);
			}
		});

		item_time_mode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the whitelist entry, selecting TimeModeFragment.
				_CurrentFragment = 2;
				PaddyApplication.FRAGMENT_INDEX = _CurrentFragment;
				switch_enable_setting.setVisibility(View.GONE);
				setFragment(2, getFragment(_CurrentFragment));
				title_fragment.setText(getText(R.string.paddy_time_mode));
				layout_sliding_menu.setSelected(true);
				mDrawerLayout.closeDrawer(layout_sliding_menu);
				layout_sliding_menu.invalidate();
				changeBackgroundItem(2);
			}
		});
		item_likeus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tries the store app's market scheme first; if no activity handles it, the same
				// listing opens as a web page.
				Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri1);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
				}
			}
		});
		item_more_app.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same fallback pattern as the rate entry: a store search first, a web page if no
				// store app can handle it.
				Uri uri = Uri.parse("market://search?q=pub:" + "exampledev");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id="
							+ "0000000000000000000")));
				}
			}
		});
		ramb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same install check and store dialog as the pro-version entry, for a different
				// package and without the interstitial.
				if (Check.isPackageInstalled("com.obladex.cxram", PaddyInitActivity.this)) {
					Check.openPackageName(PaddyInitActivity.this, "com.obladex.cxram");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(PaddyInitActivity.this);
					builder.setMessage(getString(R.string.gotomarket));
					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								startActivity(new Intent(android.content.Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ "com.obladex.cxram")));
							} catch (Exception e2) {
							}
						}
					});
					builder.setPositiveButton("Cancel", null);
					builder.show();
				}
			}
		});
		callblockerb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same behaviour as the pro-version entry for the same package, but without
				// showing the interstitial.
				if (Check.isPackageInstalled("com.obladex.callrecorder", PaddyInitActivity.this)) {
					Check.openPackageName(PaddyInitActivity.this, "com.obladex.callrecorder");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(PaddyInitActivity.this);
					builder.setMessage(getString(R.string.gotomarket));
					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								startActivity(new Intent(android.content.Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ "com.obladex.callrecorder")));
							} catch (Exception e2) {
							}
						}
					});
					builder.setPositiveButton("Cancel", null);
					builder.show();
				}
			}
		});
		exitb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity and then ends the whole process, not just this screen.
				finish();
				System.exit(0);
			}
		});

		offerb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the offer screen from the clicked view's context.
				Intent intent = new Intent(view.getContext(), ad2net.class);
				view.getContext().startActivity(intent);

			}
		});

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restore makes the drawer indicator match whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle can update its indicator for the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Creates a fresh instance of the given class and replaces whatever sits in frame_container;
	 * the position argument does not affect which fragment is shown.
	 */
	public void setFragment(int position, Class<? extends Fragment> fragmentClass) {

		try {
			// newInstance needs a public no-argument constructor; if it fails, the exception is
			// caught and logged and the old fragment stays.
			Fragment fragment = fragmentClass.newInstance();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// The class's simple name is used as the fragment tag, so it can later be looked up by
			// that name.
			fragmentTransaction.replace(R.id.frame_container, fragment, fragmentClass.getSimpleName());
			fragmentTransaction.commit();
			// Logs the class for the _CurrentFragment field, which callers set before calling this
			// method.
			Log.e("Current Fragment: ", getFragment(_CurrentFragment).toString());
		} catch (Exception ex) {
			Log.e("setFragment", ex.getMessage());
		}
	}

	/**
	 * Maps an index to a fragment class; any index outside 0 to 2 falls back to HomeFragment.
	 */
	private Class<? extends Fragment> getFragment(int position) {
		Class<? extends Fragment> _Fragment = null;
		switch (position) {
		case 0:
			_Fragment = HomeFragment.class;
			break;
		case 1:
			_Fragment = WhiteListFragment.class;
			break;
		case 2:
			_Fragment = TimeModeFragment.class;
			break;
		default:
			_Fragment = HomeFragment.class;
			break;
		}
		return _Fragment;
	}

	/**
	 * Exits only on a second press within 2000 ms; e.g. presses at 10000 and 11500 finish because
	 * 12000 > 11500, while a second press at 12500 shows the toast again.
	 */
	public void onBackPressed() {
		if (back_pressed + 2000 > System.currentTimeMillis()) {
			_CurrentFragment = 0;
			// Before finishing, the saved FRAGMENT index is reset to 0, the same value onDestroy
			// writes.
			mEditor = preferences.edit();
			mEditor.putInt("FRAGMENT", _CurrentFragment);
			mEditor.commit();
			finish();
		} else {
			Toast.makeText(getBaseContext(), R.string.quit, Toast.LENGTH_SHORT).show();
			// AdMod
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
		// Updated on every press, so each toast starts a new two-second window.
		back_pressed = System.currentTimeMillis();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy so contact changes no longer post reload messages to
		// this activity's handler.
		getContentResolver().unregisterContentObserver(contactsObserver);
		_CurrentFragment = 0;
		mEditor = preferences.edit();
		// The FRAGMENT preference is always left at 0 on destroy; restoring the shown fragment
		// relies on PaddyApplication.FRAGMENT_INDEX instead.
		mEditor.putInt("FRAGMENT", _CurrentFragment);
		mEditor.commit();
	}

	/**
	 * Sends the request prepared in client as a GET off the UI thread; the result is always an
	 * empty string and nothing is done with it afterwards.
	 */
	public class RequestFullVersionTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// Reads the client field when the task runs, so sendData must assign it before the
				// task starts.
				client.excute(RequestMethod.GET);
			} catch (UnsupportedEncodingException e) {
				// An encoding failure is only printed; the task still completes normally.
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Receives broadcasts and only writes the context, the intent and the tag to the debug log.
	 */
	public class UpdateLogCallUI extends BroadcastReceiver {
		private static final String TAG = "updateLogCallUI";

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, context.toString() + intent.toString() + TAG);
		}
	}

	/**
	 * Created in a field initializer on the activity's constructing thread and bound to that
	 * thread's looper, so contact reloads run there; message 1 is the only code it acts on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				ManagerContacts.getAllContacts(PaddyInitActivity.this);
			}
		}
	};
	private long currentTime = 0;
	private long prevTime = 0;
}
