/*
 * Walks a new user through the first-time flow: find friends with an empty address book, the
 * confirm dialog on skipping it, the share prompt, and both ways out of that prompt to the main
 * screen. Each screen change is awaited, or read from the next started activity, before it is
 * checked.
 */
package com.dalvofen.android.ui.ftux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.main.MainViewType;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

public class FtuxTest extends AppTest {

    @Test
    public void firstTimeFlowGoesFromFindFriendsToTheSharePromptAndOnToTheMainScreen() throws Exception {
        logInApp(register("Rae"));
        // An address book with nobody in it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.Contacts.CONTENT_URI, new RoboCursor());
        // The flow opens on FindFriendsFragment, and the empty contacts cursor set above is
        // expected to lead it to the no-friends message awaited below.
        FtuxActivity ftux = Robolectric.buildActivity(FtuxActivity.class).setup().get();
        assertTrue(ftux.getFragment() instanceof FindFriendsFragment);
        String noFriends = ftux.getString(R.string.find_friends_no_friends);
        TestSupport.idleUntil(() -> noFriends.equals(((TextView) ftux.findViewById(R.id.message)).getText().toString()));
        shot(ftux, "ftux_find_friends");

        // Skipping find-friends asks first.
        shadowOf(ftux).clickMenuItem(R.id.action_skip);
        // Skip does not leave at once; the latest alert dialog must carry the confirm text, and
        // only its positive button moves on.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ftux.getString(R.string.ftux_confirm_skip_find_friends), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> ftux.getFragment() instanceof ShareHappyPromptFragment);
        shot(ftux, "ftux_share_prompt");

        // Sharing opens the share screen; leaving it lands on the main screen's community view.
        ftux.findViewById(R.id.share_happy).performClick();
        Intent shareIntent = nextStartedActivity();
        assertEquals(ShareHappyActivity.class.getName(), shareIntent.getComponent().getClassName());
        // Pressing back on the share screen is what starts the main activity, with COMMUNITY in
        // its VIEW_TYPE extra.
        Robolectric.buildActivity(ShareHappyActivity.class, shareIntent).setup().get().onBackPressed();
        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainViewType.COMMUNITY, main.getSerializableExtra(MainActivity.VIEW_TYPE));

        // Skipping the share prompt goes to the main screen straight away.
        shadowOf(ftux).clickMenuItem(R.id.action_skip);
        // No dialog here: the skip starts MainActivity directly, and that screen is built to check
        // that it settles on the community view.
        main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.idleUntil(() -> home.getCurrentViewType() == MainViewType.COMMUNITY);
    }
}
