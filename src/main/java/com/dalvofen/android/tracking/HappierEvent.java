/*
 * Defines analytics events, each made of a name and a lazily built map from string keys to values.
 * Each nested subclass fixes the event name in its constructor and fills its properties through
 * addProperty. Some subclasses derive values from User, Moment or FollowStatus objects and put
 * defaults such as "unknown" in place of nulls. Callers read getName and either getProperties or
 * getPropertiesAsJsonObject. A static stopwatch is shared by all instances: building a
 * SessionStartedEvent resets it and building a SessionEndedEvent reads it, so the recorded session
 * length depends on the order in which these events are created.
 */
package com.dalvofen.android.tracking;

import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.AccountType;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.FollowStatus;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.utilities.StopWatch;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses add no behaviour of their own; they differ only in the name they pass up and the keys
 * they add.
 */
public class HappierEvent extends HappierObject {

    /**
     * Static and shared across all events; every SessionStartedEvent constructor resets it and the
     * SessionEndedEvent constructor reads it.
     */
    public static StopWatch sessionLength = new StopWatch();

    private String name;

    /**
     * Package-private, so only classes in this package, such as the nested subclasses, choose
     * names. No setter exists, so the name is fixed once the event is built.
     */
    HappierEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live map, not a copy. It returns null when no property was added, as for
     * CourseDirectoryViewedEvent or the no-argument SessionStartedEvent, so callers must handle
     * null.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public JSONObject getPropertiesAsJsonObject() {
        // Null properties give an empty JSON object; otherwise the map's entries are passed to a
        // new JSONObject.
        return properties == null ? new JSONObject() : new JSONObject(properties);
    }

    /**
     * Created on the first addProperty call, so events without properties carry no map at all.
     */
    private Map<String, Object> properties;

    /**
     * Adding a key that already exists replaces its earlier value, because this is a HashMap put;
     * null values are stored as given.
     */
    protected void addProperty(String name, Object value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(name, value);
    }

    public static class FtuxCompletedEvent extends HappierEvent {
        public FtuxCompletedEvent(String type) {
            super("FTUX Completed");
            addProperty("type", type);
        }
    }

    public static class ImportedContactsEvent extends HappierEvent {
        public ImportedContactsEvent(String channel, int numberOfContacts) {
            super("Imported Contacts");
            addProperty("channel", channel);
            // The int is boxed to an Integer in the map; the same holds for every int and boolean
            // property below.
            addProperty("number_of_contacts", numberOfContacts);
        }
    }

    public static class PermissionGrantedEvent extends HappierEvent {
        public PermissionGrantedEvent(String type, String origin, String parentVariant) {
            super("Permission Granted");
            addProperty("type", type);
            addProperty("origin", origin);
            addProperty("parent_variant", parentVariant);
        }
    }

    public static class ProfileViewedEvent extends HappierEvent {
        /**
         * All five values are stored as given, nulls included; the Mine and Other subclasses below
         * work them out from a User.
         */
        public ProfileViewedEvent(String privacyLevel, String followingStatus, String beingFollowedStatus, String origin, String type) {
            super("Profile Viewed");
            addProperty("privacy_level", privacyLevel);
            addProperty("following_status", followingStatus);
            addProperty("being_followed_status", beingFollowedStatus);
            addProperty("origin", origin);
            addProperty("type", type);
        }
    }

    public static class ProfileViewedMineEvent extends ProfileViewedEvent {
        public ProfileViewedMineEvent(User user, String origin) {
            // The owner's account type, lowercased with Locale.US so the result does not depend on
            // the device locale, becomes the privacy level. Both follow statuses are fixed to
            // "unknown" and the type to "mine", and user must be non-null.
            super(user.getAccountType().toString().toLowerCase(Locale.US), "unknown", "unknown", origin, "mine");
        }
    }

    public static class ProfileViewedOtherEvent extends ProfileViewedEvent {
        public ProfileViewedOtherEvent(User user, FollowStatus followingStatus, FollowStatus beingFollowedStatus, String origin) {
            // A null follow status becomes "unknown", and a non-null one is its toString
            // lowercased with Locale.US. The type is always "other", and user must be non-null.
            super(
                    user.getAccountType().toString().toLowerCase(Locale.US),
                    followingStatus == null ? "unknown" : followingStatus.toString().toLowerCase(Locale.US),
                    beingFollowedStatus == null ? "unknown" : beingFollowedStatus.toString().toLowerCase(Locale.US),
                    origin,
                    "other"
            );
        }
    }

    public static class ProfileUpdatedEvent extends HappierEvent {
        public ProfileUpdatedEvent(String type) {
            super("Profile Updated");
            addProperty("type", type);
        }
    }

