/*
 * What a feed presenter drives on screen: the adapter, a message, the footer spinner and the
 * refresh indicator.
 */
package com.dalvofen.android.ui.shared.feed;

public interface FeedView {
	void setAdapter(FeedAdapter adapter);
	void showMessage(String msg);
	void hideMessage();
	void showLoading();
	void hideLoading();
	void setRefreshing(boolean refreshing);
}
