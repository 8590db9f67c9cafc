/*
 * Manages MainActivity's two drawers. The layout starts locked closed, and the first
 * unlockAndDisplay builds the navigation and notification handlers, registers them, enables the
 * action bar home button and hands the navigation toggle to the activity. The notifications menu
 * item's action provider closes the start drawer and toggles the end one. If the menu is built
 * before unlocking, that provider is held until then. Activity and layout are reached through weak
 * references, and the title follows which drawer is open.
 */
package com.dalvofen.android.ui.main;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.notifications.NotificationActionProvider;
import com.dalvofen.android.ui.notifications.NotificationDrawerHandler;

import java.lang.ref.WeakReference;

public class MainActivityDrawerHandler extends MultiDrawerHandler {

	/**
	 * Null until unlockAndDisplay runs; onOptionsItemSelected treats null as not yet unlocked and
	 * returns false.
	 */
	private NavigationDrawerHandler navigationDrawerHandler;
	/**
	 * While this is null, onCreateOptionsMenu stores its provider in pendingActionProvider
	 * instead.
	 */
	private NotificationDrawerHandler notificationDrawerHandler;

	// MainActivity Items
	private WeakReference<MainActivity> activityWeakReference;
	/**
	 * Held weakly, so each use reads get(), and several methods return early when the layout is
	 * gone.
	 */
	private WeakReference<DrawerLayout> drawerLayoutWeakReference;

	//When the menu registers, but the drawer has not yet been unlocked, cache its action provider here
	private NotificationActionProvider pendingActionProvider = null;

	public MainActivityDrawerHandler(MainActivity activity){
		super(activity.getDrawerLayout());

		DrawerLayout drawerLayout = activity.getDrawerLayout();

		activityWeakReference = new WeakReference<>(activity);
		drawerLayoutWeakReference = new WeakReference<>(drawerLayout);

		// Stays locked closed until unlockAndDisplay switches it to LOCK_MODE_UNLOCKED, so no
		// drawer can be swiped open earlier.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * unlock the drawer for the user, with listeners and defaults
	 */
	public void unlockAndDisplay(){
		// Only the first call unlocks; the drawers exist once.
		if (navigationDrawerHandler != null) return;
		MainActivity activity = activityWeakReference.get();
		DrawerLayout drawerLayout = drawerLayoutWeakReference.get();

		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

		navigationDrawerHandler = new NavigationDrawerHandler(activity, drawerLayout);
		addDrawerListener(navigationDrawerHandler);
		navigationDrawerHandler.setOnDrawerItemClickListener(activity);

		notificationDrawerHandler = new NotificationDrawerHandler(activity, drawerLayout);
		addDrawerListener(notificationDrawerHandler);

		// A provider stored by an earlier onCreateOptionsMenu is handed over here and then
		// cleared.
		if(pendingActionProvider != null){
			notificationDrawerHandler.setActionProvider(pendingActionProvider);
			pendingActionProvider = null;
		}

		// This handler itself becomes the layout's drawer listener and receives the open and close
		// callbacks overridden below.
		drawerLayout.setDrawerListener(this);

		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		// The navigation handler serves as the ActionBarDrawerToggle, which the activity syncs at
		// once.
		activity.setActionBarDrawerToggle(navigationDrawerHandler);
	}

	public void onCreateOptionsMenu(Menu menu){
		// Precondition: the inflated menu has an action_notifications item whose provider is a
		// NotificationActionProvider.
		final NotificationActionProvider actionProvider = (NotificationActionProvider) menu.findItem(R.id.action_notifications).getActionProvider();

		actionProvider.addOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DrawerLayout drawerLayout = drawerLayoutWeakReference.get();
				if (drawerLayout != null) {
					// A click closes the start drawer if it is open, then closes the end drawer if
					// open or opens it otherwise.
					if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
						drawerLayout.closeDrawer(GravityCompat.START);
					}
					if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
						drawerLayout.closeDrawer(GravityCompat.END);
					} else {
						drawerLayout.openDrawer(GravityCompat.END);
					}
					hideKeyboard();
				}
			}
		});
		// Before unlockAndDisplay there is no notification handler yet, so the provider waits in
		// pendingActionProvider.
		if(notificationDrawerHandler == null){
			pendingActionProvider = actionProvider;
		} else {
			notificationDrawerHandler.setActionProvider(actionProvider);
		}
	}

	private void hideKeyboard() {
		// Both references are checked because either may already have been cleared.
		if(drawerLayoutWeakReference.get() != null && activityWeakReference.get() != null) {
			InputMethodManager imm = (InputMethodManager) activityWeakReference.get().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(drawerLayoutWeakReference.get().getWindowToken(), 0);

		}
	}

	public boolean onOptionsItemSelected(MenuItem item){
		if(drawerLayoutWeakReference.get() == null) return false;
		DrawerLayout drawerLayout = drawerLayoutWeakReference.get();
		// True only after unlocking and when the navigation handler consumes the item; the end
		// drawer is then closed.
		if( drawerLayout != null && navigationDrawerHandler != null && navigationDrawerHandler.onOptionsItemSelected(item) ){
			drawerLayout.closeDrawer(GravityCompat.END);
			return true;
		}
		return false;
	}

	@Override
	public boolean onBackPressed() {
		final boolean handled = super.onBackPressed();
		final MainActivity activity = activityWeakReference.get();

		// The title is refreshed from the activity only when the base handler reports it handled
		// the press.
		if(handled && activity != null){
			setTitle(activity.getTitleString());
		}
		return handled;
	}

	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);

		// The notifications drawer gets a fixed title; any other drawer shows the app name.
		if(view.equals(notificationDrawerHandler.getView())){
			setTitle("Notifications");
		} else {
			setTitle(activityWeakReference.get().getString(R.string.app_name));
		}
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);

		if(drawerLayoutWeakReference.get() == null) return;
		DrawerLayout drawerLayout = drawerLayoutWeakReference.get();
		// The activity's title returns only once both drawers are closed, so closing one while the
		// other stays open keeps the drawer title.
		if(!drawerLayout.isDrawerOpen(GravityCompat.START) && !drawerLayout.isDrawerOpen(GravityCompat.END)){
			setTitle(activityWeakReference.get().getTitleString());
		}
	}
	private void setTitle(String title){
		// Does nothing once the activity has been cleared.
		if( activityWeakReference.get() != null){
			activityWeakReference.get().setTitle(title);
		}
	}
}
