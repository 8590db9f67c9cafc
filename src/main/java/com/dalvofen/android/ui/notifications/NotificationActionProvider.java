/*
 * Action-bar item that shows an unread notification count. onCreateActionView inflates the layout,
 * binds its views and shows the stored count. It also wires clicks to every registered listener,
 * followed by a short pulse. setCounter stores the count and, once views exist, updates the text.
 * The unseen field outlives the view, so a count set before the view exists is shown when it is
 * created.
 */
package com.dalvofen.android.ui.notifications;

import android.content.Context;
import android.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalvofen.android.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActionProvider extends ActionProvider {

    private static final Techniques CLICK_ANIMATION = Techniques.Pulse;
    private static final int CLICK_ANIMATION_DURATION = 250;

    private static final Techniques UNREAD_ANIMATION = Techniques.Tada;
    private static final int UNREAD_ANIMATION_DURATION = 500;

    @InjectView(R.id.indicator_container) FrameLayout indicatorContainer;
    @InjectView(R.id.counter_background) ImageView counterBackground;
    @InjectView(R.id.unread_counter) TextView unreadCounter;

    private Context context;
    private List<View.OnClickListener> onClickListeners = new ArrayList<>();
    /**
     * Starts at 0, so a freshly created view shows "..." until a positive count arrives.
     */
    private int unseen = 0;

    public NotificationActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override public View onCreateActionView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.action_notification, null);
        ButterKnife.inject(this, view);

        if (unseen != -1) {
            setCounter(unseen);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onClickListeners.size() != 0) {
                    for (View.OnClickListener onClickListener : onClickListeners) {
                        // Listeners run in the order they were added and receive the inflated root
                        // view.
                        onClickListener.onClick(view);
                    }
                }
                playAnimation(CLICK_ANIMATION, CLICK_ANIMATION_DURATION);
            }
        });

        return view;
    }

    public void addOnClickListener(View.OnClickListener onClickListener) {
        onClickListeners.add(onClickListener);
    }

    public int getCounter() {
        return unseen;
    }

    public void setCounter(int unread) {
        unseen = unread;
        if (counterBackground != null) {
            // Zero or negative counts show "..." with no animation; a count of 3 shows "3" and
            // plays the 500 millisecond Tada on the container.
            if (unread <= 0) {
                unreadCounter.setText("...");
            } else {
                unreadCounter.setText("" + unread);
                playAnimation(UNREAD_ANIMATION, UNREAD_ANIMATION_DURATION);
            }
        }
    }

    /**
     * Durations are in milliseconds, and the animation always runs on indicatorContainer.
     */
    private void playAnimation(Techniques technique, int duration) {
        YoYo.with(technique)
            .duration(duration)
            .playOn(indicatorContainer);
    }
}
