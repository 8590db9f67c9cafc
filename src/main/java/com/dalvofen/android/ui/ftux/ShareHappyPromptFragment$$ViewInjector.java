/*
 * Binds ShareHappyPromptFragment's share_happy view into shareHappy as a TextView, and reset
 * clears it. onViewCreated dereferences shareHappy with no null check, so inject must run before
 * it.
 */
package com.dalvofen.android.ui.ftux;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class ShareHappyPromptFragment$$ViewInjector {
  /**
   * Fails, naming the field, if the layout has no share_happy view.
   */
  public static void inject(ButterKnife.Finder finder, final ShareHappyPromptFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_happy, "field 'shareHappy'");
    target.shareHappy = (TextView) view;
  }

  public static void reset(ShareHappyPromptFragment target) {
    target.shareHappy = null;
  }
}
