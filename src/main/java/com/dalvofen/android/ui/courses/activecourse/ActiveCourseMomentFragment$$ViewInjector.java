/*
 * Binds the moment card into the moment fragment's momentView field, with the field named in the
 * error if the id is missing; reset nulls that field again.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentCard;

public class ActiveCourseMomentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.activecourse.ActiveCourseMomentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moment, "field 'momentView'");
    target.momentView = (MomentCard) view;
  }
  public static void reset(ActiveCourseMomentFragment target) {
    target.momentView = null;
  }
}
