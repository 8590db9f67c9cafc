/*
 * A single Robolectric test edits the profile from Settings. It checks that empty first and last
 * names are refused with toasts, fills in name, bio and two tags, and supplies a photo through a
 * stub media provider and a fake gallery activity. It then saves and checks the user record on the
 * server, the name in the main screen's drawer and the profile page. MediaProvider, accept and
 * type exist only to support that flow.
 */
package com.dalvofen.android.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.settings.editprofile.EditProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class EditProfileTest extends AppTest {

    /** The device's media provider as far as starting the photo picker needs it: it scans a file. */
    public static class MediaProvider extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Saving happens through the activity's accept menu item, so this clicks that item through the
     * shadow rather than a view.
     */
    private static void accept(EditProfileActivity edit) {
        shadowOf(edit).clickMenuItem(R.id.action_accept);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savedProfileShowsInTheDrawerAndOnTheProfile() throws Exception {
        JsonObject ann = register("Ann");
        logInApp(ann);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings button is clicked only after the main screen has a view type and the button
        // exists.
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null && main.findViewById(R.id.settings) != null);
        main.findViewById(R.id.settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStartedActivity()).setup().get();
        SettingsTest.row(settings, R.string.settings_item_edit).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, nextStartedActivity()).setup().get();
        // Waits for the first name to show the loaded value, so the edits below begin from the
        // user's stored profile.
        TestSupport.idleUntil(() -> "Ann".equals(((TextView) edit.findViewById(R.id.first_name)).getText().toString()));

        // Each save attempt here is refused before anything is sent. Clearing the first name gives
        // the missing-first-name toast, and after it is restored, clearing the last name gives the
        // missing-last-name toast.
        type(edit, R.id.first_name, "");
        accept(edit);
        assertEquals(edit.getString(R.string.register_validation_missing_first_name), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.first_name, "Annie");
        type(edit, R.id.last_name, "");
        accept(edit);
        assertEquals(edit.getString(R.string.register_validation_missing_last_name), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.last_name, "Smith");
        type(edit, R.id.bio, "Tea and long walks");
        type(edit, R.id.add_tag_text, "tea");
        edit.findViewById(R.id.add_tag_button).performClick();
        type(edit, R.id.add_tag_text, "walking");
        edit.findViewById(R.id.add_tag_button).performClick();

        // A photo picked from the gallery app of a device with a media provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Adds a fake gallery activity that answers ACTION_CHOOSER in the default category, so the
        // package manager can resolve the chooser that the image click starts.
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "gallery.Pick"));
        IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
        chooser.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "gallery.Pick"), chooser);
        edit.findViewById(R.id.image).performClick();
        Intent pick;
        // Clicking the image can start more than one activity for result, so the loop takes
        // started intents until it reaches the chooser.
        do {
            pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_CHOOSER.equals(pick.getAction()));
        // Writes a real 64 by 64 blue PNG to the cache directory, so the Uri returned as the pick
        // result points to an image that can be decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file Uri back as a successful result for the chooser's request, the way a
        // gallery app would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shot(edit, "edit_profile");

        accept(edit);
        // The edit screen finishes only once the save is done, so the server is read after that.
        TestSupport.idleUntil(edit::isFinishing);
        JsonObject saved = call("GET", "/user", token(ann), null);
        assertEquals("Annie", saved.get("first_name").getAsString());
        assertEquals("Smith", saved.get("last_name").getAsString());
        assertEquals("Tea and long walks", saved.get("bio").getAsString());
        // Tags must be stored as a JSON array in the order they were added.
        assertEquals("[\"tea\",\"walking\"]", saved.get("tags").toString());
        assertTrue(saved.has("image_identifier") && !saved.get("image_identifier").isJsonNull());

        // The drawer name updates some time after the save. Clicking the name view's parent opens
        // the profile, whose bio loads later still, so both steps wait.
        TestSupport.idleUntil(() -> "Annie Smith".equals(((TextView) main.findViewById(R.id.nav_username)).getText().toString()));
        ((View) main.findViewById(R.id.nav_username).getParent()).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.bio) != null
                && "Tea and long walks".equals(((TextView) main.findViewById(R.id.bio)).getText().toString()));
        assertEquals("Annie Smith", ((TextView) main.findViewById(R.id.username)).getText().toString());
        String tags = ((TextView) main.findViewById(R.id.tags)).getText().toString();
        assertTrue(tags, tags.contains("tea") && tags.contains("walking"));
        shot(main, "edited_profile");
    }
}
