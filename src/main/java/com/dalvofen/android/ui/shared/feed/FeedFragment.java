package com.dalvofen.android.ui.shared.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HappierFragment;
import com.melnykov.fab.FloatingActionButton;

import java.util.Collections;
import java.util.List;

/**
 * Base fragment for a paged feed list. Subclasses supply the presenter and may add header views
 * above the items.
 */
public abstract class FeedFragment extends HappierFragment implements AbsListView.OnScrollListener,
		SwipeRefreshLayout.OnRefreshListener, FeedView {

	@InjectView(R.id.list) protected ListView listView;
	@InjectView(R.id.swipe_container) protected SwipeRefreshLayout swipeRefreshLayout;
	@InjectView(R.id.smile_message) protected TextView message;

	protected ProgressBar footerProgressBar;
	protected FeedPresenter presenter;

	/**
	 * Holds a FAB passed to attachFAB before the list view was injected. It is attached on the
	 * next scroll event.
	 */
	FloatingActionButton pendingFab;
	/**
	 * Once true, presenter scroll events arrive through FabScrollListener. onScroll then skips its
	 * own call so each event reaches the presenter only once.
	 */
	boolean fabAttached = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_feed, container, false);
	}

	/* Creates footer progress bar and sets up listeners */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set OnScrollListener to listView to listen when last item visible. A FAB attached to an
		// earlier view of this fragment is not attached to this list.
		listView.setOnScrollListener(this);
		fabAttached = false;

		// Add footer progress bar programmatically so it can be hidden when the user hits the end of the feed.
		FrameLayout containerView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_progress_bar, null);
		footerProgressBar = ButterKnife.findById(containerView, R.id.progress);
		// Footer and headers are added before the presenter sets the adapter. On older platform
		// versions ListView refuses to add them once an adapter is set.
		listView.addFooterView(containerView);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(
				android.R.color.holo_red_dark,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_dark,
				android.R.color.holo_orange_light
		);
	}

	/* Set up fragment with data */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Add in stuff added before loading the feed
		List<View> headerViews = getHeaderViews();
		if (headerViews != null && headerViews.size() != 0) {
			for (View view : headerViews) {
				listView.addHeaderView(view);
			}
		}

		// Assume presenter is not instantiated before here
		presenter = getPresenter();
	}

	/**
	 * Returns any views that should be added to list header before loading more feed items.
	 * @return views to add
	 */
	public List<View> getHeaderViews() {
		return Collections.emptyList();
	}

	protected abstract FeedPresenter getPresenter();

	@Override
	public void setAdapter(FeedAdapter adapter) {
		// The presenter's answers can arrive after onDestroyView has reset the views; they are dropped.
		if (listView != null) listView.setAdapter(adapter);
	}

	/* Forwards the pull-to-refresh to the presenter */
	@Override
	public void onRefresh() {
		presenter.onRefresh();
	}

	/**
	 * Show a message
	 * @param msg message to show
	 */
	@Override
	public void showMessage(final String msg) {
		final TextView message = this.message;
		if (message == null) return;
		// Posted so the text and visibility change on the UI thread in a later pass.
		message.post(new Runnable() {
			@Override
			public void run() {
				message.setVisibility(View.VISIBLE);
				message.setText(msg);
			}
		});
	}

	/**
	 * Hide a message
	 */
	@Override
	public void hideMessage() {
		final TextView message = this.message;
		if (message == null) return;
		message.post(new Runnable() {
			@Override
			public void run() {
				message.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Something is loading, show a spinner down in the footer
	 */
	@Override
	public void showLoading() {
		footerProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Nothing is loading, hide the spinner
	 */
	@Override
	public void hideLoading() {
		footerProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Set refreshing state so the 'pull down to refresh' indicator is visible/not
	 * @param refreshing is the indicator visible
	 */
	@Override
	public void setRefreshing(boolean refreshing) {
		if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(refreshing);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Attaches a deferred FAB now that listView exists, and clears it so it is attached only
		// once.
		if (pendingFab != null) {
			pendingFab.attachToListView(listView, null, new FabScrollListener());
			fabAttached = true;
			pendingFab = null;
		}
		if (!fabAttached && presenter != null) {
			presenter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The presenter is null until onActivityCreated, so results that arrive earlier are
		// dropped.
		if (presenter != null) presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) presenter.onDestroy();
	}

	/**
	 * Adds onScrollListener to the listView in the fragment for FAB functionality
	 * @param fab the fab to attach
	 */
	public void attachFAB(FloatingActionButton fab) {
		// listView is null before injection and after reset. The FAB is kept until onScroll can
		// attach it.
		if (listView == null) {
			pendingFab = fab;
		} else {
			fab.attachToListView(listView, null, new FabScrollListener());
			fabAttached = true;
		}
	}

	/**
	 * Extension of FAB hide/show functionality to include presenter's callbacks for onScroll
	 */
	private class FabScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (presenter != null) presenter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

}