    public static class RegistrationCompletedEvent extends HappierEvent {
        public RegistrationCompletedEvent(boolean profilePictureChosen, boolean locationAdded) {
            super("Registration Completed");
            // The four connected and source flags are always false, whatever the arguments; only
            // the last two properties vary.
            addProperty("facebook_connected", false);
            addProperty("twitter_connected", false);
            addProperty("facebook_source", false);
            addProperty("twitter_source", false);
            addProperty("profile_picture_chosen", profilePictureChosen);
            addProperty("location_add", locationAdded);
        }
    }

    public static class RegistrationViewedEvent extends HappierEvent {
        public RegistrationViewedEvent(String origin) {
            super("Registration Viewed");
            addProperty("origin", origin);
        }
    }

    public static class ScreenViewedEvent extends HappierEvent {
        public ScreenViewedEvent(String identifier) {
            super("Screen Viewed");
            addProperty("identifier", identifier);
        }
    }

    public static class SessionStartedEvent extends HappierEvent {
        /**
         * Adds no properties, so getProperties returns null for this form.
         */
        public SessionStartedEvent() {
            super("Session Started");
            // Building the event restarts the shared session stopwatch as a side effect of
            // construction.
            sessionLength.reset();
        }

        public SessionStartedEvent(boolean fromReminder, String fromReminderVariant, boolean fromPush, String fromPushType) {
            super("Session Started");
            addProperty("from_reminder", fromReminder);
            addProperty("from_reminder_variant", fromReminderVariant);
            addProperty("from_push", fromPush);
            addProperty("from_push_type", fromPushType);
            sessionLength.reset();
        }
    }

    public static class SessionEndedEvent extends HappierEvent {
        public SessionEndedEvent() {
            super("Session Ended");
            // The stopwatch's lap value is divided by 1000 and truncated to an int; for example, a
            // reading of 65432 is stored as 65.
            addProperty("session_length", (int) (sessionLength.lap() / 1000));
        }
    }

    public static class ShareHappyViewedEvent extends HappierEvent {
        public ShareHappyViewedEvent(String origin, String challengeName) {
            super("Share Happy Viewed");
            addProperty("origin", origin);
            addProperty("challenge_name", challengeName);
        }

        public ShareHappyViewedEvent(String origin) {
            // Passes a null challenge name, so the key is still present, with a null value.
            this(origin, null);
        }
    }

    public static class SingleMomentViewedEvent extends HappierEvent {
        public SingleMomentViewedEvent(String type, String origin, boolean hasPhoto, boolean hasLocation, boolean hasCollection, String collectionName) {
            super("Single Moment Viewed");
            addProperty("type", type);
            addProperty("origin", origin);
            addProperty("has_photo", hasPhoto);
            addProperty("has_location", hasLocation);
            addProperty("has_collection", hasCollection);
            addProperty("collection_name", collectionName);
        }

        public SingleMomentViewedEvent(User currentUser, Moment moment, String origin) {
            // The type is "own" when FeedItem.isAuthor matches currentUser to the moment, and
            // "other" otherwise. has_location and has_collection only test for non-null names, and
            // a null collection name is recorded as "unknown". moment must be non-null.
            this(
                FeedItem.isAuthor(currentUser, moment) ? "own" : "other",
                origin,
                moment.hasImage(),
                moment.getLocationName() != null,
                moment.getCollectionName() != null,
                moment.getCollectionName() == null ? "unknown" : moment.getCollectionName()
            );
        }
    }

    public static class SmileScreenViewedEvent extends HappierEvent {
        public SmileScreenViewedEvent(String type, String origin) {
            super("Smile Screen Viewed");
            addProperty("type", type);
            addProperty("origin", origin);
        }
    }

    /**
     * Because it extends InteractionSubmittedEvent, the event name is "Interaction Submitted" with
     * type "smile".
     */
    public static class SmileInteractionEvent extends InteractionSubmittedEvent {
        public SmileInteractionEvent(User currentUser, String origin) {
            // A null currentUser falls back to AccountType.UNSPECIFIED, which
            // InteractionSubmittedEvent records as "unspecified".
            super(
                    "smile",
                    origin,
                    currentUser == null ? AccountType.UNSPECIFIED : currentUser.getAccountType()
            );
        }
    }

