/*
 * Toggles whether the current user follows a given user, mirroring the server state. setUser hides
 * the button and asks the API for the current user. If that is someone else, it shows the button,
 * fetches the lead list to choose the Following or Follow look, and only then attaches the click
 * listener. A tap switches the look at once and sends a follow or unfollow request, and a failed
 * request reverts the look and shows a toast. Other views can ask, through IsCurrentUserCallback,
 * whether the user shown is the current user.
 */
package com.dalvofen.android.ui.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FollowStatus;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.utils.TypefaceTextView;
import com.dalvofen.android.utilities.HLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FollowButton extends TypefaceTextView {

	@Inject
	HappierApi api;

	@Inject
	HappierEventLogger eventLogger;

	/**
	 * Tracks what the button shows, which the click listener reads to pick follow or unfollow.
	 */
	boolean following = false;
	FollowButtonClickListener listener;
	WeakReference<Context> context;
	/**
	 * Null until the current-user lookup returns; callbacks added before then are queued in
	 * isCurrentUserCallbacks.
	 */
	Boolean isCurrentUser;
	List<IsCurrentUserCallback> isCurrentUserCallbacks;

	public abstract static class IsCurrentUserCallback {
		public abstract void isCurrentUser(boolean isCurrentUser);
	}

	public FollowButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = new WeakReference<>(context);
		// A context that is not an Injector throws ClassCastException here.
		if (!isInEditMode()) {
			((Injector) context).inject(this);
		}
		setClickable(true);
	}

	/**
	 * Any failed lookup hides the button entirely.
	 */
	private Response.ErrorListener hideVisibilityErrorListener = error -> setVisibility(GONE);

	private void showToast(String msg) {
		if (context.get() != null) {
			Toast.makeText(context.get(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void setUser(User user) {
		if (context.get() != null) {
			setVisibility(GONE);
			api.getCurrentUser(currentUser -> {
				isCurrentUser = currentUser.equals(user);
				if (isCurrentUserCallbacks != null) {
					for (IsCurrentUserCallback callback : isCurrentUserCallbacks) {
						// Queued callbacks hear the result, whichever it is.
						callback.isCurrentUser(isCurrentUser);
					}
				}
				if (isCurrentUser) {
					setVisibility(GONE);
				} else {
					setVisibility(VISIBLE);
					listener = new FollowButtonClickListener(user);

					api.getLeads(leadList -> {
						// Attached only once the follow state is known, so earlier taps do
						// nothing.
						setOnClickListener(listener);

						FollowStatus status = leadList.getFollowingStatus(user.getId());
						// Both an accepted and a pending request count as following; a missing
						// status shows Follow.
						if (status != null &&
								(status.equals(FollowStatus.ACCEPTED) || status.equals(FollowStatus.REQUESTED))) {
							setToFollowing();
						} else {
							setToUnfollowing();
						}
					}, hideVisibilityErrorListener);
				}
			}, hideVisibilityErrorListener);
		}
	}

	public void addIsCurrentUserCallback(IsCurrentUserCallback callback) {
		if (isCurrentUser == null) {
			if (isCurrentUserCallbacks == null) {
				isCurrentUserCallbacks = new ArrayList<>();
			}
			isCurrentUserCallbacks.add(callback);
		} else {
			// Once the answer is known, it is delivered at once and the callback is not stored.
			callback.isCurrentUser(isCurrentUser);
		}
	}

	private void setToFollowing() {
		setText(getResources().getString(R.string.follow_button_following));
		following = true;

		setBackgroundResource(R.drawable.button_unfollow_selector);
	}

	private void setToUnfollowing() {
		setText(getResources().getString(R.string.follow_button_follow));
		following = false;
		setBackgroundResource(R.drawable.button_follow_selector);
	}

	public void follow(User user) {
		// The look changes before the request, and the error path flips it back.
		setToFollowing();
		// actually make request to folow user
		api.followUsers(Arrays.asList(user), response -> {
			listener.notifyLoadingFinished();

			eventLogger.logEvent(new HappierEvent.UserFollowedEvent());
		}, volleyError -> {
			setToUnfollowing();
			listener.notifyLoadingFinished();
			showToast(getResources().getString(R.string.follow_button_error_follow));
		});
	}

	public void unfollow(User user) {
		setToUnfollowing();

		api.unfollowUsers(Arrays.asList(user), response -> {
			listener.notifyLoadingFinished();
		}, error -> {
			setToFollowing();
			listener.notifyLoadingFinished();
			showToast(getResources().getString(R.string.follow_button_error_unfollow));
			HLog.e("error unfollowing?", error);
		});
	}

	class FollowButtonClickListener implements OnClickListener {
		User user;
		boolean loading = false;

		public FollowButtonClickListener(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			// Ignores taps while a request is in flight; both response paths clear the flag
			// through notifyLoadingFinished.
			if (!loading) {
				loading = true;
				if (following) {
					unfollow(user);
				} else {
					follow(user);
				}
			}
		}

		public void notifyLoadingFinished() {
			loading = false;
		}
	}
}
