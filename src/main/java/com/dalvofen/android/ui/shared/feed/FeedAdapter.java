package com.dalvofen.android.ui.shared.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentView;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentViewFactory;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentViewHolder;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.NetworkConnection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Paginated feed of moments, with one MomentView per moment. It also listens to each moment so a
 * view is dropped when its moment's id changes.
 */
public class FeedAdapter extends BaseAdapter implements Response.Listener<Feed>, PropertyChangeListener {

    /**
     * Ids already handled since the last refresh, including inspirations and skipped items.
     * Duplicates across pages are ignored.
     */
    Set<ObjectId> feedItemIdsSeen = new HashSet<ObjectId>();
    /**
     * Timestamp (publish date or creation date, depending on the feed's sort field) of the oldest Moment loaded in.
     * Starts as null and is set back to null whenever the feed is refreshed.
     */
    private Date oldestMomentTimestamp = null;
    /**
     * Set when a page adds no moments. Only refresh clears it.
     */
    private boolean hitEndOfFeed = false;
    /**
     * Weak reference, so the adapter does not keep the activity alive. get() may return null once
     * the activity is gone.
     */
    private final WeakReference<HappierActivity> activity;
    private final float horizontalMargin;
    private User currentUser;
    private final OnFeedRetrievedListener onFeedRetrievedListener;
    private final FeedLoader itemLoader;

    private List<MomentView> momentViews = new ArrayList<MomentView>();

    /**
     * A generic item loader.
     */
    public static interface FeedLoader {
        /**
         * The adapter passed in is a Response.Listener for Feed. A null timestamp means no moment
         * has been dated since creation or the last refresh.
         */
        void loadInto(FeedAdapter feedAdapter, Date oldestMomentTimestamp);
    }

    public interface OnFeedRetrievedListener {
        void onFeedRetrieved();
        void onEndOfFeed();
    }

    public FeedAdapter(HappierActivity activity, User currentUser, OnFeedRetrievedListener onFeedRetrievedListener, FeedLoader itemLoader) {
        this.activity = new WeakReference<HappierActivity>(activity);
        this.currentUser = currentUser;
        this.onFeedRetrievedListener = onFeedRetrievedListener;
        // The loader is required. The retrieval listener is not checked, although it is called
        // unconditionally.
        if (itemLoader == null) {
            throw new IllegalArgumentException("Passed In ItemLoader is null!");
        }
        this.itemLoader = itemLoader;
        horizontalMargin = activity.getResources().getDimension(R.dimen.moment_card_horizontal_padding);
    }

    @Override
    public int getCount() {
        return momentViews.size();
    }

    @Override
    public MomentView getItem(int position) {
        return momentViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MomentView momentView = momentViews.get(position);

        MomentViewHolder viewHolder;
        if (convertView == null) {
            convertView = momentView.createView(activity.get());
            viewHolder = momentView.createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MomentViewHolder) convertView.getTag();
        }

