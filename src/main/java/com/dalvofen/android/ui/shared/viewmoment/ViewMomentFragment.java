/*
 * Fragment that loads one moment from the API, shows it in a card and lets the user pull to reload
 * it. onCreate requires arguments and reads the origin; onActivityCreated requests the feed item.
 * onResponse and onErrorResponse handle both the first load and every refresh, and both stop the
 * refresh indicator. A successful response stores moment, sets the title from the author's name,
 * shows the card and then asks for the current user so it can track a viewed event that carries
 * the origin. refresh depends on moment having been set by an earlier response.
 */
package com.dalvofen.android.ui.shared.viewmoment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentCard;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.NetworkConnection;

import javax.inject.Inject;

public class ViewMomentFragment extends HappierFragment implements Response.Listener<FeedItem>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    @Inject HappierApi api;
    private Moment moment;
    private String origin;

    @InjectView(R.id.moment) MomentCard momentView;
    @InjectView(R.id.swipe_container) SwipeRefreshLayout swipeRefreshLayout;

    public static ViewMomentFragment newInstance(Bundle arguments) {
        ViewMomentFragment fragment = new ViewMomentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            // The arguments are the only source of the feed item id, so the fragment cannot load
            // anything without them.
            throw new IllegalArgumentException("Didn't receive any arguments");
        }

        // With no origin extra the tracking event reports "unknown".
        origin = getArguments().getString("origin", "unknown");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_moment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The indicator cycles through these four colours while a refresh is running.
        swipeRefreshLayout.setColorScheme(android.R.color.holo_red_dark,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failed load leaves the card empty and says so (onErrorResponse).
        ObjectId feedItemId = getArguments().getParcelable(ViewMomentActivity.INTENT_PARAM_FEED_ITEM_ID);
        // The fragment passes itself as both the success and the error listener.
        api.getFeedItem(feedItemId, FeedItem.SubType.MOMENT, this, this);
    }

    @Override
    public void onResponse(FeedItem feedItem) {
        // The callback can arrive after the fragment has detached, and views or resources used
        // below would not be usable then.
        if (getActivity() == null) {
            return;
        }

        // The cast assumes that a MOMENT request always returns a Moment; any other FeedItem
        // subclass would throw ClassCastException here.
        moment = (Moment) feedItem;
        swipeRefreshLayout.setRefreshing(false);
        // The title names the original author, which the feed item returns separately from the
        // moment itself.
        setMomentTitle(feedItem.getOriginalAuthor());
        momentView.displayMoment(moment);

        // The viewed event is tracked only once the current user has been delivered, and it uses
        // whatever moment holds at that time.
        api.getCurrentUser(
                user -> trackEvent(new HappierEvent.SingleMomentViewedEvent(user, moment, origin))
                , NOPListener.INSTANCE
        );
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Like a response, the error can arrive after the fragment has detached.
        if (getActivity() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The card keeps what it showed before; after a failed first load it stays empty.
        NetworkConnection.showErrorToast(getActivity());
    }

    private void setMomentTitle(User author) {
        // The default title is used when there is no author, or when both the first and last names
        // are empty.
        if (author == null)
            setTitle(getResources().getString(R.string.title_fragment_view_moment_default));
        else if (!TextUtils.isEmpty(author.getFirstName()))
            setTitle(getProperTitle(author.getFirstName()));
        else if (!TextUtils.isEmpty(author.getLastName()))
            setTitle(getProperTitle(author.getLastName()));
        else
            setTitle(getResources().getString(R.string.title_fragment_view_moment_default));
    }

    private String getProperTitle(String name) {

        String possessive;
        // "James" ends in "s" and gives "James' Moment", while "Anna" gives "Anna's Moment". Only
        // a lowercase s counts, so "JAMES" gives "JAMES's Moment". The callers have already ruled
        // out an empty name, which would make substring throw.
        if (name.substring(name.length() - 1).equals("s"))
            possessive = name + "' Moment";
        else
            possessive = name + "'s Moment";

        return possessive;
    }

    /**
     * Reloads nothing until a first response has set moment, since its id is what gets reloaded;
     * the indicator then goes off again.
     */
    private void refresh() {
        Activity activity = getActivity();
        // The swipe gesture has already turned the indicator on, so every early return has to turn
        // it off again.
        if (api == null || activity == null || moment == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // A reload uses the id of the moment from the last response, not the id that was passed in
        // the arguments.
        api.fetchFeedItem(moment.getId(), FeedItem.SubType.MOMENT, this, this);
    }

    /**
     * The card is let go of while it is still bound: HappierFragment clears the views in
     * onDestroyView.
     */
    @Override
    public void onDestroyView() {
        momentView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The SwipeRefreshLayout calls this when the user pulls down.
        refresh();
    }
}