    public static class UserFollowedEvent extends HappierEvent {
        public UserFollowedEvent(String origin, String parentOrigin, String parentVariant, String parentType, String reason, String followedUserName, String followedUserId) {
            super("User Followed");
            addProperty("origin", origin);
            addProperty("parent_origin", parentOrigin);
            addProperty("parent_variant", parentVariant);
            addProperty("parent_type", parentType);
            addProperty("reason", reason);
            addProperty("followed_user_name", followedUserName);
            addProperty("followed_user_id", followedUserId);
        }

        /**
         * This form records only origin "user_profile"; the other six keys are absent from the
         * map, not null.
         */
        public UserFollowedEvent() {
            super("User Followed");
            addProperty("origin", "user_profile");
        }
    }

    public static class WelcomeViewedEvent extends HappierEvent {
        public WelcomeViewedEvent(boolean firstRun) {
            super("Welcome Viewed");
            addProperty("first_run", firstRun);
            // Every welcome event carries this fixed platform key, leading asterisk included.
            addProperty("*platform", "android");
        }
    }

    public static class AddInviteViewedEvent extends HappierEvent {
        public AddInviteViewedEvent(String type, String origin, String variant) {
            super("AddInvite Viewed");
            addProperty("type", type);
            addProperty("origin", origin);
            addProperty("variant", variant);
        }
    }

    public static class AccountConnectedEvent extends HappierEvent {
        public AccountConnectedEvent(String type, String source, boolean publishPermissions) {
            super("Account Connected");
            addProperty("type", type);
            addProperty("source", source);
            addProperty("publish_permissions", publishPermissions);
        }
    }

    public static class CelebrationViewedEvent extends HappierEvent {
        public CelebrationViewedEvent(String type, String reason, int dayMomentCount) {
            super("Celebration Viewed");
            addProperty("type", type);
            addProperty("reason", reason);
            addProperty("day_moment_count", dayMomentCount);
        }
    }

    public static class ContentSharedEvent extends HappierEvent {
        public ContentSharedEvent(String type, String origin, String channel, String contentId) {
            super("Content Shared");
            addProperty("type", type);
            addProperty("origin", origin);
            addProperty("channel", channel);
            addProperty("content_id", contentId);
        }
    }

    public static class CommentInteractionEvent extends InteractionSubmittedEvent {
        public CommentInteractionEvent(User currentUser, String origin) {
            // Uses the same null-user fallback as SmileInteractionEvent, with type "comment".
            super(
                    "comment",
                    origin,
                    currentUser == null ? AccountType.UNSPECIFIED : currentUser.getAccountType()
            );
        }
    }

    public static class CourseBrowseViewedEvent extends HappierEvent {
        public CourseBrowseViewedEvent(String origin, String type) {
            super("Course Browse Viewed");
            addProperty("origin", origin);
            addProperty("type", type);

        }
    }

    public static class CourseDirectoryViewedEvent extends HappierEvent {
        public CourseDirectoryViewedEvent() {
            // Carries a name only, so getProperties returns null for it.
            super("Course Directory Viewed");
        }
    }

    public static class CourseLessonViewedEvent extends HappierEvent {
        public CourseLessonViewedEvent(String origin, String type, int dayNumber) {
            super("Course Lesson Viewed");
            addProperty("origin", origin);
            addProperty("type", type);
            addProperty("day_number", dayNumber);
        }
    }

    public static class ImpactViewedEvent extends HappierEvent {
        public ImpactViewedEvent(String identifier) {
            super("Impact Viewed");
            addProperty("identifier", identifier);
        }
    }

    public static class ImpactContinuedEvent extends HappierEvent {
        public ImpactContinuedEvent(String identifier) {
            super("Impact Continued");
            addProperty("identifier", identifier);
        }
    }

    public static class CourseStartedEvent extends HappierEvent {
        public CourseStartedEvent(int lifecycleDay, String type) {
            super("Course Started");
            // Course start and course completion both store lifecycleDay under the same
            // "life_cycle_day_completed" key.
            addProperty("life_cycle_day_completed", lifecycleDay);
            addProperty("type", type);
        }
    }

    public static class CourseCompletedEvent extends HappierEvent {
        public CourseCompletedEvent(int lifecycleDay, String type) {
            super("Course Completed");
            addProperty("life_cycle_day_completed", lifecycleDay);
            addProperty("type", type);
        }
    }

    public static class InviteSubmittedEvent extends HappierEvent {
        public InviteSubmittedEvent(String origin, String channel, String method, String parentVariant, String parentType, int numberOfUsersInvited) {
            super("Invite Submitted");
            addProperty("origin", origin);
            addProperty("channel", channel);
            addProperty("method", method);
            addProperty("parent_variant", parentVariant);
            addProperty("parent_type", parentType);
            addProperty("number_of_users_invited", numberOfUsersInvited);
        }
    }

