/*
 * Activity whose createFragment supplies a new LearnMoreFragment each time, as the single fragment
 * it hosts.
 */
package com.dalvofen.android.ui.settings.learnmore;

import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class LearnMoreActivity extends SingleFragmentActivity {
	@Override
	public HappierFragment createFragment() {
		return new LearnMoreFragment();
	}
}
