/*
 * A settings screen that writes only to the "myPrefs" preferences and to PaddyItemString. The
 * checkbox mirrors one stored flag. Each tap on a list row passes the alias at that row's index to
 * PaddyItemString.changeLanguage.
 */
package com.obladex.callblocker.screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;

import com.obladex.callblocker.R;
import com.obladex.utils.PaddyItemString;

/**
 * The status notification switch ("enable_notification" in "myPrefs") and the language list. A
 * chosen language is stored; the main screen applies it on its next start.
 */
public class PaddySettingsActivity extends AppCompatActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paddy_settings);
		final SharedPreferences preferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
		CheckBox checkbox_notification = findViewById(R.id.checkbox_notification);
		// The default is true when the key was never written, so a fresh install shows the box
		// ticked.
		checkbox_notification.setChecked(preferences.getBoolean("enable_notification", true));
		checkbox_notification.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit writes to disk before it returns, and it does so on the UI thread.
				preferences.edit().putBoolean("enable_notification", isChecked).commit();
			}
		});
		ListView list_language = findViewById(R.id.list_language);
		// The rows come from LANGUAGE_SUPPORTED, and a click's position indexes
		// LANGUAGE_SUPPORTED_ALIAS, so both arrays must keep the same order and length.
		list_language.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				PaddyItemString.LANGUAGE_SUPPORTED));
		list_language.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PaddyItemString.changeLanguage(PaddySettingsActivity.this,
						PaddyItemString.LANGUAGE_SUPPORTED_ALIAS[position]);
			}
		});
	}
}
