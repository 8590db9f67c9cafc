/*
 * Binds the edit-profile fragment's view fields to views found by id in a source, and clears them
 * again. inject looks up each id through the ButterKnife finder and casts the result to the
 * field's type, so the layout must hold views of those classes. reset sets the same seven fields
 * to null. The ids match the fragment's @InjectView annotations.
 */
package com.dalvofen.android.ui.settings.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.SelectableImage;

public class EditProfileFragment$$ViewInjector {
  /**
   * findRequiredView throws, naming the field, if any of these ids is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final EditProfileFragment target, Object source) {
    // Reused for each lookup; only the cast into the target field differs from one lookup to the
    // next.
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (SelectableImage) view;
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = (EditText) view;
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = (EditText) view;
    view = finder.findRequiredView(source, R.id.bio, "field 'bio'");
    target.bio = (EditText) view;
    view = finder.findRequiredView(source, R.id.tags_container, "field 'tagsContainer'");
    target.tagsContainer = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_tag_text, "field 'addTagText'");
    target.addTagText = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_tag_button, "field 'addTagButton'");
    // addTagButton is kept as a plain View, so any view class works for this id, unlike the casts
    // above, which throw ClassCastException on a mismatch.
    target.addTagButton = view;
  }

  /**
   * Drops the view references so the fragment holds no views after they are torn down.
   */
  public static void reset(EditProfileFragment target) {
    target.image = null;
    target.firstName = null;
    target.lastName = null;
    target.bio = null;
    target.tagsContainer = null;
    target.addTagText = null;
    target.addTagButton = null;
  }
}