    public static class InteractionSubmittedEvent extends HappierEvent {
        public InteractionSubmittedEvent(String type, String origin, AccountType privacyLevelOfRecipient) {
            super("Interaction Submitted");
            addProperty("type", type);
            addProperty("origin", origin);
            // Uses the enum's name() rather than toString, lowercased with Locale.US, so
            // UNSPECIFIED gives "unspecified"; a null account type is stored as an empty string.
            addProperty("privacy_level_of_recipient", privacyLevelOfRecipient == null ? "" : privacyLevelOfRecipient.name().toLowerCase(Locale.US));
        }
    }

    public static class MomentSubmittedEvent extends HappierEvent {
        /**
         * Stores every argument under its own key, 21 in all, with no defaults applied.
         */
        public MomentSubmittedEvent(String origin, String momentPrivacyLevel, String challengeName, boolean facebookPosted, boolean twitterPosted, boolean photoAttached, String photoSource, boolean collectionUsed, String collectionName, boolean collectionCreated, String collectionSource, boolean tagFriendsTagged, boolean tagSearchUsed, boolean tagFrequentlyTaggedUsed, boolean tagBrowseUsed, boolean tagGroupUsed, int tagNumberOfTags, boolean locationAdded, boolean locationAddedSticky, boolean locationTooltipViewed, boolean facebookTooltipViewed) {
            super("Moment Submitted");
            addProperty("origin", origin);
            addProperty("moment_privacy_level", momentPrivacyLevel);
            addProperty("challenge_name", challengeName);
            addProperty("facebook_posted", facebookPosted);
            addProperty("twitter_posted", twitterPosted);
            addProperty("photo_attached", photoAttached);
            addProperty("photo_source", photoSource);
            addProperty("collection_used", collectionUsed);
            addProperty("collection_name", collectionName);
            addProperty("collection_created", collectionCreated);
            addProperty("collection_source", collectionSource);
            addProperty("tag_friends_tagged", tagFriendsTagged);
            addProperty("tag_search_used", tagSearchUsed);
            addProperty("tag_frequently_tagged_used", tagFrequentlyTaggedUsed);
            addProperty("tag_browse_used", tagBrowseUsed);
            addProperty("tag_group_used", tagGroupUsed);
            addProperty("tag_number_of_tags", tagNumberOfTags);
            addProperty("location_added", locationAdded);
            addProperty("location_add_sticky", locationAddedSticky);
            addProperty("location_tooltip_viewed", locationTooltipViewed);
            addProperty("facebook_tooltip_viewed", facebookTooltipViewed);
        }

        public MomentSubmittedEvent(String origin, Moment moment, String photoSource) {
            // Built from a Moment, this form sets only 8 of those keys. Challenge name and the
            // three collection keys are fixed values, and the privacy level is the moment's
            // privacy lowercased. photo_source is null whenever the moment has no image, whatever
            // photoSource holds, and moment must be non-null.
            super("Moment Submitted");
            addProperty("origin", origin);
            addProperty("moment_privacy_level", moment.getPrivacy().toString().toLowerCase(Locale.US));
            addProperty("challenge_name", "none");
            addProperty("photo_attached", moment.hasImage());
            addProperty("photo_source", !moment.hasImage() ? null : photoSource);
            addProperty("collection_used", true);
            addProperty("collection_name", "happy moments");
            addProperty("collection_source", "default");
        }
    }

    public static class NotificationsViewedEvent extends HappierEvent {
        /**
         * Like CourseDirectoryViewedEvent, it has a name only and no property map.
         */
        public NotificationsViewedEvent() { super("Notifications Viewed"); }
    }

    public static class FeedViewedEvent extends HappierEvent {
        /**
         * Base for the four feed subclasses below, each of which passes a fixed variant string
         * under the shared "Feed Viewed" name.
         */
        public FeedViewedEvent(String variant) {
            super("Feed Viewed");
            addProperty("variant", variant);
        }
    }

    public static class FeedFeaturedViewedEvent extends FeedViewedEvent {
        public FeedFeaturedViewedEvent() {
            super("featured");
        }
    }

    public static class FeedFriendsViewedEvent extends FeedViewedEvent {
        public FeedFriendsViewedEvent() {
            super("friends");
        }
    }

    public static class FeedNearbyViewedEvent extends FeedViewedEvent {
        public FeedNearbyViewedEvent() {
            super("nearby");
        }
    }

    public static class FeedUserProfileViewedEvent extends FeedViewedEvent {
        public FeedUserProfileViewedEvent() {
            // Unlike the other three fixed variants, this one contains a space.
            super("user profile");
        }
    }
}
