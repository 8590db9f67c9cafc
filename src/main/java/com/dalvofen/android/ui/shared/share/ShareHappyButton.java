/*
 * Compound view that inflates the share button layout into itself and, when tapped, opens the
 * share screen from the context it was built with. That context is held only weakly, so a tap
 * after it is cleared does nothing. The context is cast to HappierActivity, so the button must be
 * placed inside one.
 */
package com.dalvofen.android.ui.shared.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HappierActivity;

import java.lang.ref.WeakReference;

public class ShareHappyButton extends RelativeLayout {

    WeakReference<Context> context;


    public ShareHappyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<Context>(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children belong to this view and findViewById
        // below can reach the button.
        inflater.inflate(R.layout.view_share_happy, this, true);



        final ImageButton shareHappy = findViewById(R.id.share_happy_button);
        shareHappy.setOnClickListener(new ShareHappyButtonClickListener());
    }

    class ShareHappyButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (context != null && context.get() != null) {
                ShareHappyActivity.startShareHappyActivity((HappierActivity) context.get());
            }
        }
    }
}
