/*
 * Binds DebugActivity's views from a source found through a ButterKnife finder. inject looks up
 * seven required views by id. It stores the switch and the text field in the activity's fields. It
 * gives the other five views click listeners that pass the clicked view to the matching on...Click
 * method. reset clears only the two stored fields and leaves the listeners on their views.
 */
package com.dalvofen.android.ui.settings.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class DebugActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugActivity target, Object source) {
    View view;
    // The last argument names the field or method in the error raised when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.debug_network_switch, "field 'networkSwitch'");
    // The cast fails at bind time if the layout puts a different widget type under this id.
    target.networkSwitch = (Switch) view;
    view = finder.findRequiredView(source, R.id.debug_send_invite_text, "field 'sendInviteText'");
    target.sendInviteText = (EditText) view;
    view = finder.findRequiredView(source, R.id.debug_course_reminder, "method 'onCourseReminderClick'");
    // The anonymous listener holds the target, so clicks reach this activity instance for as long
    // as the view lives.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onCourseReminderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.debug_user_delete, "method 'onUserDeleteClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onUserDeleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.debug_send_invite, "method 'onSendInviteClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onSendInviteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.debug_ftux, "method 'onFtuxClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onFtuxClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.debug_share_reminder, "method 'onShareReminderClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onShareReminderClick(p0);
      }
    });
  }

  public static void reset(DebugActivity target) {
    target.networkSwitch = null;
    target.sendInviteText = null;
  }
}
