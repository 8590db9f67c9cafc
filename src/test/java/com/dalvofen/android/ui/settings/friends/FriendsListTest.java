/*
 * One test has the first user follow two others and be followed by a fourth. It then opens both
 * friend lists from Settings and checks the header counts, the names in row order, and that
 * tapping a row starts the profile screen for that user. openFromSettings waits until every
 * adapter item has a row and the last row's avatar has loaded, so rows() reads a complete list.
 */
package com.dalvofen.android.ui.settings.friends;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.dalvofen.android.ui.settings.SettingsTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FriendsListTest extends AppTest {

    /** Clicks the settings row with this text and opens the list it starts. */
    private static FriendsActivity openFromSettings(SettingsActivity settings, int text) {
        SettingsTest.row(settings, text).performClick();
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, nextStartedActivity()).setup().get();
        ListView list = friends.findViewById(R.id.friends);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount()
                && ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.avatar)).getDrawable() != null);
        return friends;
    }

    /** The header and the names in the list, one a line. */
    private static String rows(FriendsActivity friends) {
        ListView list = friends.findViewById(R.id.friends);
        // Child 0 is the header TextView itself, and each later child is a person row read through
        // its username view. Two followed users give three lines: the header, then the two names.
        StringBuilder rows = new StringBuilder(((TextView) list.getChildAt(0)).getText());
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.append("\n").append(((TextView) list.getChildAt(i).findViewById(R.id.username)).getText());
        }
        return rows.toString();
    }

    @Test
    public void bothListsShowTheirPeopleWithCountsAndARowOpensTheProfile() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        JsonObject cy = register("Cy");
        JsonObject dee = register("Dee");
        // A single PUT with two ids in its leads array makes the first user follow both of those
        // users. follow() then makes the fourth user a follower, so the second list has one row.
        call("PUT", "/follow/lead", token(ann), "{\"leads\":[\"" + id(bob) + "\",\"" + id(cy) + "\"]}");
        follow(dee, ann);
        logInApp(ann);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        FriendsActivity imFollowing = openFromSettings(settings, R.string.settings_item_im_following);
        assertEquals("I'm following", imFollowing.getTitle().toString());
        assertEquals("Following (2):\nBob Tester\nCy Tester", rows(imFollowing));
        shot(imFollowing, "friends_im_following");

        ListView list = imFollowing.findViewById(R.id.friends);
        // Position 2 is the second person because position 0 is the header, so the started intent
        // must carry the third user's id and the friendsList origin.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent profile = nextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(new ObjectId(id(cy)), profile.getParcelableExtra(UserProfileActivity.USER_ID));
        assertEquals("friendsList", profile.getStringExtra("origin"));

        FriendsActivity followingMe = openFromSettings(settings, R.string.settings_item_following_me);
        assertEquals("Following Me (1):\nDee Tester", rows(followingMe));
        shot(followingMe, "friends_following_me");
    }
}
