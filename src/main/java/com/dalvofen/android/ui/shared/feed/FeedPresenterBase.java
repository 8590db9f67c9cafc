package com.dalvofen.android.ui.shared.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.AbsListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyFragment;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.Date;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * Shared paging logic for feeds. Subclasses choose only the API call, in getMoreFeedItems.
 */
public abstract class FeedPresenterBase implements FeedPresenter, FeedAdapter.FeedLoader, FeedAdapter.OnFeedRetrievedListener {
	@Inject HappierApi api;

	protected FeedView view;
	protected FeedAdapter adapter;

	private boolean loading = false;
	private boolean hitEndOfFeed = false;

	public FeedPresenterBase(final HappierActivity activity, FeedView view) {
		activity.inject(this);
		this.view = view;
		// The adapter stays null until the current user arrives. If that call fails it is never
		// created and the error message shows, which is why adapter is checked for null elsewhere.
		api.getCurrentUser(new Response.Listener<User>() {
			@Override
			public void onResponse(User response) {
				adapter = new FeedAdapter(activity, response, FeedPresenterBase.this, FeedPresenterBase.this);
				FeedPresenterBase.this.view.setAdapter(adapter);
			}
		}, error -> FeedPresenterBase.this.view.showMessage(getErrorMessage()));
	}

	/* Displays refresh indicator, resets the end-of-feed flag and lets adapter know it needs to reload */
	@Override
	public void onRefresh() {
		hitEndOfFeed = false;
		view.setRefreshing(true);
		view.hideLoading();
		// With no adapter there is nothing to reload, so the indicator goes off again.
		if (adapter != null) adapter.refresh();
		else view.setRefreshing(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstItemVisible, int visibleItemCount, int totalItemCount) {
		// Prefetches when fewer than four rows remain below the visible ones. Example: total 20,
		// first 14, visible 3 gives 17 > 16, so it loads. Header and footer rows count in the
		// total.
		if (firstItemVisible + visibleItemCount > totalItemCount - 4 && !loading && !hitEndOfFeed) {
			if (adapter != null) adapter.loadMoreFeedItems();
		}
	}

	@Override
	public void onFeedRetrieved() {
		view.setRefreshing(false);
		view.hideMessage();
		view.showLoading();
	}

	protected String getErrorMessage() {
		return "Failed to retrieve your feed :(";
	}

	protected String getEmptyFeedMessage() {
		return "There's nothing here";
	}

	// Response.Listener for api feed call
	private Response.Listener<Feed> feedListener = new Response.Listener<Feed>() {
		@Override
		public void onResponse(Feed response) {
			// An empty page shows the empty message only when the adapter has nothing yet. An
			// empty page after earlier items still goes through the preload task.
			if (response.getFeed().size() == 0 && adapter.getCount() == 0) {
				loading = false;
				view.setRefreshing(false);
				view.showMessage(getEmptyFeedMessage());
				view.hideLoading();

			} else {
				new PreloadFeedItemsTask(response).execute();
			}
		}
	};

	private Response.ErrorListener feedFailureListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Clearing loading lets a later scroll retry the request.
			loading = false;
			view.setRefreshing(false);
			view.showMessage(getErrorMessage());
		}
	};

	// Load data from api and populate the adapter when done
	@Override
	public void loadInto(FeedAdapter adapter, Date oldestMomentTimestamp) {
		// Allows at most one request in flight. The flag is cleared by an empty first page, a
		// failure, or the end of the preload task.
		if (!loading) {
			loading = true;
			getMoreFeedItems(oldestMomentTimestamp, feedListener, feedFailureListener);
		}
	}

	// Call this method to start the process to load new items into the feed
	protected abstract void getMoreFeedItems(Date oldestMomentTimestamp, Response.Listener<Feed> feedListener, Response.ErrorListener feedFailureListener);

	@Override
	public void onEndOfFeed() {
		hitEndOfFeed = true;
		view.setRefreshing(false);
		view.hideLoading();
	}

	/* Handles result code in presenter */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the activity result is OK and it's from the share screen
		if (requestCode == ShareHappyActivity.SHARE_HAPPY_REQUEST_CODE && resultCode == Activity.RESULT_OK && api != null) {
			// Get the id of the feed item (Moment) that was added
			ObjectId momentId = data.getParcelableExtra(ShareHappyFragment.MOMENT_ID);

			// Use the id to get the corresponding moment from the api
			api.getFeedItem(momentId, FeedItem.SubType.MOMENT, new Response.Listener<FeedItem>() {
				@Override
				public void onResponse(FeedItem response) {
					// Assumes a MOMENT lookup returns a Moment.
					if (adapter != null) adapter.addFeedItem((Moment) response);
					view.hideMessage();
				}
			}, NOPListener.INSTANCE);

		}
	}

	@Override
	public void onDestroy() {
		if (adapter != null) adapter.removeAll();
	}

	private class PreloadFeedItemsTask extends AsyncTask<Void, Void, Void> {

		private Feed feed;

		public PreloadFeedItemsTask(Feed feed) {
			this.feed = feed;
		}

		@Override
		protected Void doInBackground(Void... objects) {
			// One count per item. Both success and error count down, so the wait ends once every
			// user request has finished either way. An empty page starts at zero and does not
			// wait.
			final CountDownLatch preloadLatch = new CountDownLatch(feed.getFeed().size());

			try {
				// First fetch the user of every feed item and wait until all requests have finished.
				for (FeedItem feedItem : feed.getFeed()) {
					api.getUser(feedItem.getUser().getId(), new Response.Listener<User>() {
						@Override
						public void onResponse(User response) {
							preloadLatch.countDown();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							preloadLatch.countDown();
						}
					});
				}

				// If interrupted, the wait stops early and the feed is still handed to the
				// adapter.
				preloadLatch.await();
			} catch (InterruptedException e) {

			}

			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread. loading is cleared just before the adapter receives the page.
			loading = false;
			// Finally, adapt the feed
			adapter.onResponse(feed);
		}
	}

}
