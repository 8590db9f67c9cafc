/*
 * Runs the first-time-user flow inside a single-fragment host, starting on the find-friends
 * screen. All three screens are built together in createFragment, and their references are kept so
 * the skip menu action can tell which one is showing by comparing the hosted fragment against
 * each. Finishing or confirming a skip on find-friends moves to the share prompt. Skipping the
 * share prompt or the course screen opens the main activity.
 */
package com.dalvofen.android.ui.ftux;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

/**
 * Receives the find-friends "done inviting" callback and the share prompt's click callback from
 * its fragments.
 */
public class FtuxActivity extends SingleFragmentActivity
    implements
        FindFriendsFragment.FindFriendsCallback,
        ShareHappyPromptFragment.OnShareHappyClickListener {

    /**
     * Passed to startActivityForResult so the launching activity can match this flow's result to
     * its request.
     */
    public static final int FTUX_REQUEST_CODE = 3232;

    CourseFtuxFragment courseFtuxFragment;
    FindFriendsFragment findFriendsFragment;
    ShareHappyPromptFragment shareHappyPromptFragment;

    public static void startFtuxActivity(HappierActivity activity){
        Intent intent = new Intent(activity, FtuxActivity.class);
        activity.startActivityForResult(intent, FTUX_REQUEST_CODE);
    }

    @Override
    protected HappierFragment createFragment() {
        // All three fragments are created once, up front, so later transitions reuse the same
        // instances that onOptionsItemSelected compares against; find-friends is returned as the
        // first screen shown.
        findFriendsFragment = FindFriendsFragment.getInstance(getOriginName());
        shareHappyPromptFragment = ShareHappyPromptFragment.getInstance();
        courseFtuxFragment = CourseFtuxFragment.getInstance();
        return findFriendsFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ftux, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        Fragment currentFragment = getFragment();
        // With no hosted fragment there is nothing to skip, so every item goes to the superclass.
        if (currentFragment == null) return super.onOptionsItemSelected(item);

        switch (item.getItemId()){
            case R.id.action_skip:
                // Skip dispatches on the visible screen; if it matches none of the three, nothing
                // happens, but the item is still reported as handled.
                if (currentFragment.equals(findFriendsFragment)){
                    skipFindFriends();
                }
                else if (currentFragment.equals(shareHappyPromptFragment)){
                    skipShareHappy();
                }
                else if (currentFragment.equals(courseFtuxFragment)){
                    skipCourseFtuxFragment();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public String getOriginName() {
        return "ftux";
    }

    /**
     * Asks for confirmation first: Yes advances exactly as finishing invites does, while No has a
     * null listener and only dismisses the dialog.
     */
    private void skipFindFriends(){
        String skipMessage = getString(R.string.ftux_confirm_skip_find_friends);
        new AlertDialog.Builder(this)
                .setMessage(skipMessage)
                .setPositiveButton(R.string.misc_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishFindFriends();
                    }
                })
                .setNegativeButton(R.string.misc_no, null)
                .show();
    }

    private void skipShareHappy() {
        MainActivity.startMainActivity(this);
    }

    private void skipCourseFtuxFragment() {
        startMainActivity();
    }

    @Override
    public void onFinishedInviting() {
        finishFindFriends();
    }

    private void finishFindFriends() {
        // Swaps the hosted fragment for the share prompt; both the skip confirmation and
        // onFinishedInviting lead here.
        setFragment(shareHappyPromptFragment, true);
    }

    @Override
    public void onShareHappyClicked() {
        ShareHappyActivity.startShareHappyActivity(this, true);
    }

    private void startMainActivity() {
        MainActivity.startMainActivity(this);
    }
}
