package com.dalvofen.android.ui.shared.feeditem.momentview;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.SmilesActivity;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;

import javax.inject.Inject;

/**
 * The actions on one moment card: the author's profile, the smiles list, delete and report.
 */
public class MomentPresenterImpl {
    @Inject HappierApi api;

    private final HappierActivity activity;
    private final Moment moment;

    public MomentPresenterImpl(HappierActivity activity, Moment moment) {
        activity.inject(this);
        this.activity = activity;
        this.moment = moment;
    }

    public void viewAuthor() {
        UserProfileActivity.openProfile(moment.getUser().getId(), activity, activity.getOriginName());
    }

    public void viewSmiles() {
        SmilesActivity.viewSmiles(activity, moment);
    }

    /**
     * On success the moment's id is cleared, which tells the lists showing it to drop it.
     */
    public void deleteMoment() {
        api.deleteMoment(moment.getId(), response -> {
            api.invalidate(moment.getId());
            activity.showToast(activity.getString(R.string.moment_deleted));
            moment.nullId();
        }, error -> HLog.e("Failed to delete moment " + moment.getId(), error));
    }

    public void flagMoment() {
        api.fileComplaint(moment.getId());
    }
}
