/*
 * Binds views from an inflated NoConnectionFragment layout: the progress view goes into
 * progressBar, and clicks on the retry view call onRetryClick.
 */
package com.dalvofen.android.ui.main;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class NoConnectionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.main.NoConnectionFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the target in that
    // error.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.retry, "method 'onRetryClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRetryClick(p0);
        }
      });
  }

  /**
   * Only the field is cleared; the click listener stays on the retry view.
   */
  public static void reset(com.dalvofen.android.ui.main.NoConnectionFragment target) {
    target.progressBar = null;
  }
}
