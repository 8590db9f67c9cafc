package com.dalvofen.android.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.community.CommunityFragment;
import com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment;
import com.dalvofen.android.ui.courses.browse.BrowseCoursesFragment;
import com.dalvofen.android.ui.courses.experience.CourseOverviewActivity;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.ui.findfriends.SearchFragment;
import com.dalvofen.android.ui.notifications.device.ShareHappyReminders;
import com.dalvofen.android.ui.profile.UserProfileFragment;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierFragment;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Hosts every top-level view in one container fragment tagged FRAGMENT_TAG. The drawer stays
 * locked closed until the first view is shown or state is restored.
 */
public class MainActivity extends HappierActivity implements MainView, NavigationDrawerHandler.OnDrawerItemClickListener {
	@InjectView(R.id.drawer_layout) DrawerLayout  drawerLayout;
	@InjectView(R.id.progress)      ProgressBar   progressBar;
	@Inject                         HappierApi    api;
	@Inject                         NewHappierApiClient newApi;
	@Inject                         HappierFacebookLogger fbLogger;
	@Inject							HappierEventLogger eventLogger;

	/**
	 * Used both as the fragment tag of the current view and as the key under which
	 * onSaveInstanceState stores the current view type.
	 */
	private static final String FRAGMENT_TAG      = "fragment";
		public static final String VIEW_TYPE = "view_type";

	private ActionBarDrawerToggle       actionBarDrawerToggle;

	private MainPresenter             presenter;

	private MainViewType        currentViewType;

		private MainActivityDrawerHandler drawerHandler;

	/**
	 * Kicks off the main activity, and sets the main View to launch
	 *
	 * @param context host Activity
	 */
	public static void startMainActivity(HappierActivity context) {
		startMainActivity(context, null);
	}

	/**
	 * Kicks off the main activity, and sets the main View to launch
	 *
	 * @param context host Activity
	 * @param viewType the view to launch
	 */
	public static void startMainActivity(HappierActivity context, MainViewType viewType) {
		HLog.d("startMainActivity: " + viewType);
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(VIEW_TYPE, viewType);
		// CLEAR_TASK with NEW_TASK removes every other activity in the task, so this becomes the
		// only activity and back cannot return to a screen underneath it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	// Lifecycle Methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkAuthStatus();
		setContentView(R.layout.activity_main);
		// Made before the presenter, whose onCreate can already call showView, which unlocks it.
		drawerHandler = new MainActivityDrawerHandler(this);

		// Create the presenter for this Activity
		presenter = new MainActivityPresenterImpl(this);
		// The presenter receives the intent carrying VIEW_TYPE.
		presenter.onCreate(savedInstanceState, getIntent());

		// The share reminders do not repeat, so each start of the main screen (after log in or
		// on the app's start) schedules those still ahead today.
		ShareHappyReminders.scheduleDailyReminders(this, false);

		// On restore the fragment manager brings back the container fragment, so the spinner is
		// hidden and the drawer unlocked without waiting for showView.
		if (savedInstanceState != null) {
			progressBar.setVisibility(View.GONE);
			drawerHandler.unlockAndDisplay();
		}

		subscribe(newApi.getCurrentUser(), new Action1<AuthenticatedUser>() {
			@Override
			public void call(AuthenticatedUser authenticatedUser) {
				eventLogger.setTrackingUser(authenticatedUser.getUser(), MainActivity.this);
			}
		});
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	public void setActionBarDrawerToggle(ActionBarDrawerToggle toggle){
		actionBarDrawerToggle = toggle;
		actionBarDrawerToggle.syncState();
	}

	public String getTitleString() {
		// Falls back to the app name while no container fragment exists.
		return (getFragment() == null ? getString(R.string.app_name) : getFragment().getTitle());
	}

	/**
	 * Gets the current MainViewType that is being displayed
	 *
	 * @return current MainViewType
	 */
	@Override public MainViewType getCurrentViewType() { return currentViewType; }

	/**
	 * Show the given MainViewType
	 *
	 * @param viewType Fragment view to show
	 */
	@Override public void showView(MainViewType viewType) {
		progressBar.setVisibility(View.GONE);
		// The first view other than NO_CONNECTION unlocks the drawer, so its profile row loads
		// while online. Later calls leave it as it is.
		if (!MainViewType.NO_CONNECTION.equals(viewType)) {
			if (drawerHandler == null)
				drawerHandler = new MainActivityDrawerHandler(this);
			drawerHandler.unlockAndDisplay();
		}

		if (viewType == null) return;
		// Null or the view already showing is ignored, so reselecting the current drawer item does
		// not rebuild the fragment.
		if (currentViewType != null  &&  currentViewType.equals(viewType)) return;

		// Settings opens its own activity and leaves currentViewType unchanged, so the current
		// view stays selected.
		if (MainViewType.SETTINGS.equals(viewType)) {
			SettingsActivity.startSettingsActivity(this);
		} else {
			HappierFragment fragment = null;
			// Set before the asynchronous PROFILE and COMMUNITY requests finish. A repeat request
			// for the same view while one is pending is dropped by the check above; a failed one
			// puts back the view still shown, so picking the view again tries again.
			final MainViewType shownViewType = currentViewType;
			currentViewType = viewType;

			switch (viewType) {
				case PROFILE:
					// The profile fragment needs the current user's id, so it is swapped in from
					// the callback. The return skips the replaceFragment call below.
					api.getCurrentUser(new Response.Listener<User>() {
						@Override
						public void onResponse(User user) {
							// A view picked while the user was loading wins.
							if (!MainViewType.PROFILE.equals(currentViewType)) return;
							replaceFragment(UserProfileFragment.getInstance(user.getId(), getOriginName()));
						}
					}, error -> {
						if (MainViewType.PROFILE.equals(currentViewType)) currentViewType = shownViewType;
					});
					return;
				case ACTIVE_COURSE:
					fragment = NewActiveCourseFragment.getInstance();
					break;
				case BROWSE_COURSES:
					fragment = BrowseCoursesFragment.getInstance();
					break;
				case COMMUNITY:
					api.getLeads(new Response.Listener<LeadList>() {
						@Override
						public void onResponse(LeadList leads) {
							// A view picked while the leads were loading wins.
							if (!MainViewType.COMMUNITY.equals(currentViewType)) return;
							Fragment communityFragment = CommunityFragment.getInstance();
							// With no leads, the community opens on its featured page.
							if (leads.size() == 0) {
								Bundle args = new Bundle();
								args.putInt(CommunityFragment.DEFAULT_PAGE, CommunityFragment.FEATURED_PAGE);
								communityFragment.setArguments(args);
							}
							replaceFragment(communityFragment);
						}
					}, error -> {
						if (MainViewType.COMMUNITY.equals(currentViewType)) currentViewType = shownViewType;
					});
					return;
				case FIND_FRIENDS:
					fragment = SearchFragment.getInstance();
					break;
				case NO_CONNECTION:
					fragment = NoConnectionFragment.getInstance();
					((NoConnectionFragment) fragment).setCallbacks((NoConnectionFragment.Callbacks) presenter);
					break;
				default: break;
			}

			replaceFragment(fragment);
		}
	}

	/**
	 * commitAllowingStateLoss lets the asynchronous callbacks commit after onSaveInstanceState.
	 * Such a change can be lost if state is later restored. An IllegalStateException from the
	 * transaction is ignored and the current view stays.
	 */
	private void replaceFragment(Fragment fragment) {
		try {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container, fragment, FRAGMENT_TAG)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commitAllowingStateLoss();
		} catch (IllegalStateException e) { }
	}

