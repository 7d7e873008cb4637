/*
 * Its only work is to inflate its layout and ask the AdView in it for a banner with a default
 * request.
 */
package com.obladex.callblocker.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obladex.callblocker.R;

/**
 * Offers: shows a banner ad, loaded as the main screen loads its own.
 */
public class ad2net extends AppCompatActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad2net);
		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}
}
