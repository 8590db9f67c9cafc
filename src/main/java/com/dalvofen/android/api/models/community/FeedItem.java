package com.dalvofen.android.api.models.community;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.User;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Anything that appears in a feed. FeedItemGsonAdapter picks the subclass from sub_type:
 * "inspiration" gives an Inspiration, anything else a Moment. Comments and smiles belong to the
 * feed item, so both subclasses carry them.
 */
public abstract class FeedItem extends HappierObject {
	@Expose @SerializedName("sub_type") private SubType subType;
	@Expose private User user;
	@Expose @SerializedName("original_author") private User originalAuthor;
	@Expose @SerializedName("created_at") private Date createdAt;
	@Expose @SerializedName("publish_date") private Date publishDate;
	@Expose private List<Comment> comments;
	@Expose private List<Smile> smiles;
	@Expose @SerializedName("smile_count") private Integer smileCount;
	@Expose private Boolean smiled;

	/**
	 * True when the user posted this feed item. Users are compared by id, and a null user or
	 * author gives false.
	 */
	public static boolean isAuthor(User user, FeedItem feedItem) {
		return user != null && user.getId() != null && feedItem != null && feedItem.getUser() != null
				&& user.getId().equals(feedItem.getUser().getId());
	}

	/**
	 * Short relative time such as "5 min. ago" or "Yesterday", for timestamps in lists. Null
	 * gives an empty string.
	 */
	public static String dateToString(Date date) {
		if (date == null) {
			return "";
		}
		return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}

	public SubType getSubType() {
		// A missing sub_type was parsed as a Moment (see FeedItemGsonAdapter), so it reads as MOMENT.
		if (subType == null) {
			return SubType.MOMENT;
		} else {
			return subType;
		}
	}

	/** @return the user who posted this feed item. */
	public User getUser() {
		return user;
	}

	/**
	 * @return the author of the original moment. Only an inspiration names one; otherwise the
	 * poster is the original author.
	 */
	public User getOriginalAuthor() {
		if (originalAuthor == null) {
			return user;
		} else {
			return originalAuthor;
		}
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	/** Oldest first. Null becomes an immutable empty list. */
	public List<Comment> getComments() {
		if (comments == null) {
			return Collections.emptyList();
		} else {
			return comments;
		}
	}

	/** Smiles the server sent along, which may be fewer than getSmileCount(). */
	public List<Smile> getSmiles() {
		if (smiles == null) {
			return Collections.emptyList();
		} else {
			return smiles;
		}
	}

	/** @return never negative, the count from the server or 0. */
	public int getSmileCount() {
		if (smileCount == null || smileCount < 0) {
			return 0;
		} else {
			return smileCount;
		}
	}

	/** @return whether the signed-in user has smiled at this feed item. */
	public boolean hasSmiled() {
		return smiled != null && smiled;
	}

	/**
	 * Counts the signed-in user's smile right after it was posted, before the server's copy shows
	 * it. Does nothing if that smile is already counted.
	 */
	public void addPendingSmile() {
		if (hasSmiled()) {
			return;
		}
		Boolean oldSmiled = smiled;
		Integer oldSmileCount = smileCount;
		smiled = true;
		smileCount = getSmileCount() + 1;
		possiblyFirePropertyChange("smiled", oldSmiled, smiled);
		possiblyFirePropertyChange("smileCount", oldSmileCount, smileCount);
	}

	/**
	 * On the wire "moment" or "inspiration" (EnumAdapter).
	 */
	public static enum SubType {
		MOMENT, INSPIRATION
	}
}
