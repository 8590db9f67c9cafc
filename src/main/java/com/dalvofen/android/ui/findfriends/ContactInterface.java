/*
 * Collects email addresses from the device address book into an Rx Observable. When subscribed, it
 * queries every contact, then queries the email rows for each contact id and adds an
 * AddressBookContact for each non-null email. It emits the whole list once and then completes,
 * skipping either signal if the subscriber has already unsubscribed. The queries run on whichever
 * thread subscribes.
 */
package com.dalvofen.android.ui.findfriends;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dalvofen.android.utilities.HLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ContactInterface {

    public static Observable<List<AddressBookContact>> getContactEmails(final Context context) {
        Observable<List<AddressBookContact>> query = Observable.create(
                subscriber -> {
                    ArrayList<AddressBookContact> contacts = new ArrayList<>();
                    ContentResolver cr = context.getApplicationContext().getContentResolver();
                    // A null projection, selection and sort order fetch all columns of all
                    // contacts in the provider's default order.
                    Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                    // When there are no contacts the loop is skipped and an empty list is still
                    // emitted.
                    if (cur.getCount() > 0) {
                        while (cur.moveToNext()) {
                            String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                            // One query per contact. The "?" placeholder is bound to the contact
                            // id, so only that contact's email rows come back.
                            Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);

                            while (emails.moveToNext()) {
                                String displayName = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                                String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                                // Rows without an email are dropped, but a null display name is
                                // kept; getDisplayName handles it.
                                if (email != null) {
                                    contacts.add(new AddressBookContact(email, displayName));
                                }
                            }
                            // Each per-contact cursor is closed inside the outer loop, so only one
                            // email cursor is open at a time.
                            emails.close();
                        }
                    }
                    cur.close();

                    HLog.d("done");

                    if(!subscriber.isUnsubscribed()) subscriber.onNext(contacts);
                    if(!subscriber.isUnsubscribed()) subscriber.onCompleted();
                });
        // cache() makes the queries run once and replays the same list to every later subscriber
        // of this observable; each call reads the contacts afresh.
        return query.cache();
    }


    /**
     * Pairs an email address with an optional display name. The constructor takes the email first
     * and the name second.
     */
    public static class AddressBookContact {
        private String name;
        private String email;

        public AddressBookContact(String email, String name) {
            this.name = name;
            this.email = email;
        }

        public String getDisplayName() {
            return this.name != null ? this.name : this.email;
        }

        public String getName() {
            return this.name;
        }

        public String getEmail() {
            return this.email;
        }
    }

}
