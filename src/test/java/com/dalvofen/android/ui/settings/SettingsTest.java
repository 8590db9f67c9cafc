/*
 * Tests for the Settings screen. They check that each row starts its screen or a view intent with
 * the expected URL, and that Feedback builds a mail chooser with a prefilled body. They also check
 * that Learn More shows its three paragraphs in order, and that the share reminder checkboxes
 * write to preferences and are restored from them. The public row helpers find a row by its label
 * and are also used by the debug, edit profile and friends list tests.
 */
package com.dalvofen.android.ui.settings;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.settings.editprofile.EditProfileActivity;
import com.dalvofen.android.ui.settings.friends.FriendsActivity;
import com.dalvofen.android.ui.settings.learnmore.LearnMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    /** The settings row showing this text. */
    public static View row(SettingsActivity settings, int text) {
        // Resolves the string resource in the activity's own locale, then looks the row up by the
        // resulting title.
        return row(settings, settings.getString(text));
    }

    /** The settings row showing this title. */
    public static View row(SettingsActivity settings, String title) {
        // Scans only the direct children of settings_layout and returns the first one whose
        // R.id.text label equals the title exactly. Children without that label are skipped. If
        // nothing matches, it throws an AssertionError naming the title, so a renamed row fails
        // with a readable message.
        ViewGroup layout = settings.findViewById(R.id.settings_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView label = layout.getChildAt(i).findViewById(R.id.text);
            if (label != null && title.equals(label.getText().toString())) return layout.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** Clicks the row and returns the intent it started. */
    private static Intent click(SettingsActivity settings, int text) {
        row(settings, text).performClick();
        Intent next = nextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void rowsOpenTheirScreensAndPages() throws Exception {
        logInApp(register("Ann"));
        // The stored last-logged-in email is what the feedback body reports as the account.
        preferences().lastLoggedInEmail.set("ann1@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null && main.findViewById(R.id.settings) != null);
        main.findViewById(R.id.settings).performClick();
        Intent intent = nextStartedActivity();
        assertOpens(SettingsActivity.class, intent);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shot(settings, "settings");

        Intent imFollowing = click(settings, R.string.settings_item_im_following);
        assertOpens(FriendsActivity.class, imFollowing);
        // The friend type extra is a Serializable, so it is checked by its toString against the
        // expected type name.
        assertEquals("IM_FOLLOWING", imFollowing.getSerializableExtra(FriendsActivity.FRIEND_TYPE).toString());
        assertEquals("FOLLOWING_ME", click(settings, R.string.settings_item_following_me).getSerializableExtra(FriendsActivity.FRIEND_TYPE).toString());
        assertOpens(EditProfileActivity.class, click(settings, R.string.settings_item_edit));
        assertView("market://details?id=com.dalvofen.android", click(settings, R.string.settings_item_rate));
        assertView("https://www.example.com/blog", click(settings, R.string.settings_item_blog));
        assertView("https://www.example.com/terms", click(settings, R.string.settings_item_tos));
        assertView("https://www.example.com/privacy", click(settings, R.string.settings_item_pp));
        assertView("https://www.example.com/help", click(settings, R.string.settings_item_help));

        Intent chooser = click(settings, R.string.settings_item_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped inside the chooser under EXTRA_INTENT. For a mailto Uri,
        // getSchemeSpecificPart is the bare address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must start with the version line, contain the account line and end with an
        // empty feedback line.
        assertTrue(body, body.startsWith("Version: 2.8.1\n") && body.contains("Happier account: ann1@example.com\n") && body.endsWith("Feedback: \n"));

        Intent learnMore = click(settings, R.string.settings_item_learn_more);
        assertOpens(LearnMoreActivity.class, learnMore);
        LearnMoreActivity learn = Robolectric.buildActivity(LearnMoreActivity.class, learnMore).setup().get();
        assertEquals(learn.getString(R.string.title_fragment_learn_more), learn.getTitle().toString());
        // The first child of the fragment's root view holds the text views, and its children 0, 1
        // and 2 must show paragraphs one to three in that order.
        ViewGroup text = (ViewGroup) ((ViewGroup) learn.getFragment().getView()).getChildAt(0);
        int[] paragraphs = {R.string.learn_more_text_1, R.string.learn_more_text_2, R.string.learn_more_text_3};
        for (int i = 0; i < paragraphs.length; i++) {
            assertEquals(learn.getString(paragraphs[i]), ((TextView) text.getChildAt(i)).getText().toString());
        }
        shot(learn, "learn_more");
    }

    @Test
    public void reminderCheckBoxesStoreTheirPreferences() throws Exception {
        logInApp(register("Ann"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox morning = row(settings, R.string.settings_item_share_happy_reminders_morning).findViewById(R.id.check_box);
        CheckBox evening = row(settings, R.string.settings_item_share_happy_reminders_evening).findViewById(R.id.check_box);
        // A new user starts with both reminders checked.
        assertTrue(morning.isChecked() && evening.isChecked());
        morning.performClick();
        evening.performClick();
        assertFalse(preferences().morningShareHappierReminders.get());
        // The afternoon preference stays true because its box was never clicked, which shows that
        // each box writes only its own preference.
        assertTrue(preferences().afternoonShareHappierReminders.get());
        assertFalse(preferences().eveningShareHappierReminders.get());
        evening.performClick();
        assertTrue(preferences().eveningShareHappierReminders.get());

        // A new settings screen starts from the stored choices.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBox) row(again, R.string.settings_item_share_happy_reminders_morning).findViewById(R.id.check_box)).isChecked());
        assertTrue(((CheckBox) row(again, R.string.settings_item_share_happy_reminders_evening).findViewById(R.id.check_box)).isChecked());
    }
}
