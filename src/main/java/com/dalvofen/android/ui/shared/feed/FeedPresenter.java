/*
 * Callbacks a feed screen forwards to its presenter: pull-to-refresh, list scrolling, a finished
 * feed load, activity results and teardown.
 */
package com.dalvofen.android.ui.shared.feed;

import android.content.Intent;
import android.widget.AbsListView;

public interface FeedPresenter {
	void onRefresh();
	void onScroll(AbsListView view, int firstItemVisible, int visibleItemCount, int totalItemCount);
	void onFeedRetrieved();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onDestroy();
}
