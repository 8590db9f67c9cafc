/*
 * Binds MainActivity's drawerLayout and progressBar fields to the views with those ids found
 * through the given finder, and reset sets both fields back to null.
 */
package com.dalvofen.android.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // The quoted field name is passed to findRequiredView for its error message when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(MainActivity target) {
    target.drawerLayout = null;
    target.progressBar = null;
  }
}
