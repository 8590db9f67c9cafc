/*
 * Acts as the drawer toggle and builds the drawer's list: one profile row followed by rows taken
 * from a string-array resource, joined in a MergeAdapter. The constructor needs the activity's
 * injection to finish before the profile row is built, because that row uses the bus, the inflater
 * and the API. Clicks on any row close the drawer and pass a MainViewType to a weakly held
 * listener. The profile row loads the current user and active course from the API, then watches
 * the user for property changes and updates its views on the UI thread.
 */
package com.dalvofen.android.ui.main;

import android.app.Application;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.commonsware.cwac.merge.MergeAdapter;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Sets up all of the drawer's subviews and handles drawer item clicks.
 * Wraps a MergeAdapter holding the profile row and the navigation rows.
 */

public class NavigationDrawerHandler extends ActionBarDrawerToggle
{
	/**
	 * Filled by activity.inject(this) in the constructor; they stay null until then.
	 */
	@Inject HappierApi api;
	@Inject LayoutInflater inflater;
	@Inject Application application;
	@Inject Bus bus;

	private DrawerLayout drawer;
	@InjectView(R.id.left_drawer) ListView drawerList;
	MergeAdapter mergeAdapter = new MergeAdapter();

	/**
	 * Weak references keep the handler from holding the activity or the listener alive.
	 */
	private WeakReference<HappierActivity> activityWeakReference;
	private WeakReference<OnDrawerItemClickListener> listener;

	public static final int DRAWER_GRAVITY = GravityCompat.START;

	public NavigationDrawerHandler(HappierActivity activity, DrawerLayout drawerLayout)
	{
		super(activity, drawerLayout, R.drawable.ic_navigation_drawer, R.string.main_drawer_open, R.string.main_drawer_close);
		// Must precede creating ProfileViewHandler, whose constructor calls bus.register.
		activity.inject(this);

		ButterKnife.inject(this, drawerLayout);

		drawer = drawerLayout;
		activityWeakReference = new WeakReference<>(activity);

		drawer.setDrawerShadow(R.drawable.drawer_shadow, DRAWER_GRAVITY);

		View profileView = new ProfileViewHandler().getView();
		mergeAdapter.addView(profileView);

		// Row text comes from this array and also decides the view type, so each entry has to
		// match a MainViewType constant.
		String[] navItems = activityWeakReference.get().getResources().getStringArray(R.array.navigation);
		NavigationAdapter navAdapter = new NavigationAdapter(navItems);
		mergeAdapter.addAdapter(navAdapter);
		drawerList.setAdapter(mergeAdapter);

		// Position 0 is the profile row, so navigation items start at position 1
		drawerList.setOnItemClickListener((adapterView, view, position, id) -> {
			if (listener != null && listener.get() != null)
			{
				// Turns a label into an enum name, for example "My Courses" becomes MY_COURSES; a
				// label with no matching constant makes valueOf throw IllegalArgumentException.
				MainViewType viewType =  MainViewType.valueOf(navItems[position - 1].toUpperCase(Locale.US).replace(' ', '_'));
				listener.get().onDrawerItemClick(viewType);
			}
			// The drawer closes even when no listener is set or the listener has been collected.
			drawer.closeDrawers();
		});
	}

	public View getView()
	{
		return drawerList;
	}

	/**
	 * Interface defining the contract for the class that listens for clicks
	 * on items in the drawer.
	 */
	public interface OnDrawerItemClickListener
	{
		void onDrawerItemClick(MainViewType viewType);
	}

	/**
	 * Sets the listener property to the value passed in.
	 * @param onDrawerItemClickListener the click listener for an item in the drawer.
	 */
	public void setOnDrawerItemClickListener(OnDrawerItemClickListener onDrawerItemClickListener)
	{
		// Only a weak reference is kept, so the caller must hold the listener itself or clicks
		// will just close the drawer.
		listener = new WeakReference<>(onDrawerItemClickListener);
	}

	/**
	 * Inflates the nav_row view and sets its text.
	 */
	private class NavigationAdapter extends BaseAdapter
	{
		private String[] items;

		public NavigationAdapter(String[] items)
		{
			this.items = items;
		}

		@Override
		public int getCount() { return items.length; }

		@Override
		public String getItem(int position) { return items[position]; }

