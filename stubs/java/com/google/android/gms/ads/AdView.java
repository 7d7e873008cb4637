/*
 * Stand-in for the Google Mobile Ads banner view (an ad service, not served here). It serves
 * nothing: the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this stub, unlike Google Mobile Ads, where loadAd requests a banner and shows it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
