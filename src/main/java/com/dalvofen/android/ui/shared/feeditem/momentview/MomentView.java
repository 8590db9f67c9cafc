package com.dalvofen.android.ui.shared.feeditem.momentview;

import android.view.View;

import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.utilities.HappierActivity;

/**
 * Presentation of one moment as a card. A list creates the card view and its holder once and may
 * bind that holder to any other MomentView later (recycling), so binding sets every part of it.
 */
public interface MomentView {
    View createView(HappierActivity activity);

    MomentViewHolder createViewHolder(View view);

    void bindViewHolder(MomentViewHolder viewHolder);

    Moment getMoment();

    /**
     * Stops listening to the moment and lets go of the holder; the view is not used again.
     */
    void onDestroy();
}
