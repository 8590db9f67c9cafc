/*
 * Butter Knife binder for ClearableEditText: inject looks up the text field and the clear icon in
 * source and casts them into search and clear, while reset sets both to null. findRequiredView
 * fails if either id is missing and names the field in its message.
 */
package com.dalvofen.android.ui.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class ClearableEditText$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.utils.ClearableEditText target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'search'");
    target.search = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_clear, "field 'clear'");
    target.clear = (ImageView) view;
  }

  public static void reset(com.dalvofen.android.ui.utils.ClearableEditText target) {
    target.search = null;
    target.clear = null;
  }
}
