/*
 * Binds RegisterFragment's seven form views: inject looks up each id in source and casts it to its
 * field's type, and reset nulls the same seven fields. RegisterFragment uses these fields in
 * onActivityCreated and its click handlers without null checks, so inject must run before those.
 */
package com.dalvofen.android.ui.loggedout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.SelectableImage;

public class RegisterFragment$$ViewInjector {
  /**
   * findRequiredView throws, naming the field, if any of these ids is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = (EditText) view;
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = (EditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    // The layout's image view must be the custom SelectableImage class, or this cast throws
    // ClassCastException.
    target.image = (SelectableImage) view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (TextView) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    // register is only a TextView, and RegisterFragment uses nothing more from it than setEnabled
    // and a click listener for its submit role.
    target.register = (TextView) view;
  }

  /**
   * Drops the view references so the fragment holds no views after they are torn down.
   */
  public static void reset(RegisterFragment target) {
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.image = null;
    target.location = null;
    target.register = null;
  }
}
