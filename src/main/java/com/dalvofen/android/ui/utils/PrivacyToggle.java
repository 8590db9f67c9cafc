/*
 * A compound view that lets the user choose between public and private and shows the choice
 * through label colors, a description text and two icon switchers. init first injects
 * dependencies, then loads colors and strings, inflates the layout, wires the touch listeners and
 * finally restores the last saved choice from preferences. Taps and swipes all end in setPrivacy,
 * which stores the value and redraws the children. Nothing is written back to preferences until a
 * caller invokes savePrivacy.
 */
package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.MomentPrivacy;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.utilities.HappierPreferences;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PrivacyToggle extends LinearLayout {

    /**
     * Read by the image switcher factories; if the reference has already been cleared when init
     * runs, no factory is installed.
     */
    private WeakReference<Context> context;

    @Inject
    HappierPreferences preferences;
    @Inject
    LayoutInflater layoutInflater;
    @Inject
    Resources resources;

    private TextView privateText;
    private TextView publicText;
    private TextView descText;
    private CheckableImageView privacySwitch;
    private ImageSwitcher publicImageSwitcher;
    private ImageSwitcher privateImageSwitcher;

    private String privateDesc;
    private String publicDesc;

    /**
     * ARGB colors resolved once in init; setPrivacy gives the selected label privateChecked or
     * publicChecked and the other label unchecked.
     */
    private int unchecked;
    private int privateChecked;
    private int publicChecked;

    /**
     * Current selection, first taken from preferences in init and then replaced on every
     * setPrivacy; it must not be null, because setPrivacy switches on it.
     */
    private MomentPrivacy privacy;

    public PrivacyToggle(Context context) {
        super(context);
        init(context);
    }

    public PrivacyToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrivacyToggle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        // The context must implement Injector; the injection on the next line fills preferences,
        // layoutInflater and resources, which every later step of init depends on.
        this.context = new WeakReference<>(context);
        ((Injector) context).inject(this);
        unchecked = resources.getColor(R.color.share_happy_privacy_toggle_unchecked_grey);
        privateChecked = resources.getColor(R.color.share_happy_privacy_toggle_private_checked_grey);
        publicChecked = resources.getColor(R.color.share_happy_privacy_toggle_public_checked_orange);
        privateDesc = resources.getString(R.string.privacy_toggle_desc_private);
        publicDesc = resources.getString(R.string.privacy_toggle_desc_public);

        // Attaching the inflated layout to this view (third argument true) is what lets the
        // findViewById calls below find its children.
        layoutInflater.inflate(R.layout.view_privacy_toggle, this, true);

        privateText = findViewById(R.id.private_text);
        publicText = findViewById(R.id.public_text);
        descText = findViewById(R.id.desc_text);
        privacySwitch = findViewById(R.id.privacy_switch);
        publicImageSwitcher = findViewById(R.id.public_icon);
        privateImageSwitcher = findViewById(R.id.private_icon);

        // The factories must be in place before setPrivacy calls setImageResource at the end of
        // init, because ViewSwitcher builds its two child views from the factory.
        initializeImageSwitcher(publicImageSwitcher);
        initializeImageSwitcher(privateImageSwitcher);

        // Tapping the switch flips the value and tapping a label selects that label's value; on
        // any of the three views, a swipe right selects PUBLIC and a swipe left selects PRIVATE.
        privacySwitch.setOnTouchListener(new OnToggleSwipeListener(context) {
            @Override
            public void onClick() {
                toggle();
            }
        });
        privateText.setOnTouchListener(new OnToggleSwipeListener(context) {
            @Override
            public void onClick() {
                setPrivacy(MomentPrivacy.PRIVATE);
            }
        });
        publicText.setOnTouchListener(new OnToggleSwipeListener(context) {
            @Override
            public void onClick() {
                setPrivacy(MomentPrivacy.PUBLIC);
            }
        });

        // Runs last so that every view and switcher factory exists when setPrivacy redraws them.
        privacy = preferences.lastPrivacy.get();
        setPrivacy(privacy);
    }

    /**
     * makeView reads the weak reference again each time it is called, instead of capturing the
     * context once.
     */
    private void initializeImageSwitcher(ImageSwitcher switcher) {
        if (context.get() != null) {
            switcher.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    ImageView imageView = new ImageView(context.get());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return imageView;
                }
            });
        }
    }

    /**
     * Non-static inner class so that the swipe callbacks can reach the enclosing view's
     * setPrivacy; each instance supplies only onClick.
     */
    abstract class OnToggleSwipeListener extends OnSwipeListener {

        public OnToggleSwipeListener(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSwipeRight() {
            setPrivacy(MomentPrivacy.PUBLIC);
        }

        @Override
        public void onSwipeLeft() {
            setPrivacy(MomentPrivacy.PRIVATE);
        }
    }


    /**
     * Example: PRIVATE becomes PUBLIC; PUBLIC, or any other value, takes the else branch and
     * becomes PRIVATE.
     */
    private void toggle() {
        if (getPrivacy().equals(MomentPrivacy.PRIVATE)) {
            setPrivacy(MomentPrivacy.PUBLIC);
        } else {
            setPrivacy(MomentPrivacy.PRIVATE);
        }
    }

    public MomentPrivacy getPrivacy() {
        return privacy;
    }

    /**
     * Example: PUBLIC checks the switch, colors the public label publicChecked and the private
     * label unchecked, shows publicDesc, the orange heart and the light grey lock; PRIVATE does
     * the reverse. A value that matches neither case only updates the field.
     */
    private void setPrivacy(MomentPrivacy privacy) {
        this.privacy = privacy;
        switch (privacy) {
            case PUBLIC:
                privacySwitch.setChecked(true);
                publicText.setTextColor(publicChecked);
                privateText.setTextColor(unchecked);
                descText.setText(publicDesc);
                publicImageSwitcher.setImageResource(R.drawable.happier_heart_orange);
                privateImageSwitcher.setImageResource(R.drawable.happier_lock_light_grey);
                break;
            case PRIVATE:
                privacySwitch.setChecked(false);
                publicText.setTextColor(unchecked);
                privateText.setTextColor(privateChecked);
                descText.setText(privateDesc);
                publicImageSwitcher.setImageResource(R.drawable.happier_heart_grey);
                privateImageSwitcher.setImageResource(R.drawable.happier_lock_grey);
                break;
        }
    }

    /**
     * The value saved here is what the next PrivacyToggle starts from, because init reads
     * lastPrivacy.
     */
    public void savePrivacy() {
        preferences.lastPrivacy.set(privacy);
    }
}
