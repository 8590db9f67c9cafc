/*
 * Gson-mapped user profile built on HappierObject. Setters store the new value and then pass old
 * and new to possiblyFirePropertyChange, so listeners hear only real changes. Several getters turn
 * unset fields into defaults such as UNSPECIFIED, an empty string, an empty list or 0, and helpers
 * derive a localized location name, days since creation and an avatar URL sized to a box.
 */
package com.dalvofen.android.api.models;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.community.AccountType;
import com.dalvofen.android.api.models.community.NewImageSpec;
import com.dalvofen.android.utilities.HLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class User extends HappierObject {
	@Expose @SerializedName("account_type") private AccountType accountType = AccountType.UNSPECIFIED;
	@Expose @SerializedName("facebook_id") private String facebookId;
	@Expose private String bio;
	@Expose @SerializedName("happy_days") private Integer totalHappyDays;
	@Expose private Gender gender;
	@Expose @SerializedName("first_name") private String firstName;
	@Expose @SerializedName("last_name") private String lastName;
	@Expose private String email;
	@Expose private String password;
	@Expose private List<String> tags;
	@Expose @SerializedName("created_at") private Date createdAt;
	@Expose @SerializedName("loc") private Location location;
	@Expose @SerializedName("image_identifier") private String imageIdentifier;
	@Expose private Services svc;
	@Expose private List<NewImageSpec> imagesList;	
	
	/**
	 * Reads a string extra whose key ends with the default locale, e.g. location_name_en_US; null
	 * when the location or its extras are absent.
	 */
	public static String getLocationName(Location location) {
		if (location != null && location.getExtras() != null) {
			return location.getExtras().getString("location_name_" + Locale.getDefault().toString());
		} else {
			return null;
		}
	}
	
	public static List<ObjectId> getIds(final List<User> users) {
		// Copies the base helper's result into a list, so ids come out in input order with
		// duplicates dropped, and null or empty input gives an empty list.
		return new ArrayList<ObjectId>(HappierObject.getIds(users));
	}
	
	public boolean equals(User user) {
		// Overloads rather than overrides equals(Object), so it is chosen only for a User-typed
		// argument; it compares id hex strings and needs both ids non-null.
		return user != null && getId().toString().equals(user.getId().toString());
	}
	
	public String getFullName() {
		return firstName + " " + lastName;
	}
	
	public Gender getGender() {
		if (gender == null) {
			return Gender.UNSPECIFIED;
		} else {
			return gender;
		}
	}
	
	public void setGender(Gender newValue) {
		// Compares against the raw field, not getGender's default, so setting UNSPECIFIED over an
		// unset gender still fires an event.
		Gender oldValue = this.gender;
		gender = newValue;
		possiblyFirePropertyChange("gender", oldValue, newValue);
	}
	
	public String getFirstName() {
		return firstName;
	}
	
	public void setFirstName(String newValue) {
		String oldValue = this.firstName;
		firstName = newValue;
		possiblyFirePropertyChange("firstName", oldValue, newValue);
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public void setLastName(String newValue) {
		String oldValue = this.lastName;
		lastName = newValue;
		possiblyFirePropertyChange("lastName", oldValue, newValue);
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String newValue) {
		String oldValue = this.email;
		email = newValue;
		possiblyFirePropertyChange("email", oldValue, newValue);
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String newValue) {
		String oldValue = this.password;
		password = newValue;
		possiblyFirePropertyChange("password", oldValue, newValue);
	}
	
	public String getFacebookId() {
		return facebookId;
	}
	
	public String getImageIdentifier() {
		return imageIdentifier;
	}
	
	public void setImageIdentifier(String newValue) {
		String oldValue = this.imageIdentifier;
		imageIdentifier = newValue;
		possiblyFirePropertyChange("imageIdentifier", oldValue, newValue);
	}
	
	public String getBio() {
		if (bio == null) {
			return "";
		} else {
			return bio;
		}
	}

	public List<String> getTags() {
		if (tags == null) {
			// Unset tags give an immutable empty list; set tags are returned as the stored list
			// itself, so edits to it reach this object.
			return Collections.emptyList();
		} else {
			return tags;
		}
	}
	
	public void setTags(List<String> newValue) {
		List<String> oldValue = this.tags;
		tags = newValue;
		possiblyFirePropertyChange("tags", oldValue, newValue);
	}
	
	public AccountType getAccountType() {
		return accountType;
	}
	
	public Date getCreatedAt() {
		return createdAt;
	}
	
	/** @return never negative, either the number we got from the server or 0. */
	public int getTotalHappyDays() {
		int days = 0;
		if (totalHappyDays == null) {
			HLog.w("totalHappyDays retrieved was null");
		} else if (totalHappyDays >= 0) {
			days = totalHappyDays;
		}
		return days;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public String getLocationName() {
		return getLocationName(location);
	}
	
	public int getLifecycleDay(){
		// Needs createdAt set. Counts by calendar day, treating each year gap as 365.25 days
		// before truncating: created on day 360, today day 5 of the following year gives (int)(5 +
		// 365.25) - 360 = 10.
		Calendar c = Calendar.getInstance();
		c.setTime(createdAt);
		int myCreationYear = c.get(Calendar.YEAR);
		int myCreationDayOfYear = c.get(Calendar.DAY_OF_YEAR);
		c.setTime(new Date());
		int todaysYear = c.get(Calendar.YEAR);
		int todaysDayOfYear = c.get(Calendar.DAY_OF_YEAR);
		return (int)(todaysDayOfYear + 365.25*(todaysYear-myCreationYear)) - myCreationDayOfYear;
	}
	
	/* Picks the first sorted image that fits the container, falling back to the last one. */
	public String getNewImageAvatarUrl(int width, int height) {
		String url = null;
		if (imagesList != null && imagesList.size() != 0) {
			// Sorting by NewImageSpec's own ordering reorders the stored list. The end-of-list
			// check runs before the fit check, so the last element is returned whether it fits or
			// not; null comes back only when there are no specs.
			Collections.sort(imagesList);
			Iterator<NewImageSpec> iterator = imagesList.iterator();
			while (iterator.hasNext()) {
				NewImageSpec newImageSpec = iterator.next();
				if (!iterator.hasNext()) {
					return newImageSpec.getUri();
				} else if (width <= newImageSpec.getWidth() && height <= newImageSpec.getHeight()) {
					return newImageSpec.getUri();
				}
			}
		}
		return url;
	}
	
	public static enum Gender { 
		MALE, FEMALE, UNSPECIFIED
	}
	
	public static class Services {
		@Expose List<TwitterAuth> twitter;
		
		public boolean equals(Object other) {
			// Equal when both twitter lists are unset or the lists are equal.
			if (other instanceof Services) {
				Services otherService = (Services)other;
				if (twitter == null) {
					return otherService.twitter == null;
				} else {
					return twitter.equals(otherService.twitter);
				}
			}
			return false;
		}

		/**
		 * Has no equals of its own, so Services equality matches TwitterAuth entries by identity.
		 */
		public static class TwitterAuth {
			@Expose @SerializedName("auth_token") String authToken;
			@Expose @SerializedName("auth_secret") String authSecret;
			@Expose long id;
		}
	}

}