	@Override public String getOriginName() {
		// Uses the visible fragment's origin name, otherwise the activity's own.
		return (getFragment() != null ) ? getFragment().getOriginName(): super.getOriginName();
	}


	/**
	 * Transition to the Course Lesson Viewpager Activity
	 *
	 * @param slug the course slug
	 * @param day the day to start at
	 */
	public void startCourseLesson(String slug, int day, String originName) {
		CourseLessonActivity.startCourseLessonActivity(this, slug, day, originName);
	}

	public void startCourseOverview(String slug, String originName) {
		CourseOverviewActivity.startCourseOverviewActivity(this, slug, originName);
	}

	/**
	 * Gets references to the current fragment.
	 *
	 * @return the current Fragment
	 */
	private HappierFragment getFragment() {
		// Whatever is stored under FRAGMENT_TAG must be a HappierFragment, or this cast throws.
		return (HappierFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also forwarded to the visible fragment, which cannot receive them directly
		// here.
		if(getFragment() != null) getFragment().onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Handles the Back button action
	 */
	@Override public void onBackPressed() {
		// A back press that closes a drawer is consumed.
		if (drawerHandler.onBackPressed()) return; //If a drawer closed, don't navigate.

		// No view shown yet, for example while still loading, so back only offers to quit.
		if (getCurrentViewType() == null) { confirmQuit(); return; }
		// if user is on any top-level view other than Courses,
		// have back button go to the "Courses" tab
		if (getCurrentViewType().equals(MainViewType.ACTIVE_COURSE)) {
			confirmQuit();
		}
		else {
			// A nested screen inside the current tab is popped first. Only an empty child back
			// stack, or a first view still loading, sends the user to Courses.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
			if (fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
				fragment.getChildFragmentManager().popBackStack();
			}
			else {
				showView(MainViewType.ACTIVE_COURSE);
			}
		}
	}
	/**
	 * When started through startMainActivity this is the task's only activity, so finishing it
	 * leaves the app.
	 */
	public void confirmQuit() {
		(new AlertDialog.Builder(this))
				.setTitle(R.string.main_really_quit)
				.setPositiveButton(R.string.misc_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton(R.string.misc_no, null)
				.show();
	}

	@Override protected void onSaveInstanceState(Bundle savedInstanceState) {
		if (currentViewType != null) {
			// Saved as the enum's toString under FRAGMENT_TAG. Nothing is saved before a view is
			// chosen.
			savedInstanceState.putString(FRAGMENT_TAG, currentViewType.toString());
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onDrawerItemClick(MainViewType viewType) {
		showView(viewType);
	}

	@Override
	protected void onResume() {
		super.onResume();
			fbLogger.onMainActivityResume();
		presenter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// The drawer handler takes the notification action provider from the menu just inflated.
		drawerHandler.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden for every options item, whether or not the drawer handler
		// consumes it.
		hideKeyboard();
		return drawerHandler.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(drawerLayout.getWindowToken(), 0);
	}

	@Override protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (actionBarDrawerToggle != null) actionBarDrawerToggle.syncState();
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		if (actionBarDrawerToggle != null) actionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	// EVENTS
	public static class MainActivityOnDestroyEvent {}
	public static class MainActivityOnResumeEvent {}
	public static class MainActivityOnPauseEvent {}
}
