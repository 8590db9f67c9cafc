/*
 * Wires the active course fragment to its inflated layout: three views are stored in fields, the
 * refresh view gets a click listener, and the next and prev views get touch listeners that return
 * whatever the fragment's handlers return. reset nulls only the three fields.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class ActiveCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.activecourse.ActiveCourseFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.active_course, "field 'activeCourseView'");
    target.activeCourseView = (com.dalvofen.android.ui.courses.activecourse.ActiveCourseView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.course_feed, "field 'courseFeedButton'");
    target.courseFeedButton = (info.hoang8f.widget.FButton) view;
    view = finder.findRequiredView(source, R.id.refresh_feed, "method 'onRefreshClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRefreshClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onNextClick'");
    // onNextClick returns true for every event, so this listener consumes the whole touch
    // sequence, not just the up event.
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1
        ) {
          return target.onNextClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.prev, "method 'onPrevClick'");
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1
        ) {
          return target.onPrevClick(p0, p1);
        }
      });
  }
  /**
   * Listeners set in inject stay on their views; only the field references are dropped.
   */
  public static void reset(ActiveCourseFragment target) {
    target.activeCourseView = null;
    target.pager = null;
    target.courseFeedButton = null;
  }
}
