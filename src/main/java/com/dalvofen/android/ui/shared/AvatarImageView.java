/*
 * Shows a user's avatar, loaded with Glide from a URL built from the user id, or from a configured
 * placeholder URL when the id is null. Outside the layout editor, construction injects the config
 * field through the hosting context and reads the clickable attribute. When the view is clickable,
 * a tap plays a shrink animation and opens that user's profile, which needs the context to be a
 * HappierActivity.
 */
package com.dalvofen.android.ui.shared;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.utils.CircularImageView;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierConfig;

import javax.inject.Inject;

/**
 * Displays a user's avatar image and, if clickable, User profile navigation.
 */
public class AvatarImageView extends CircularImageView {

	/**
	 * Static, so one loaded animation is shared by every avatar; it is loaded lazily on the first
	 * tap.
	 */
	static Animation shrinkAnimation;

	@Inject
	HappierConfig config;

	private ObjectId userId;

	public AvatarImageView(Context context) {
		super(context);
		setup(context, null);
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs);
	}

	public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context, attrs);
	}

	private void setup(Context context, AttributeSet attrs) {
		// In the layout editor neither injection nor attribute reading runs.
		if (!isInEditMode()) {
			try {
				((Injector) context).inject(this);
			} catch (ClassCastException e) {
				throw new ClassCastException("Hosting context must implement Injector interface!");
			}
			TypedArray a = context.getTheme().obtainStyledAttributes(
					attrs,
					R.styleable.AvatarImageView,
					0, 0);
			try {
				// If the attribute is unset, the view is not clickable.
				setClickable(a.getBoolean(R.styleable.AvatarImageView_clickable, false));
			} finally {
				a.recycle();
			}
		}
	}

	/**
	 * Set's the image to this user's avatar.
	 */
	public void setUser(ObjectId userId) {
		// Stored before loading so a later tap opens the most recent user, and a null id leaves
		// taps doing nothing.
		this.userId = userId;
		if (userId == null) {
			clearImage();
		} else {
			displayImage(userId);
		}
	}

	private void displayImage(ObjectId userId) {
		// For example, if the base URL is B and the id's string form is 42, the request goes to
		// B/user_avatar/42.
		displayImage(config.get("happier.api.base_url", "https://api.service.example") + "/user_avatar/" + userId);
	}

	private void clearImage() {
		displayImage(config.get("images.user_avatar.missing_url"));
	}

	private void displayImage(String url) {
		if (getContext() != null) {
			try {
				Glide.with(getContext())
						.load(url)
						.into(this);
			} catch (IllegalArgumentException | IllegalStateException e) {
				// Loading failures are ignored.
			}
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		if (clickable) {
			// The lambda reads userId when tapped, not when the listener is attached.
			setOnClickListener(view -> {
				Context context = getContext();
				if (userId != null) {
					if (shrinkAnimation == null) {
						shrinkAnimation = AnimationUtils.loadAnimation(context, R.anim.shrink);
					}
					view.startAnimation(shrinkAnimation);
					try {
						// The context is cast to both Activity and HappierActivity; either cast
						// failing is rethrown with a clearer message.
						UserProfileActivity.openProfile(userId, (Activity) context, ((HappierActivity) context).getOriginName());
					} catch (ClassCastException e) {
						throw new ClassCastException("Parent context must be a HappierActivity to make this view clickable!");
					}
				}
			});
		} else {
			// Removing the listener stops clicks from opening a profile. View.setOnClickListener
			// makes the view clickable again, which is undone so taps reach the row around it.
			setOnClickListener(null);
			super.setClickable(false);
		}
	}

}