        momentView.bindViewHolder(viewHolder);
        return convertView;
    }

    /**
     * Load more feed items in.
     * @param refresh whether this load is part of a manual refresh
     */
    public void loadMoreFeedItems(boolean refresh) {
        // After the end was hit, a normal load notifies onEndOfFeed again but still asks the
        // loader.
        if (hitEndOfFeed && !refresh) {
            setHitEndOfFeed();
        }

        itemLoader.loadInto(this, oldestMomentTimestamp);
    }

    public void loadMoreFeedItems() {
        loadMoreFeedItems(false);
    }

    /**
     * Begin a refresh of the feed which will remove all existing items and attempt a reload of the feed.
     */
    public boolean refresh() {
        // If the activity is gone, refresh does nothing and returns false.
        if (activity.get() != null) {
            // Check for network
            if (!NetworkConnection.isConnected(activity.get())) {
                NetworkConnection.showErrorToast(activity.get());
                // The listener is told retrieval finished so the caller's waiting state ends, even
                // though no request was made.
                onFeedRetrievedListener.onFeedRetrieved();  // Feed retrieval didn't succeed, notify this.
                return false;
            }
            // Paging state is reset before reloading, so the first request carries a null
            // timestamp and earlier ids may appear again.
            oldestMomentTimestamp = null;
            hitEndOfFeed = false;
            feedItemIdsSeen = new HashSet<ObjectId>();
            removeAll();
            loadMoreFeedItems(true);
            return true;
        }
        return false;
    }

    /**
     * This method is called when a feed is retrieved.  Adds every moment that
     * has not been seen in the feed yet.
     *
     * @param feed The feed of moments retrieved from the web service call.
     */
    @Override
    public void onResponse(Feed feed) {
        // Notified before validation, so this also fires for null feeds.
        onFeedRetrievedListener.onFeedRetrieved();

        // A null feed or list returns without marking the end of the feed.
        if (feed == null || feed.getFeed() == null) {
            HLog.e("Got a null feed back unexpectedly.  Take a look at the response format and make sure we're not " +
                    "screwing something up: " + feed);
            return;
        }
        HLog.v("Size of feed: " + feed.getFeed().size());
        String sortField = feed.getSortField();

        List<Moment> toBeAdded = new ArrayList<Moment>();
        // Add new items to the moments array
        for (FeedItem feedItem : feed.getFeed()) {
            if (!feedItemIdsSeen.contains(feedItem.getId())) {
                feedItemIdsSeen.add(feedItem.getId());
                // Inspirations are marked seen, but they are neither shown nor used for the oldest
                // timestamp.
                if (!feedItem.getSubType().equals(FeedItem.SubType.INSPIRATION)) {
                    try {
                        // Items that are not Moments are logged and skipped, yet they still update
                        // the timestamp below.
                        toBeAdded.add((Moment) feedItem);
                    } catch (ClassCastException e) {
                        HLog.e("Found a feedItem that is neither a Moment nor an Inspiration. skipping..");
                    }

                    // Update oldest timestamp.
                    if (sortField.equals("publish_date")) {
                        // Keeps the earliest date across pages, e.g. pages dated day 5 then day 2
                        // leave day 2. Any other sort field leaves the timestamp unchanged.
                        if (feedItem.getPublishDate() != null && (oldestMomentTimestamp == null || oldestMomentTimestamp.after(feedItem.getPublishDate()))) {
                            oldestMomentTimestamp = feedItem.getPublishDate();
                        }
                    } else if (sortField.equals("created_at")) {
                        if (feedItem.getCreatedAt() != null && (oldestMomentTimestamp == null || oldestMomentTimestamp.after(feedItem.getCreatedAt()))) {
                            oldestMomentTimestamp = feedItem.getCreatedAt();
                        }
                    }
                }
            }
        }

        // The end of the feed was hit if no new moments were added, but the response wasn't null.
        if (toBeAdded.isEmpty()) {
            // A page holding only duplicates or inspirations also counts as the end.
            setHitEndOfFeed();
        } else {
            addFeedItems(toBeAdded);
        }
    }

    /**
     * The listener is notified before the flag is set.
     */
    private void setHitEndOfFeed() {
        // notify listener
        onFeedRetrievedListener.onEndOfFeed();
        hitEndOfFeed = true;  // Remember that the end of the feed was reached.
        HLog.v("End of feed hit, setting flag");
    }

    /**
     * Add all the elements to the feedItems array and notify the array adapter.
     *
     * @param momentsToBeAdded Moments to be added to the feed items array.
     */
    private void addFeedItems(List<Moment> momentsToBeAdded) {
        for (Moment moment : momentsToBeAdded) {
            MomentView newMomentView = MomentViewFactory.create(activity.get(), moment, currentUser, MomentViewFactory.MomentViewType.PROD);
            // An index of -1 appends, keeping page order.
            add(-1, newMomentView);
        }
        HLog.v("Added items to adapter, notifying change.");
        notifyDataSetChanged();
    }

    /**
     * Prepends a single moment and ignores null. Its id is not recorded in feedItemIdsSeen.
     */
    public void addFeedItem(Moment toBeAdded) {
        if (toBeAdded != null) {
            MomentView newMomentView = MomentViewFactory.create(activity.get(), toBeAdded, currentUser, MomentViewFactory.MomentViewType.PROD);
            add(0, newMomentView);
            notifyDataSetChanged();
        }
    }


    private void add(int index, MomentView momentView) {
        if (index == -1) {
            momentViews.add(momentView);
        } else {
            momentViews.add(index, momentView);
        }
        // Each shown moment registers this adapter once. destroyMomentView removes that
        // registration.
        momentView.getMoment().addChangeListener(this);
    }

    public void removeAll() {
        // Every view is destroyed before clearing, so no moment keeps a listener pointing here.
        for (int i = 0; i < getCount(); i++) {
            destroyMomentView(i);
        }
        momentViews.clear();
        notifyDataSetChanged();
    }

    private void destroyMomentView(int position) {
        MomentView momentView = getItem(position);
        momentView.getMoment().removeChangeListener(this);
        momentView.onDestroy();
    }

    private void removeMomentView(ObjectId id) {
        for (int i = 0; i < getCount(); i++) {
            MomentView momentView = getItem(i);
            if (momentView.getMoment().getId().equals(id)) {
                destroyMomentView(i);
                // Removal follows destruction, and the loop stops at the first match.
                momentViews.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        String property = propertyChangeEvent.getPropertyName();
        // A changed id removes the view found under the old id. Other properties are ignored.
        if ("id".equals(property)) {
            removeMomentView((ObjectId) propertyChangeEvent.getOldValue());
        }
    }
}
