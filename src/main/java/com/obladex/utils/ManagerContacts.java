/*
 * Reads every phone-number row from the contacts provider into one shared static list of
 * name/number maps.
 */
package com.obladex.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagerContacts {

    public static final String NAME = "name";
    public static final String NUMBER = "number";
    /**
     * The phone contacts read last, each a map of NAME and NUMBER; refilled by getAllContacts.
     */
    public static final ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();

    /**
     * Clears and refills the same list on each call and returns it, so an adapter given an earlier
     * result sees the new rows. A contact with two numbers gives two maps.
     */
    public static ArrayList<HashMap<String, String>> getAllContacts(Context context) {
        contacts.clear();
        // Sorted by display name. Columns 0 and 1 below follow this projection's order: name, then
        // number.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
        // The resolver answers null when no contacts provider is there.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HashMap<String, String> contact = new HashMap<String, String>();
                contact.put(NAME, cursor.getString(0));
                contact.put(NUMBER, cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        return contacts;
    }
}
