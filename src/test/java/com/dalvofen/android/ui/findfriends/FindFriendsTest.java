/*
 * Robolectric tests cover finding and inviting friends from the device's contacts. A
 * ContentProvider registered under the contacts authority serves contacts that each test inserts,
 * and the app matches them against accounts on the test server. Members and outsiders appear in
 * one checkable list, and confirming follows the checked members and emails invitations to the
 * checked outsiders. Helpers wait for the list, read its rows as text, press Done and accept the
 * dialog; the tests then read the server's invitations and the user's leads. The screen is reached
 * from the search page, opened directly, or reached through the first-time flow.
 */
package com.dalvofen.android.ui.findfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.findfriends.findfriends.FindInviteActivity;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.dalvofen.android.ui.ftux.ShareHappyPromptFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Opening the search page, searching and reading results go through SearchTest's helpers.
 */
public class FindFriendsTest extends AppTest {

    /**
     * The device's contacts: answers the app's two queries (the contacts, then a contact's email
     * rows) from the name and email rows a test inserts.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is {id, name, email}; ids are assigned in insert order starting at 1, so every
         * inserted email makes its own contact.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The id is the row count after adding, so the third insert gets "3" and a contacts
            // URI ending in 3.
            rows.add(new Object[] {String.valueOf(rows.size() + 1), values.get(Email.DISPLAY_NAME), values.get(Email.DATA)});
            return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(rows.size()));
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only two queries are told apart: the contacts URI returns just ids, and any other
            // URI is treated as the email lookup, with args[0] as the contact id.
            boolean contacts = uri.equals(ContactsContract.Contacts.CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(contacts ? new String[] {ContactsContract.Contacts._ID}
                    : new String[] {Email.CONTACT_ID, Email.DISPLAY_NAME, Email.DATA});
            for (Object[] row : rows) {
                if (contacts) cursor.addRow(new Object[] {row[0]});
                else if (row[0].equals(args[0])) cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUpContacts() {
        // A new provider instance is registered before each test, so its rows start empty.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    static void addContact(String name, String email) {
        ContentValues values = new ContentValues();
        values.put(Email.DISPLAY_NAME, name);
        values.put(Email.DATA, email);
        // The insert goes through the resolver, which routes it to the provider registered above.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Email.CONTENT_URI, values);
    }

    static RecyclerView loadedList(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Waits until the adapter exists and every one of its items has a laid-out child.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** The friend rows shown, as "name (origin)", with " [x]" when checked. */
    static List<String> friendRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Headers and the select-all controls have no checkable container, so they are
            // skipped.
            if (row.findViewById(R.id.checkable_container) == null) continue;
            rows.add(text(row, R.id.name) + " (" + text(row, R.id.origin) + ")"
                    + (((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? " [x]" : ""));
        }
        return rows;
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // For members, the displayed name is the account's name, not the contact's, so a
            // member saved as "Bobby" is found under the account name.
            if (row.findViewById(R.id.name) != null && text(row, R.id.name).equals(name)) return row;
        }
        throw new AssertionError("no row for " + name);
    }

    /** Presses Done and yes in its dialog; returns the dialog's question. */
    static String confirm(View screen) {
        // The wait ends on any toast, including one left over from earlier, so a test that
        // confirms twice resets the toasts before the second press.
        screen.findViewById(R.id.confirm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(dialog).getMessage().toString();
    }

    private Set<String> invitedEmails() {
        Set<String> emails = new TreeSet<>();
        // Every invitation must use the email channel; the TreeSet makes the comparison ignore
        // order and duplicates.
        for (JsonObject invitation : server.invitations()) {
            assertEquals("email", invitation.get("channel").getAsString());
            emails.add(invitation.getAsJsonObject("recipient").get("email").getAsString());
        }
        return emails;
    }

    @Test
    public void contactsFromThePromptSplitIntoPeopleToFollowAndToInviteAndConfirmSendsBoth() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        JsonObject cy = register("Cy");
        // A member who is already followed is not offered, and the user's own email is not offered
        // either.
        follow(ann, cy);
        addContact("Zoe Outside", "zoe@elsewhere.example");
        addContact("Bobby", email(bob));
        addContact("Cy", email(cy));
        addContact("Me", email(ann));
        addContact("Al Outside", "al@elsewhere.example");
        logInApp(ann);
        MainActivity main = SearchTest.openFindFriends();

        SearchTest.searchFragment(main).getView().findViewById(R.id.find_friends).performClick();
        Intent next = nextStartedActivity();
        assertEquals(FindInviteActivity.class.getName(), next.getComponent().getClassName());
        FindInviteActivity findInvite = Robolectric.buildActivity(FindInviteActivity.class, next).setup().get();
        RecyclerView list = loadedList(findInvite.getWindow().getDecorView());
        // Cy is followed already and Ann is herself: neither is offered
        assertEquals(List.of("Bob Tester (Already a member) [x]", "Al Outside (From your contacts) [x]",
                "Zoe Outside (From your contacts) [x]"), friendRows(list));
        // One member and two outsiders start out checked.
        assertEquals("1", text(list, R.id.happier_num_checked));
        assertEquals("2", text(list, R.id.address_book_num_checked));
        // The screenshot waits until the member's avatar has loaded.
        TestSupport.idleUntil(() -> ((ImageView) row(list, "Bob Tester").findViewById(R.id.avatar)).getDrawable() != null);
        shot(findInvite, "find_friends");

        // Three means the one member plus the two outsiders.
        assertEquals("Follow and invite 3 friends?", confirm(findInvite.getWindow().getDecorView()));
        assertEquals("Followed and invited 3 friends", ShadowToast.getTextOfLatestToast());
        assertTrue(findInvite.isFinishing());
        TestSupport.idleUntil(() -> invitedEmails().size() == 2 && leadsOf(ann).size() == 2);
        assertEquals(Set.of("al@elsewhere.example", "zoe@elsewhere.example"), invitedEmails());
        // The leads hold the member followed earlier plus the one followed by this confirm.
        assertEquals(Set.of(id(bob), id(cy)), leadsOf(ann));

        // back on the search screen, once the app holds the new lead list, Bob's row agrees
        HappierApi api = ((SearchFragment) SearchTest.searchFragment(main)).api;
        LeadList[] leads = new LeadList[1];
        TestSupport.idleUntil(() -> {
            // Each poll asks for the leads again until the member followed by the confirm has a
            // following status.
            api.getLeads(answer -> leads[0] = answer, error -> { });
            return leads[0] != null && leads[0].getFollowingStatus(new ObjectId(id(bob))) != null;
        });
        SearchTest.search(main, "Bob");
        ListView results = SearchTest.results(main);
        // The follow label fills in after the result row appears, so the wait covers both.
        TestSupport.idleUntil(() -> results.getChildCount() == 1 && text(results.getChildAt(0), R.id.follow).length() > 0);
        assertEquals("Following", text(results.getChildAt(0), R.id.follow));
    }

    @Test
    public void selectAllControlsRowsAndTheFilterPickWhoIsFollowedAndInvited() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        JsonObject cy = register("Cy");
        addContact("Bob", email(bob));
        addContact("Cy", email(cy));
        addContact("Al Outside", "al@elsewhere.example");
        addContact("Zoe Outside", "zoe@elsewhere.example");
        logInApp(ann);
        FindInviteActivity findInvite = Robolectric.buildActivity(FindInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindInviteActivity.class).putExtra("origin", "search")).setup().get();
        RecyclerView list = loadedList(findInvite.getWindow().getDecorView());
        // Both members start out checked.
        assertEquals("2", text(list, R.id.happier_num_checked));

        // unchecking all contacts unchecks every contact row and leaves the members checked
        list.findViewById(R.id.address_book_checkbox).performClick();
        TestSupport.idleUntil(() -> true);
        assertEquals("0", text(list, R.id.address_book_num_checked));
        assertEquals(List.of("Bob Tester (Already a member) [x]", "Cy Tester (Already a member) [x]",
                "Al Outside (From your contacts)", "Zoe Outside (From your contacts)"), friendRows(list));

        row(list, "Zoe Outside").findViewById(R.id.clickable_container).performClick();
        // Clicking the outsider's container checks that row, and clicking the member's checkbox
        // unchecks it; the counts follow, at one contact and one member.
        row(list, "Cy Tester").findViewById(R.id.checkbox).performClick();
        assertEquals("1", text(list, R.id.address_book_num_checked));
        assertTrue(((CheckBox) list.findViewById(R.id.address_book_checkbox)).isChecked());
        assertEquals("1", text(list, R.id.happier_num_checked));

        // the filter shows only the matches, without the controls, and keeps the choices
        EditText filter = findInvite.findViewById(R.id.search).findViewById(R.id.search_text);
        filter.setText("zoe");
        // While filtering, only the matching row is shown: the headers and controls are gone, so
        // there is a single child.
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Zoe Outside (From your contacts) [x]"), friendRows(list));
        filter.setText("");
        // With the filter cleared there are eight children again, and the choices made before
        // filtering are kept.
        TestSupport.idleUntil(() -> list.getChildCount() == 8);
        assertEquals(List.of("Bob Tester (Already a member) [x]", "Cy Tester (Already a member)",
                "Al Outside (From your contacts)", "Zoe Outside (From your contacts) [x]"), friendRows(list));

        // Two means the one checked member plus the one checked outsider.
        assertEquals("Follow and invite 2 friends?", confirm(findInvite.getWindow().getDecorView()));
        TestSupport.idleUntil(() -> invitedEmails().size() == 1 && leadsOf(ann).size() == 1);
        assertEquals(Set.of("zoe@elsewhere.example"), invitedEmails());
        assertEquals(Set.of(id(bob)), leadsOf(ann));
    }

    @Test
    public void aConfirmThatFailsSaysSoAndCanBeSentAgain() throws Exception {
        logInApp(register("Ann"));
        addContact("Zoe Outside", "zoe@elsewhere.example");
        FindInviteActivity findInvite = Robolectric.buildActivity(FindInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindInviteActivity.class).putExtra("origin", "search")).setup().get();
        View screen = findInvite.getWindow().getDecorView();
        loadedList(screen);

        // With the server closed the confirm fails with a network toast and the screen stays open;
        // after reopening, the same choices are sent.
        server.close();
        confirm(screen);
        assertEquals(findInvite.getString(R.string.error_network_conn), ShadowToast.getTextOfLatestToast());
        assertFalse(findInvite.isFinishing());

        server.reopen();
        ShadowToast.reset();
        confirm(screen);
        assertEquals("Followed and invited 1 friends", ShadowToast.getTextOfLatestToast());
        assertTrue(findInvite.isFinishing());
        assertEquals(Set.of("zoe@elsewhere.example"), invitedEmails());
    }

    @Test
    public void theFirstTimeFlowFollowsContactsOnTheAppAndGoesOnToSharing() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        addContact("Bob", email(bob));
        logInApp(ann);
        FtuxActivity ftux = Robolectric.buildActivity(FtuxActivity.class).setup().get();
        RecyclerView list = loadedList(ftux.getWindow().getDecorView());
        assertEquals(List.of("Bob Tester (Already a member) [x]"), friendRows(list));
        // The first-time list offers only the member, and no contacts are checked.
        assertEquals("0", text(list, R.id.address_book_num_checked));

        assertEquals("Follow and invite 1 friends?", confirm(ftux.getWindow().getDecorView()));
        // After the confirm the flow moves on to the share prompt. No outsider was listed, so no
        // invitation is recorded.
        TestSupport.idleUntil(() -> ftux.getFragment() instanceof ShareHappyPromptFragment && ftux.getFragment().getView() != null);
        TestSupport.idleUntil(() -> leadsOf(ann).size() == 1);
        assertEquals(Set.of(id(bob)), leadsOf(ann));
        assertTrue(server.invitations().isEmpty());
        shot(ftux, "find_friends_ftux_next");
    }
}
