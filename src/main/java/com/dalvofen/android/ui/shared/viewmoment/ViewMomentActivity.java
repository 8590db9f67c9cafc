/*
 * Screen that shows a single moment inside one fragment. getIntent packs the origin, the feed item
 * id and an optional notification id into extras. When the activity builds its fragment, it first
 * marks that notification read if an id is present, then passes the same extras to
 * ViewMomentFragment.
 */
package com.dalvofen.android.ui.shared.viewmoment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.PendingNotificationService;
import com.dalvofen.android.utilities.SingleFragmentActivity;

import javax.inject.Inject;

public class ViewMomentActivity extends SingleFragmentActivity {
    /**
     * The caller's onActivityResult can match on this code to recognise results coming back from
     * this screen.
     */
    public static final int VIEW_MOMENT_ACTIVITY_REQUEST_CODE = 5246;
    public static final String INTENT_PARAM_FEED_ITEM_ID = "com.dalvofen.intent.feed_item_id";

    @Inject PendingNotificationService pendingNotificationService;

    public static void viewMoment(@NonNull HappierActivity activity, ObjectId momentId, String origin) {
        // viewMoment passes a null notification id, so createFragment marks nothing read for these
        // launches.
        activity.startActivityForResult(ViewMomentActivity.getIntent(activity, momentId, null, origin), VIEW_MOMENT_ACTIVITY_REQUEST_CODE);
    }

    public static Intent getIntent(Context context, ObjectId feedItemId, ObjectId notificationId, String origin) {
        Intent intent = new Intent(context, ViewMomentActivity.class);
        intent.putExtra("origin", origin);
        // ViewMomentFragment reads the id back under this constant; "origin" and "notification_id"
        // are plain literals that must match their readers exactly.
        intent.putExtra(INTENT_PARAM_FEED_ITEM_ID, feedItemId);
        intent.putExtra("notification_id", notificationId);

        return intent;
    }

    @Override
    protected HappierFragment createFragment() {
        ObjectId notificationId = getIntent().getParcelableExtra("notification_id");
        // With no notification extra, or a null one, nothing is reported to the notification
        // service.
        if (notificationId != null) {
            pendingNotificationService.notifyRead(notificationId);
        }

        // The whole extras bundle becomes the fragment's arguments, so the fragment reads origin
        // and the feed item id under the same keys.
        return ViewMomentFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public String getOriginName() {
        return "view moment";
    }
}
