/*
 * A fragment for the time mode screen that only inflates its layout.
 */
package com.obladex.callblocker.screen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obladex.callblocker.R;

public class TimeModeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes false because the fragment manager, not the inflater, adds this view to the
		// container.
		return inflater.inflate(R.layout.paddy_time_mode_fragment, container, false);
	}
}
