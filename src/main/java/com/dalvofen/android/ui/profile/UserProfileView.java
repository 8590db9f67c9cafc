/*
 * Shows a user's profile in an inflated layout and keeps it in step with later changes to that
 * user. The constructor injects dependencies from the activity, getView inflates the layout and
 * binds the widgets, and setUser fetches the signed-in user before displayUser fills the widgets.
 * From then on the view listens on the displayed user, and propertyChange posts each update to the
 * widget it affects. onDestroy removes that listener, and getView has to run before setUser
 * because displayUser writes to the bound widgets.
 */
package com.dalvofen.android.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.shared.FollowButton;
import com.dalvofen.android.ui.utils.HideyBarPhotoViewIntent;
import com.dalvofen.android.ui.utils.HideyBarPhotoViewScreen;
import com.dalvofen.android.utilities.HLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class UserProfileView implements PropertyChangeListener{
    @Inject LayoutInflater inflater;
	@Inject Resources resources;
    @Inject HappierApi api;
    @Inject HappierVolley volley;
    private User currentUser;
    private User user;
    /**
     * Held weakly so the avatar click handler does not keep the activity alive; once the reference
     * is cleared, a click does nothing.
     */
    private WeakReference<Activity> activity;

	@InjectView(R.id.username) @Optional
	TextView name;
	
	@InjectView(R.id.bio)@Optional
	TextView bio;
	
	@InjectView(R.id.avatar) @Optional
	AvatarImageView avatar;
	
	@InjectView(R.id.happy_moments) @Optional
	TextView happyMoments;
	
	@InjectView(R.id.tags) @Optional
	TextView tags;
	
	@InjectView(R.id.follow) @Optional
	FollowButton follow;
	
	@InjectView(R.id.location) @Optional
	TextView location;
	
	public UserProfileView(Activity activity) {
		((Injector) activity).inject(this);
        this.activity = new WeakReference<Activity>(activity);
	}
	
	public View getView() {
		View view = inflater.inflate(R.layout.view_user_profile, null);
		// Binds the @InjectView fields to widgets of this new view; all are optional, so a missing
		// id leaves its field null.
		ButterKnife.inject(this, view);
		return view;
	}
	
	public void setUser(final User user) {
        // The profile is drawn only after the current user arrives, because displayUser compares
        // against it; if this request fails, displayUser never runs.
        api.getCurrentUser(new Response.Listener<User>() {
            @Override
            public void onResponse(User currentUser) {
                UserProfileView.this.currentUser = currentUser;
                displayUser(user);
            }
        }, NOPListener.INSTANCE);
	}

    private void displayUser(User user) {
        this.user = user;
        // Registers for property changes on the displayed user; onDestroy removes this listener.
        this.user.addChangeListener(this);
        // On one's own profile the follow button is hidden instead of bound.
        if(currentUser.equals(user)) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setUser(user);
        }
        avatar.setUser(user.getId());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = UserProfileView.this.activity.get();
                if(activity != null) {
                    Intent intent = HideyBarPhotoViewIntent.newConfiguration()
                            .setPhotoUrl(volley.getUserAvatarImageUrlResizing(
                                    user, false)).create(activity, HideyBarPhotoViewScreen.class);
                    activity.startActivity(intent);
                }
            }
        });
        name.setText(user.getFullName());

        // Run directly rather than posted; an empty or null bio hides the view.
        changeTextView(bio, user.getBio()).run();
        // Hidden until the count arrives, and an error keeps it hidden; a count of 3 shows "3
        // happy moments".
        happyMoments.setVisibility(View.GONE);
        api.getMomentCount(user.getId(), new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer numOfMoments) {
                happyMoments.setVisibility(View.VISIBLE);
                happyMoments.setText(numOfMoments + " happy moments");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                happyMoments.setVisibility(View.GONE);
            }
        });
        TagStringSetter.setTags(tags, user.getTags(), resources);
        // setLocation builds the update from the user's current location, and it is run here at
        // once.
        setLocation().run();
    }

    /**
	 * Cleans up the user property listener.
	 */
	public void onDestroy() {
		if (user != null) {
			user.removeChangeListener(this);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt){
		String propertyName = evt.getPropertyName();
		
		HLog.d("Observed user property '" + propertyName + "' changed; from: " + evt.getOldValue() + " to " + evt.getNewValue());

		// First and last name changes both redraw the full name, read from user when the event
		// arrives.
		if ("firstName".equals(propertyName)) {
			// View.post queues the update on the view's UI thread, as every branch here does.
			name.post(changeTextView(name, user.getFullName()));
		} else if ("lastName".equals(propertyName)) {
			name.post(changeTextView(name, user.getFullName()));
		} else if ("imageIdentifier".equals(propertyName)) {
            // Copies the new identifier into user before the avatar is redrawn from user's id.
            user.setImageIdentifier((String)evt.getNewValue());
			avatar.post(new Runnable() {
                @Override
                public void run() {
                    avatar.setUser(user.getId());
                }
            });
		} else if ("bio".equals(propertyName)) {
            bio.post(changeTextView(bio, (String)evt.getNewValue()));
		} else if ("location".equals(propertyName)) {
            // setLocation reads the location from user, not from the event.
            location.post(setLocation());
		} else if ("tags".equals(propertyName)) {
            // Stores the list on user at once; the tags are redrawn on the UI thread, like the rest.
            user.setTags((List<String>) evt.getNewValue());
            HLog.d("user tags: " + user.getTags());
			tags.post(new Runnable() {
                @Override
                public void run() {
                    // Draws from the event's new value, the same list just stored on user.
                    TagStringSetter.setTags(tags, (List<String>) evt.getNewValue(), resources);
                }
            });
		}
	}

    /**
     * Returns the update without running it, so callers can run it now or post it to a view; null
     * or empty text hides the target, and any other text shows it.
     */
    private Runnable changeTextView(final TextView target, final String newText) {
        return new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(newText)) {
                    target.setVisibility(View.GONE);
                } else {
                    target.setVisibility(View.VISIBLE);
                    target.setText(newText);
                }
            }
        };
    }

    private Runnable setLocation() {
        // A null location name hides the location view, and so does an empty one; any other name
        // is shown.
        return user.getLocationName() == null ?
                changeTextView(location, null) :
                changeTextView(location, user.getLocationName());
    }

    static class TagStringSetter {
		/**
		 * Turns the tags into a sentence and colors each tag in it; an empty list hides the view.
		 */
		static void setTags(TextView tagView, List<String> tags, Resources resources) {
			String tagString = buildTagString(tags);
			if(tagString == null) {
				tagView.setVisibility(View.GONE);
			} else {
				Spannable spannableTagString = new SpannableString(tagString);
				spannableTagString = setColor(spannableTagString, tags, resources);
				tagView.setVisibility(View.VISIBLE);
				// The SPANNABLE buffer type keeps the color spans when the text is set.
				tagView.setText(spannableTagString, TextView.BufferType.SPANNABLE);
			}
		}

		private static Spannable setColor(Spannable spannable, List<String> tags, Resources resources) {
			String str = spannable.toString();
			// Each tag is colored at its first occurrence; in "cats and dogs make me happy!",
			// "cats" spans 0 to 4 and "dogs" spans 9 to 13. A tag that is not found is colored
			// from position 0 over its own length.
			for(String tag : tags) {
				int i = str.indexOf(tag);
				if(i == -1) {
					i = 0;
				}
				spannable.setSpan(new ForegroundColorSpan(resources.getColor(R.color.happier_orange)),
						i, i+tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return spannable;
		}

		private static String buildTagString(List<String> tags) {
			// Returns null for an empty list, and only the first three tags are used: ["a"] gives
			// "a makes me happy!", ["a","b"] gives "a and b make me happy!", and ["a","b","c","d"]
			// gives "a, b, and c make me happy!".
			String resp = null;
			if(tags.size() < 1) {
				return resp;
			} else {
				resp = tags.get(0);
				if(tags.size() == 1) {
					resp += " makes";
				} else if(tags.size() == 2) {
					resp += " and " + tags.get(1) + " make";
				} else {
					resp += ", " + tags.get(1) + ", and " + tags.get(2) + " make";
				}
				resp += " me happy!";
			}
			return resp;
		}
	}
}
