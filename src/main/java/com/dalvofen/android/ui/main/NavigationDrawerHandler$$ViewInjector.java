/*
 * Binds the drawer's ListView, found by its view id, to the handler's drawerList field; reset
 * nulls it again.
 */
package com.dalvofen.android.ui.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class NavigationDrawerHandler$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final NavigationDrawerHandler target, Object source)
	{
		View view;
		// findRequiredView fails when no view has this id, naming the field in its error.
		view = finder.findRequiredView(source, R.id.left_drawer, "field 'drawerList'");
		target.drawerList = (ListView) view;
	}

	public static void reset(NavigationDrawerHandler target)
	{
		target.drawerList = null;
	}
}
