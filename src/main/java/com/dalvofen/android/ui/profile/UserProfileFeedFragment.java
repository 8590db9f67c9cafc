/*
 * Shows one user's feed with a profile header. The arguments bundle carries the profile user's id
 * and an origin string. onActivityCreated loads the profile user into the header, then loads the
 * current user to pick a title. The inner presenter pages the user's feed from the API. Each
 * activity result runs tracking, which fetches the current user, followers and leads as each case
 * needs them.
 */
package com.dalvofen.android.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.models.community.FollowerList;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.shared.feed.FeedFragment;
import com.dalvofen.android.ui.shared.feed.FeedPresenter;
import com.dalvofen.android.ui.shared.feed.FeedPresenterBase;
import com.dalvofen.android.ui.shared.feed.FeedView;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class UserProfileFeedFragment extends FeedFragment {

  /**
   * Package-visible rather than private so the generated adapter in this package can assign it.
   */
  @Inject
  HappierApi api;

  /**
   * Both users stay null until the API callbacks deliver them, so getTitle and trackMixPanel test
   * them for null.
   */
  private User currentUser;
  private User user;
  private String origin;

  private UserProfileView userProfileView;

  public static UserProfileFeedFragment getInstance(ObjectId userId, String origin) {
    Bundle args = new Bundle();
    args.putParcelable(UserProfileActivity.USER_ID, userId);
    args.putString("origin", origin);
    return getInstance(args);
  }

  public static UserProfileFeedFragment getInstance(Bundle args) {
    UserProfileFeedFragment frag = new UserProfileFeedFragment();
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // origin stays null when there are no arguments, and becomes "unknown" when the key is
      // absent.
      origin = getArguments().getString("origin", "unknown");
    }
  }

  public UserProfileFeedFragment() {
  }

  @Override
  protected FeedPresenter getPresenter() {
    // The presenter is an inner class, so it reads this fragment's arguments for the user id.
    return new UserProfilePresenter(getActivity(this), this);
  }

  @Override
  public List<View> getHeaderViews() {
    // The header is kept in a field because the API callback and onDestroy use it later.
    userProfileView = new UserProfileView(getActivity());
    return Arrays.asList(userProfileView.getView());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    HLog.d("onActivityCreated");
    // The current user is fetched only after the profile user arrives, so setTitle already has
    // user set for the full-name case. A failure at either step goes to userError.
    api.getUser(getUserId(), (User user) -> {
      this.user = user;
      userProfileView.setUser(user);
      api.getCurrentUser((User cu) -> {
        this.currentUser = cu;
        setTitle();
      }, (VolleyError e) -> userError());
    }, (VolleyError e) -> userError());
  }

  public class UserProfilePresenter extends FeedPresenterBase {
    public UserProfilePresenter(HappierActivity a, FeedView view) {
      super(a, view);
    }

    @Override
    protected void getMoreFeedItems(Date oldestMomentTimestamp, Response.Listener<Feed> listener,
                                    Response.ErrorListener err) {
      // Paging moves backward from the oldest timestamp the base presenter supplies.
      api.getUserFeed(getUserId(), oldestMomentTimestamp, listener, err);
    }
  }

  private ObjectId getUserId() {
    // This expects arguments created through getInstance, holding a parcelable ObjectId under
    // USER_ID.
    return getArguments().getParcelable(UserProfileActivity.USER_ID);
  }

  @Override
  public String getTitle() {
    String title;
    // There are three cases: no current user yet gives the generic title; own profile gives the
    // current-user title; any other profile gives the full name plus "'s Profile", or "Profile"
    // while user is still null.
    if (currentUser == null) {
      title = getString(R.string.title_activity_user_profile);
    } else if (currentUser.getId().equals(getUserId())) {
      title = "";
      try {
        // If getString throws while the fragment is detached, the title stays the empty string.
        title = getString(R.string.title_fragment_current_user_profile);
      } catch (IllegalStateException ex) {
        // Avoid a crash resulting from the fragment not being
        // attached to the activity.
      }
    } else {
      title = user != null ? user.getFullName() + "'s Profile" : "Profile";
    }
    return title;
  }

  private void userError() {
  }

  /**
   * On the first pass the current user is fetched, and this method runs again once it arrives; the
   * feed view is tracked on that pass alone. A null result tracks nothing further.
   */
  private void trackMixPanel() {
    final Activity parentActivity = getActivity();
    if (parentActivity != null) {
      // The feed-viewed event fires only on a pass where the current user is already known.
      if (currentUser != null) trackEvent(new HappierEvent.FeedUserProfileViewedEvent());
      // currentUser should be null on a first invocation.
      if (currentUser == null) {
        api.getCurrentUser((User cu) -> {
          if (cu != null) {
            this.currentUser = cu;
            trackMixPanel();
          }
        }, NOPListener.INSTANCE);
      } else if (user != null) {
        // for profile views
        if (currentUser.equals(user)) {
          trackEvent(new HappierEvent.ProfileViewedMineEvent(user, origin));
        } else {
          // Followers are fetched first, then leads. The other-profile event combines the
          // following status from leads with the follower status from followers for the viewed
          // user's id. Errors at either step are ignored.
          api.getFollowers((FollowerList followerList) -> {
            api.getLeads((LeadList leadList) -> {
              trackEvent(new HappierEvent.ProfileViewedOtherEvent(user, leadList.getFollowingStatus(user.getId()),
                  followerList.getFollowerStatus(user.getId()), origin));
            }, NOPListener.INSTANCE);
          }, NOPListener.INSTANCE);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    userProfileView.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This runs on every activity result. If onActivityCreated has already stored the current
    // user, tracking proceeds without a new fetch.
    trackMixPanel();
  }
}
