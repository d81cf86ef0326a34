/*
 * Reads the contacts provider's phone rows into a list of name and number pairs, one entry per
 * number.
 */
package lib.util.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

import lib.util.contacts.entity.ContactUser;

public class ContactsHelper {

    /**
     * Every phone number in the phone's contacts, with its contact's name, read through the
     * content resolver; empty when the contacts can't be read (no permission).
     */
    public static ArrayList<ContactUser> queryMobileUsers(Context context) {
        ArrayList<ContactUser> users = new ArrayList<>();
        // The column order sets the indexes read below: 0 is the name and 1 is the number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        } catch (SecurityException e) {
            return users;
        }
        if (cursor == null) {
            return users;
        }
        try {
            while (cursor.moveToNext()) {
                String mobile = cursor.getString(1);
                // Rows with a blank number are skipped; a contact with several numbers gives one
                // entry for each.
                if (mobile != null && mobile.trim().length() > 0) {
                    users.add(new ContactUser(cursor.getString(0), mobile));
                }
            }
        } finally {
            // The cursor is closed also when reading a row throws.
            cursor.close();
        }
        return users;
    }
}