		/**
		 * All rows report id 0; the click handler works from position, not id.
		 */
		@Override
		public long getItemId(int position) { return 0; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// The cast below needs the root of nav_row_nav to be a TextView; recycled rows are
				// reused and only their text is reset.
				convertView = inflater.inflate(R.layout.nav_row_nav, null);
			}
			((TextView)convertView).setText(getItem(position));
			return convertView;
		}
	}

	/**
	 * The row in the navigation that profiles a user. This row contains the
	 * user avatar, display name, and a reference to the active course.
	 * This row also contains the settings entry.
	 */
	public class ProfileViewHandler implements PropertyChangeListener
	{
		@InjectView(R.id.nav_active_course_banner) ImageView banner;
		@InjectView(R.id.nav_active_course_title) TextView courseTitle;
		@InjectView(R.id.nav_avatar) AvatarImageView avatar;
		@InjectView(R.id.nav_username) TextView username;
		@InjectView(R.id.settings) TextView settings;

		private RelativeLayout view;
		private User user;

		public ProfileViewHandler()
		{
			// Stays registered until the main activity's destroy event arrives.
			bus.register(this);
		}

		public View getView()
		{
			// Each call inflates a new row and rebinds the fields and the click handlers to it.
			view = (RelativeLayout) inflater.inflate(R.layout.nav_row_me, null);
			ButterKnife.inject(this, view);
			updateUser();
			updateActiveCourse();
			view.setOnClickListener((clicked) -> {
				drawer.closeDrawers();

				// Both the row click and the settings click close the drawer first, then notify
				// the listener if it is still reachable.
				if (listener != null && listener.get() != null)
				{
					listener.get().onDrawerItemClick(MainViewType.PROFILE);
				}
			});

			settings.setOnClickListener((clicked) -> {
				drawer.closeDrawers();

				if (listener != null && listener.get() != null)
				{
					listener.get().onDrawerItemClick(MainViewType.SETTINGS);
				}
			});


			return view;
		}

		/**
		 * Updates the active user's name and avatar.
		 */
		public void updateUser()
		{
			api.getCurrentUser((user) ->
			{
				// Detaches from the previously shown user so that only one user object reports
				// changes to this row.
				if (this.user != null)
					this.user.removeChangeListener(this);

				username.setText(user.getFullName());
				avatar.setUser(user.getId());
				this.user = user;
				this.user.addChangeListener(this);

			}, NOPListener.INSTANCE);
		}

		public void updateActiveCourse()
		{
			api.getActiveCourse((course) ->
			{
				// The secondary banner URL comes from the course's marketing data.
				setBanner(course.getMarketing().getBannerSecondaryUrl());
				courseTitle.setText(course.getTitle());
			}, NOPListener.INSTANCE);
		}

		/**
		 * Loads the active course's banner image into the banner view.
		 */
		private void setBanner(String bannerImageUrl)
		{
			// Loading with the application context ties the request to the application rather than
			// the activity; a gray placeholder fills the banner until the image arrives.
			Glide.with(application)
					.load(bannerImageUrl)
					.placeholder(android.R.color.darker_gray)
					.centerCrop()
					.crossFade()
					.into(banner);
		}

		@Override
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			String property = propertyChangeEvent.getPropertyName();
			HLog.d("Observed user property '"+property+"' changed; from: "
					+ propertyChangeEvent.getOldValue()
					+ " to " + propertyChangeEvent.getNewValue());

			if ("firstName".equals(property)) {

				// post queues the update on the view's UI thread, whatever thread fired the change
				// event; a first or last name change recomputes the full name.
				username.post(changeTextView(username, user.getFullName()));

			} else if ("lastName".equals(property)) {

				username.post(changeTextView(username, user.getFullName()));

			} else if ("imageIdentifier".equals(property)) {

				// Writes the new identifier back to the user before the avatar reloads it by user
				// id.
				user.setImageIdentifier((String) propertyChangeEvent.getNewValue());
				avatar.post(() -> avatar.setUser(user.getId()));

			}
		}

		private Runnable changeTextView(TextView target, String newText) {
			return () -> {
				// A null or empty name hides the view rather than showing blank text.
				if (TextUtils.isEmpty(newText)) {
					target.setVisibility(View.GONE);
				} else {
					target.setVisibility(View.VISIBLE);
					target.setText(newText);
				}
			};
		}

		@Subscribe
		public void onMainActivityOnDestroy(MainActivity.MainActivityOnDestroyEvent event)
		{
			// Removes the subscription made in the constructor when the main activity reports that
			// it was destroyed.
			bus.unregister(this);
		}
	}
}
