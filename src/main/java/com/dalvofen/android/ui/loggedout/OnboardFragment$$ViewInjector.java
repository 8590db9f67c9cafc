/*
 * Looks up the welcome page's login and register text views in source, failing if either id is
 * absent, and stores them on the fragment; reset nulls both references.
 */
package com.dalvofen.android.ui.loggedout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class OnboardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OnboardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;

    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
  }

  public static void reset(OnboardFragment target) {
    target.login = null;
    target.register = null;
  }
}
