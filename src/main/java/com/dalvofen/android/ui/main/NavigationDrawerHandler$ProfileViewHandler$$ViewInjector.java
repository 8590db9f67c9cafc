/*
 * Binds the five views of the profile row to their ProfileViewHandler fields by view id, casting
 * each to the field's type, and reset clears all five. A missing id makes findRequiredView fail,
 * with the quoted field name in the message. A view whose class differs from the field type causes
 * a ClassCastException at the cast.
 */
package com.dalvofen.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;

public class NavigationDrawerHandler$ProfileViewHandler$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final NavigationDrawerHandler.ProfileViewHandler target, Object source)
	{
		View view;
		// The source is the inflated profile row, so every id must exist inside that layout.
		view = finder.findRequiredView(source, R.id.nav_active_course_banner, "field 'banner'");
		target.banner = (ImageView) view;
		view = finder.findRequiredView(source, R.id.nav_active_course_title, "field 'courseTitle'");
		target.courseTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.nav_avatar, "field 'avatar'");
		target.avatar = (AvatarImageView) view;
		view = finder.findRequiredView(source, R.id.nav_username, "field 'username'");
		target.username = (TextView) view;
		view = finder.findRequiredView(source, R.id.settings, "field 'settings'");
		target.settings = (TextView) view;
	}

	public static void reset(NavigationDrawerHandler.ProfileViewHandler target)
	{
		target.banner = null;
		target.courseTitle = null;
		target.avatar = null;
		target.username = null;
		target.settings = null;
	}
}
