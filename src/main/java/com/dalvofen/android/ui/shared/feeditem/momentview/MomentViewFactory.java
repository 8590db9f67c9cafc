package com.dalvofen.android.ui.shared.feeditem.momentview;

import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.utilities.HappierActivity;

public class MomentViewFactory {

    public enum MomentViewType {
        /** A card in a feed: shows the comments that came with the moment. */
        PROD,
        /** A card shown on its own: loads and shows all of the moment's comments. */
        EXPANDED
    }

    public static MomentView create(HappierActivity activity, Moment moment, User currentUser, MomentViewType type) {
        return new MomentViewImpl(activity, moment, currentUser, type == MomentViewType.EXPANDED);
    }
}
