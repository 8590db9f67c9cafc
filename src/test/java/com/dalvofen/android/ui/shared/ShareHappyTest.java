/*
 * Drives the share-a-moment screen under Robolectric against the server the tests talk to. Each
 * test fills the form through its views, answers the photo picker with a prepared JPEG or a camera
 * file, submits, and then reads the stored moment back over the API. The small helpers hide view
 * lookups and server calls. pickPhoto registers a chooser and content providers before the tap, so
 * the picker intent can be started and answered. The tests cover validation, resizing, kept
 * privacy, a provider without an orientation column, load and upload failures with recovery, and
 * the logged-out detour through log in.
 */
package com.dalvofen.android.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.MomentPrivacy;
import com.dalvofen.android.ui.community.FriendsFeedFragment;
import com.dalvofen.android.ui.loggedout.LoginTest;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyFragment;
import com.dalvofen.android.ui.utils.PrivacyToggle;
import com.dalvofen.android.ui.utils.SelectableImage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

public class ShareHappyTest extends SocialAppTest {

    /**
     * Every form lookup goes through the fragment's root view, so ids are searched only inside the
     * share form.
     */
    private static View form(ShareHappyActivity share) {
        return share.getFragment().getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void submit(ShareHappyActivity share) {
        form(share).findViewById(R.id.submit).performClick();
    }

    /**
     * Reads the moment id that the activity put in its result intent under MOMENT_ID, fetches that
     * moment with the viewer's token and returns the first element of the result array. It needs
     * the result to be set already, so callers wait for isFinishing first.
     */
    private JsonObject shared(JsonObject viewer, ShareHappyActivity share) throws IOException {
        ObjectId id = shadowOf(share).getResultIntent().getParcelableExtra(ShareHappyFragment.MOMENT_ID);
        return call("GET", "/moment/" + id, token(viewer), null).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    /**
     * Sends no token but asks for private moments too, so the count covers the owner's moments
     * whatever their privacy.
     */
    private int momentCount(JsonObject user) throws IOException {
        return call("GET", "/moment_count?owner=" + id(user) + "&include_private=true", null, null).get("moment_count").getAsInt();
    }

    @Test
    public void sharingFromTheCommunityUploadsTheResizedPhotoPutsTheMomentOnTopOfThatFeedAndKeepsThePrivacy() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        // The first user follows the second, who already has one moment, so the friends feed
        // starts with exactly one card; waiting for it makes the later count of two mean that the
        // new moment arrived.
        follow(ann, bob);
        postMoment(bob, "Bob walked in the sun");
        MainActivity main = openCommunity(ann);
        FriendsFeedFragment friends = feed(main, FriendsFeedFragment.class);
        waitForTexts(friends, 1);

        community(main).getView().findViewById(R.id.share_happy_fab).performClick();
        // The share screen is started for a result; the recorded intent builds the activity here
        // and later routes its result back to the main screen.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ShareHappyActivity share = Robolectric.buildActivity(ShareHappyActivity.class, request.intent).setup().get();
        // An empty form must only show the validation toast.
        submit(share);
        assertEquals(share.getString(R.string.share_happy_validation_text), ShadowToast.getTextOfLatestToast());

        type(form(share), R.id.moment_text, "Lunch with my sister");
        type(form(share), R.id.search_text, "Family");
        // Tapped with a touch event rather than performClick, so the privacy control gets the
        // input a finger would give.
        tap(form(share).findViewById(R.id.private_text));
        // A 2400 by 600 photo; the asserted 1024 by 256 upload shows the longer side scaled to
        // 1024 with the 4:1 ratio kept (600 / 2.34 ≈ 256).
        pickPhoto(share, Uri.fromFile(writeJpeg(new File(share.getCacheDir(), "bay.jpg"), 2400, 600)));
        shot(share, "share_happy");
        submit(share);
        // The upload and post run asynchronously, so the test idles until the activity finishes
        // itself.
        TestSupport.idleUntil(share::isFinishing);
        assertEquals(share.getString(R.string.share_happy_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        JsonObject moment = shared(ann, share);
        assertEquals("Lunch with my sister", moment.get("text").getAsString());
        assertEquals("Family", moment.get("collection_name").getAsString());
        assertEquals("private", moment.get("privacy").getAsString());
        String image = moment.get("image_identifier").getAsString();
        // The server stores the image in folders named after the identifier's first two and next
        // two characters; for example "abcdef" is fetched from /ab/cd/abcdef.
        BufferedImage uploaded = ImageIO.read(new URL(server.baseUrl() + "/" + image.substring(0, 2) + "/" + image.substring(2, 4) + "/" + image));
        assertEquals(1024, uploaded.getWidth());
        assertEquals(256, uploaded.getHeight());

        // Only after the main screen gets the result is its feed expected to grow to two cards
        // with the new moment on top.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        TestSupport.idleUntil(() -> texts(friends).size() == 2);
        assertEquals("Lunch with my sister", texts(friends).get(0));
        // A one-element array lets the lambda keep the last view it found, since a lambda can only
        // capture effectively final locals.
        ImageView[] photo = new ImageView[1];
        // The image loader hands its answers out in a batch 100 ms after the first one.
        TestSupport.idleUntil(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so the loader's batched answer
            // gets delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (photo[0] = (ImageView) list(friends).getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable;
        });
        Bitmap drawn = ((BitmapDrawable) photo[0].getDrawable()).getBitmap();
        // The feed draws the same 1024 by 256 bitmap that was uploaded.
        assertEquals(1024, drawn.getWidth());
        assertEquals(256, drawn.getHeight());
        shot(main, "share_happy_done");

        ShareHappyActivity again = Robolectric.buildActivity(ShareHappyActivity.class).setup().get();
        // A fresh share screen opens with the privacy set in the previous share, so the choice is
        // remembered.
        assertEquals(MomentPrivacy.PRIVATE, ((PrivacyToggle) form(again).findViewById(R.id.privacy_toggle)).getPrivacy());
    }

    /**
     * The device's media store as far as starting the camera needs it: the platform asks it for a
     * content Uri of the photo file (MediaStore.scanFile); the file's own Uri is kept.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable("out", Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the photo box and answers the picker with this gallery photo, or with a camera photo when null. */
    private static void pickPhoto(ShareHappyActivity share, Uri gallery) throws IOException {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        // Without a resolver for ACTION_CHOOSER, the photo box's chooser intent would find no
        // activity in the shadow package manager.
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // The media store authority must be served before the tap, because the camera path asks it
        // for a content Uri of its file.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        form(share).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult request = shadowOf(share).getNextStartedActivityForResult();
        if (gallery == null) {
            // the camera writes to the file the picker's camera intent names
            writeJpeg(new File(((SelectableImage) form(share).findViewById(R.id.image)).getTempFile().getPath()), 800, 600);
        }
        // A null data intent is the camera's answer, whose photo was written to the temp file
        // above; a gallery answer carries the photo Uri as its data.
        shadowOf(share).receiveResult(request.intent, Activity.RESULT_OK, gallery == null ? null : new Intent().setData(gallery));
    }

    /**
     * Another app's photos, as a picker hands them over: its provider knows no orientation column,
     * so it refuses a query for one and answers one without columns. The rest is as above.
     */
    public static class PhotoAppStandIn extends MediaStoreStandIn {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query naming any column fails with that column's name; an empty projection gets
            // one row without columns.
            if (projection.length > 0) throw new IllegalArgumentException("no column " + projection[0]);
            MatrixCursor cursor = new MatrixCursor(new String[0]);
            cursor.addRow(new Object[0]);
            return cursor;
        }
    }

    @Test
    public void aPhotoFromAnAppWithoutOrientationsIsShared() throws Exception {
        JsonObject ann = register("Ann");
        logInApp(ann);
        ShareHappyActivity share = Robolectric.buildActivity(ShareHappyActivity.class).setup().get();
        type(form(share), R.id.moment_text, "Picked in another app");
        File picked = writeJpeg(new File(share.getCacheDir(), "picked.jpg"), 800, 600);
        // The Uri is served by PhotoAppStandIn for queries and by the resolver's stream supplier
        // for the bytes.
        Uri photo = Uri.parse("content://photos.example/1");
        Robolectric.setupContentProvider(PhotoAppStandIn.class, "photos.example");
        // Each open gets a new stream on the 800 by 600 JPEG; the supplier cannot throw a checked
        // exception, so a missing file fails the test as an AssertionError.
        shadowOf(share.getContentResolver()).registerInputStreamSupplier(photo, () -> {
            try {
                return new FileInputStream(picked);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        pickPhoto(share, photo);
        submit(share);
        TestSupport.idleUntil(share::isFinishing);
        // An image identifier shows the photo was uploaded even though the orientation query was
        // refused.
        assertTrue(shared(ann, share).has("image_identifier"));
    }

    /**
     * Fills width by height with one solid colour, writes it as a JPEG at quality 90 and returns
     * the same file, so it can go straight into Uri.fromFile.
     */
    private static File writeJpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(250, 170, 60));
        // try-with-resources closes the stream, so the file is complete before anything reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aPhotoThatFailsToLoadOrToUploadLeavesTheShareButtonWorking() throws Exception {
        JsonObject ann = register("Ann");
        logInApp(ann);
        ShareHappyActivity share = Robolectric.buildActivity(ShareHappyActivity.class).setup().get();
        type(form(share), R.id.moment_text, "Not a photo after all");
        File notAPhoto = new File(share.getCacheDir(), "notes.jpg");
        // Text bytes under a .jpg name, so decoding fails while the file exists.
        Files.write(notAPhoto.toPath(), "just text".getBytes());
        pickPhoto(share, Uri.fromFile(notAPhoto));
        assertEquals(share.getString(R.string.selectable_image_error_image_not_found), ShadowToast.getTextOfLatestToast());
        // Even without a photo, the submit still posts the moment and finishes; the count of one
        // confirms it.
        submit(share);
        TestSupport.idleUntil(share::isFinishing);
        assertEquals(1, momentCount(ann));

        ShareHappyActivity second = Robolectric.buildActivity(ShareHappyActivity.class).setup().get();
        type(form(second), R.id.moment_text, "Sunset from the camera");
        pickPhoto(second, null);
        // With the server closed, the upload fails and the screen must stay open with the
        // upload-error toast.
        server.close();
        submit(second);
        TestSupport.idleUntil(() -> second.getString(R.string.selectable_image_error_upload).equals(ShadowToast.getTextOfLatestToast()));
        server.reopen();
        submit(second);
        TestSupport.idleUntil(second::isFinishing);
        // Two moments in total show that the failed attempt added none and that the retry after
        // reopening succeeded.
        assertEquals(2, momentCount(ann));
    }

    @Test
    public void loggedOutTheShareGoesThroughLogInAndBack() throws Exception {
        JsonObject ann = register("Ann");
        // No user is logged in, so the submit has to detour through log in.
        ShareHappyActivity share = Robolectric.buildActivity(ShareHappyActivity.class).setup().get();
        type(form(share), R.id.moment_text, "Shared after logging in");
        submit(share);
        assertEquals(share.getString(R.string.share_happy_login), ShadowToast.getTextOfLatestToast());
        // Onboarding is built from the intent the share screen started.
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class, nextStartedActivity()).setup().get();
        ((ViewPager) onboard.findViewById(R.id.onboard_pager)).setCurrentItem(0);
        TestSupport.idleUntil(() -> true);
        LoginTest.logIn(onboard, email(ann), "secret");
        TestSupport.idleUntil(onboard::isFinishing);

        // The same share screen, now logged in, posts the text typed before logging in.
        submit(share);
        TestSupport.idleUntil(share::isFinishing);
        assertEquals("Shared after logging in", shared(ann, share).get("text").getAsString());
    }
}
