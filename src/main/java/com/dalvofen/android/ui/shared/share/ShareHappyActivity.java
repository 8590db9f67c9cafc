/*
 * Hosts the share-a-moment screen as a single-fragment activity that callers start for a result.
 * The caller's origin name and a back-stack flag travel as intent extras, and createFragment
 * passes all extras on as the fragment's arguments. Back press cancels the fragment's image work
 * and finishes with RESULT_CANCELED. finish itself first opens the main activity's community view
 * when the flag was set.
 */
package com.dalvofen.android.ui.shared.share;

import android.content.Intent;

import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.main.MainViewType;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class ShareHappyActivity extends SingleFragmentActivity {

    public static final String SHOULD_CREATE_BACKSTACK = "should_create_backstack";
    /**
     * Callers match this code in their onActivityResult to read the share outcome.
     */
    public static final int SHARE_HAPPY_REQUEST_CODE = 2001;

    public static void startShareHappyActivity(HappierActivity activity) {
        startShareHappyActivity(activity, false);
    }
    public static void startShareHappyActivity(HappierActivity activity, boolean shouldCreateBackstack) {
        Intent shareHappyIntent = new Intent(activity, ShareHappyActivity.class);
        shareHappyIntent.putExtra("origin", activity.getOriginName());
        shareHappyIntent.putExtra(SHOULD_CREATE_BACKSTACK, shouldCreateBackstack);
        activity.startActivityForResult(shareHappyIntent, SHARE_HAPPY_REQUEST_CODE);
    }

    @Override
    protected HappierFragment createFragment() {
        return ShareHappyFragment.create(getIntent().getExtras());
    }

    @Override
    public void onBackPressed() {
        ((ShareHappyFragment)getFragment()).cancel();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        // Every finish path runs this check, both back press and the fragment's successful post.
        // Without the flag the user simply returns to the caller.
        if (getIntent().getBooleanExtra(SHOULD_CREATE_BACKSTACK, false)) {
            MainActivity.startMainActivity(this, MainViewType.COMMUNITY);
        }
        super.finish();
    }
}
