package com.dalvofen.android.api.models.community;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A shared happy moment. Deleting one is signalled to listeners as an "id" property change
 * (see HappierObject.nullId), which is what FeedAdapter and ActiveCourseMomentFragment watch.
 */
public class Moment extends FeedItem {
	@Expose private String text;
	@Expose private MomentPrivacy privacy;
	@Expose @SerializedName("image_identifier") private String imageIdentifier;
	@Expose @SerializedName("collection_name") private String collectionName;
	@Expose @SerializedName("loc") private Location location;

	/**
	 * The moments of a feed in feed order, inspirations left out. The list is new and modifiable;
	 * a null feed or list gives an empty one.
	 */
	public static List<Moment> getMoments(Feed feed) {
		List<Moment> moments = new ArrayList<Moment>();
		if (feed != null && feed.getFeed() != null) {
			for (FeedItem feedItem : feed.getFeed()) {
				if (feedItem instanceof Moment) {
					moments.add((Moment) feedItem);
				}
			}
		}
		return moments;
	}

	public String getText() {
		return text;
	}

	public MomentPrivacy getPrivacy() {
		return privacy;
	}

	/** Identifier of the attached image on the image CDN, or null. */
	public String getImageIdentifier() {
		return imageIdentifier;
	}

	public boolean hasImage() {
		return !TextUtils.isEmpty(imageIdentifier);
	}

	public String getCollectionName() {
		return collectionName;
	}

	public Location getLocation() {
		return location;
	}

	/** Location name in the default locale, or null when the moment has none. */
	public String getLocationName() {
		return User.getLocationName(location);
	}
}
