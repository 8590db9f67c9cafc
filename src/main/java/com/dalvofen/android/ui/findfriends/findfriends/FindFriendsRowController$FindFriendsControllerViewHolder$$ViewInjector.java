/*
 * Binds the row controller's view holder fields to views in the layout and clears them again.
 * inject looks up each view id in the source with the finder and casts the view to its field's
 * type; reset sets the same eight fields to null.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class FindFriendsRowController$FindFriendsControllerViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the field when an id is absent, so the layout must
   * contain all eight views. Each cast fails if the view found has a different type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.findfriends.findfriends.FindFriendsRowController.FindFriendsControllerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.happier_row, "field 'happierRow'");
    target.happierRow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.facebook_row, "field 'facebookRow'");
    target.facebookRow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_book_row, "field 'addressBookRow'");
    target.addressBookRow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.happier_checkbox, "field 'happierCheckbox'");
    target.happierCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.address_book_checkbox, "field 'addressBookCheckbox'");
    target.addressBookCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.happier_num_checked, "field 'happierNumChecked'");
    target.happierNumChecked = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_book_num_checked, "field 'addressBookNumChecked'");
    target.addressBookNumChecked = (TextView) view;
  }
  /**
   * Dropping the references lets the views be released even while the holder object is still held.
   */
  public static void reset(FindFriendsRowController.FindFriendsControllerViewHolder target) {
    target.container = null;
    target.happierRow = null;
    target.facebookRow = null;
    target.addressBookRow = null;
    target.happierCheckbox = null;
    target.addressBookCheckbox = null;
    target.happierNumChecked = null;
    target.addressBookNumChecked = null;
  }
}
