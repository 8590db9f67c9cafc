/*
 * Binds SettingsFragment's settings_layout view into its layout field as a LinearLayout, and reset
 * sets that field back to null so the fragment stops referencing the view.
 */
package com.dalvofen.android.ui.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.settings.SettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_layout, "field 'layout'");
    target.layout = (LinearLayout) view;
  }

  public static void reset(com.dalvofen.android.ui.settings.SettingsFragment target) {
    target.layout = null;
  }
}
