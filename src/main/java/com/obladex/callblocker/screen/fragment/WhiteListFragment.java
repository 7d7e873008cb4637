/*
 * The list is filled from ManagerContacts, with each map's NAME and NUMBER shown on the two text
 * lines of the platform's two-line row.
 */
package com.obladex.callblocker.screen.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import com.obladex.utils.ManagerContacts;

/**
 * Lists the phone contacts, name and number, loaded when the screen opens.
 */
public class WhiteListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter gets the shared list that ManagerContacts refills on each call, so a later
		// reload changes these rows too.
		setListAdapter(new SimpleAdapter(getActivity(), ManagerContacts.getAllContacts(getActivity()),
				android.R.layout.simple_list_item_2, new String[] { ManagerContacts.NAME, ManagerContacts.NUMBER },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
