/*
 * Binds LoginFragment's email, password and login views by id, using ButterKnife's Finder. inject
 * fails if any of the three ids is missing from the source. reset clears the three fields again.
 */
package com.dalvofen.android.ui.loggedout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
  }

  public static void reset(LoginFragment target) {
    target.email = null;
    target.password = null;
    target.login = null;
  }
}
