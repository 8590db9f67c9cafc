/*
 * Shows one moment as a page of the course pager. getInstance puts only the moment's id into the
 * arguments; once the activity is created the fragment fetches the moment through api, displays it
 * and subscribes to its property changes. A change to the moment's id property that matches the
 * current id is passed to the delete listener, which the pager adapter sets. onDestroy
 * unsubscribes and tears down the card.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentCard;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.NetworkConnection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class ActiveCourseMomentFragment extends HappierFragment implements PropertyChangeListener {
    /**
     * Argument key under which getInstance stores the moment id that onActivityCreated reads back.
     */
    public static final String FEED_ITEM_ID = "happier.extras.feed_item_id";
    @Inject HappierApi api;
    @InjectView(R.id.moment) MomentCard momentView;
    /**
     * Set by the pager adapter when it creates this page; propertyChange calls it without a null
     * check.
     */
    private OnMomentDeleteListener listener;
    /**
     * Null until the fetch answers; onDestroy unsubscribes only if it was set.
     */
    private Moment moment;

    public static ActiveCourseMomentFragment getInstance(ObjectId feedItemId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(FEED_ITEM_ID, feedItemId);
        ActiveCourseMomentFragment fragment = new ActiveCourseMomentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_active_course_moment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the arguments, so a fragment recreated by the system fetches the same moment
        // again.
        ObjectId feedItemId = getArguments().getParcelable(FEED_ITEM_ID);
        api.getFeedItem(feedItemId, FeedItem.SubType.MOMENT, new Response.Listener<FeedItem>() {
            @Override
            public void onResponse(FeedItem response) {
                // The response is cast to Moment, relying on the MOMENT subtype requested.
                setMoment((Moment) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) NetworkConnection.showErrorToast(getActivity());
            }
        });
    }

    public void setMomentDeleteListener(OnMomentDeleteListener listener) {
        this.listener = listener;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
        // An answer arriving after the fragment has left its activity is stored but neither shown
        // nor subscribed to.
        if (getActivity() != null) {
            momentView.displayMoment(moment);
            moment.addChangeListener(this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String property = event.getPropertyName();
        // The listener is called only for the id property, and only when the event's old value
        // equals the id the moment reports when the event arrives.
        if ("id".equals(property) && moment.getId().equals(event.getOldValue())) {
            listener.onMomentDeleted(moment.getId());
        }
    }

    public void setAlpha(float alpha) {
        // momentView is null until the views are bound and after reset, so an alpha set then is
        // skipped.
        if (momentView != null) {
            momentView.setAlpha(alpha);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (moment != null) {
            // Unsubscribing stops the moment from notifying a destroyed page.
            moment.removeChangeListener(this);
        }
        momentView.onDestroy();
    }

    public interface OnMomentDeleteListener {
        void onMomentDeleted(ObjectId id);
    }


}
