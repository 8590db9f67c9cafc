/*
 * Hosts one moment in a frame declared in a layout. The expandComments attribute picks the
 * expanded or the feed card type; displayMoment fetches the current user, then builds, binds and
 * adds a fresh MomentView in place of the old one. The card listens for the moment's property
 * changes and hides itself when the id property changes. onDestroy detaches both the listener and
 * the MomentView; show calls it first, so only one moment is listened to at a time.
 */
package com.dalvofen.android.ui.shared.feeditem.momentview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.utilities.HappierActivity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

/**
 * A single moment card placed in a layout. With expandComments set, all of the moment's comments
 * are loaded. The card hides itself when its moment is deleted.
 */
public class MomentCard extends FrameLayout implements PropertyChangeListener {
    @Inject HappierApi api;

    private final boolean expandComments;
    private MomentView momentView;

    public MomentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MomentCard, 0, 0);
        // recycle in finally hands the TypedArray back even if reading throws; expandComments is
        // false when the attribute is not set.
        try {
            expandComments = a.getBoolean(R.styleable.MomentCard_expandComments, false);
        } finally {
            a.recycle();
        }
        if (!isInEditMode()) {
            ((Injector) context).inject(this);
        }
    }

    /**
     * Shows the moment in place of any moment shown before.
     */
    public void displayMoment(final Moment moment) {
        api.getCurrentUser(currentUser -> show(moment, currentUser), NOPListener.INSTANCE);
    }

    private void show(Moment moment, User currentUser) {
        onDestroy();
        removeAllViews();
        // The context must be a HappierActivity, or this cast throws ClassCastException.
        HappierActivity activity = (HappierActivity) getContext();
        momentView = MomentViewFactory.create(activity, moment, currentUser,
                expandComments ? MomentViewFactory.MomentViewType.EXPANDED : MomentViewFactory.MomentViewType.PROD);
        View view = momentView.createView(activity);
        momentView.bindViewHolder(momentView.createViewHolder(view));
        addView(view);
        moment.addChangeListener(this);
        setVisibility(VISIBLE);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if ("id".equals(event.getPropertyName())) {
            // GONE rather than INVISIBLE, so the hidden card takes no space; show sets it back to
            // VISIBLE.
            setVisibility(GONE);
        }
    }

    public void onDestroy() {
        if (momentView != null) {
            momentView.getMoment().removeChangeListener(this);
            momentView.onDestroy();
            momentView = null;
        }
    }
}
