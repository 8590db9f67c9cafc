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
 * Base for analytics events: a fixed name plus a property map that is created on first use. Each
 * subclass fixes the name and the property keys.
 */
public class HappierEvent extends HappierObject {

    /**
     * This is static, so one stopwatch is shared by every event in the process. Session Started
     * resets it and Session Ended reads it.
     */
    public static StopWatch sessionLength = new StopWatch();

    private String name;

    HappierEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null when no property was ever added, as with CourseDirectoryViewedEvent or
     * NotificationsViewedEvent.
     */
    public Map<String, Object> getProperties() {
        return this.properties;
    }

    public JSONObject getPropertiesAsJsonObject() {
        // Never returns null. An event without properties yields an empty JSONObject.
        return this.properties == null ? new JSONObject() : new JSONObject(this.properties);
    }

    private Map<String, Object> properties;

    /**
     * Adding the same name again overwrites the earlier value. Null values are stored as given.
     */
    protected void addProperty(String name, Object value) {
        if (this.properties == null) {
            this.properties = new HashMap<String, Object>();
        }
        this.properties.put(name, value);
    }

    public static class FtuxCompletedEvent extends HappierEvent {
        public FtuxCompletedEvent(String type) {
            super("FTUX Completed");
            this.addProperty("type", type);
        }
    }

    public static class ImportedContactsEvent extends HappierEvent {
        public ImportedContactsEvent(String channel, int numberOfContacts) {
            super("Imported Contacts");
            this.addProperty("channel", channel);
            this.addProperty("number_of_contacts", numberOfContacts);
        }
    }

    public static class PermissionGrantedEvent extends HappierEvent {
        public PermissionGrantedEvent(String type, String origin, String parentVariant) {
            super("Permission Granted");
            this.addProperty("type", type);
            this.addProperty("origin", origin);
            this.addProperty("parent_variant", parentVariant);
        }
    }

    public static class ProfileViewedEvent extends HappierEvent {
        public ProfileViewedEvent(String privacyLevel, String followingStatus, String beingFollowedStatus, String origin, String type) {
            super("Profile Viewed");
            this.addProperty("privacy_level", privacyLevel);
            this.addProperty("following_status", followingStatus);
            this.addProperty("being_followed_status", beingFollowedStatus);
            this.addProperty("origin", origin);
            this.addProperty("type", type);
        }
    }

    public static class ProfileViewedMineEvent extends ProfileViewedEvent {
        public ProfileViewedMineEvent(User user, String origin) {
            // Follow status has no meaning on one's own profile, so both statuses are fixed to
            // "unknown".
            super(user.getAccountType().toString().toLowerCase(Locale.US), "unknown", "unknown", origin, "mine");
        }
    }

    public static class ProfileViewedOtherEvent extends ProfileViewedEvent {
        public ProfileViewedOtherEvent(User user, FollowStatus followingStatus, FollowStatus beingFollowedStatus, String origin) {
            // A null follow status is reported as "unknown" rather than omitted.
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
            this.addProperty("type", type);
        }
    }

    public static class RegistrationCompletedEvent extends HappierEvent {
        public RegistrationCompletedEvent(boolean profilePictureChosen, boolean locationAdded) {
            super("Registration Completed");
            this.addProperty("facebook_connected", false);
            this.addProperty("twitter_connected", false);
            this.addProperty("facebook_source", false);
            this.addProperty("twitter_source", false);
            this.addProperty("profile_picture_chosen", profilePictureChosen);
            this.addProperty("location_add", locationAdded);
        }
    }

    public static class RegistrationViewedEvent extends HappierEvent {
        public RegistrationViewedEvent(String origin) {
            super("Registration Viewed");
            this.addProperty("origin", origin);
        }
    }

    public static class ScreenViewedEvent extends HappierEvent {
        public ScreenViewedEvent(String identifier) {
            super("Screen Viewed");
            this.addProperty("identifier", identifier);
        }
    }

    public static class SessionStartedEvent extends HappierEvent {
        public SessionStartedEvent() {
            super("Session Started");
            // Both constructors reset the shared stopwatch. Just building this event restarts
            // session timing, whether or not it is ever sent.
            sessionLength.reset();
        }

        public SessionStartedEvent(boolean fromReminder, String fromReminderVariant, boolean fromPush, String fromPushType) {
            super("Session Started");
            this.addProperty("from_reminder", fromReminder);
            this.addProperty("from_reminder_variant", fromReminderVariant);
            this.addProperty("from_push", fromPush);
            this.addProperty("from_push_type", fromPushType);
            sessionLength.reset();
        }
    }

    public static class SessionEndedEvent extends HappierEvent {
        public SessionEndedEvent() {
            super("Session Ended");
            // Integer division drops the remainder, so a lap of 61500 is reported as 61. The value
            // counts from the last Session Started reset.
            this.addProperty("session_length", (int) (sessionLength.lap() / 1000));
        }
    }

    public static class ShareHappyViewedEvent extends HappierEvent {
        public ShareHappyViewedEvent(String origin, String challengeName) {
            super("Share Happy Viewed");
            this.addProperty("origin", origin);
            this.addProperty("challenge_name", challengeName);
        }

        public ShareHappyViewedEvent(String origin) {
            // The challenge_name key is still present, with a null value.
            this(origin, null);
        }
    }

    public static class SingleMomentViewedEvent extends HappierEvent {
        public SingleMomentViewedEvent(String type, String origin, boolean hasPhoto, boolean hasLocation, boolean hasCollection, String collectionName) {
            super("Single Moment Viewed");
            this.addProperty("type", type);
            this.addProperty("origin", origin);
            this.addProperty("has_photo", hasPhoto);
            this.addProperty("has_location", hasLocation);
            this.addProperty("has_collection", hasCollection);
            this.addProperty("collection_name", collectionName);
        }

        public SingleMomentViewedEvent(User currentUser, Moment moment, String origin) {
            // has_location checks only that a location name exists. A moment without a collection
            // reports collection_name as "unknown".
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
            this.addProperty("type", type);
            this.addProperty("origin", origin);
        }
    }

    public static class SmileInteractionEvent extends InteractionSubmittedEvent {
        public SmileInteractionEvent(User currentUser, String origin) {
            // A null current user is reported as UNSPECIFIED rather than failing.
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
            this.addProperty("origin", origin);
            this.addProperty("parent_origin", parentOrigin);
            this.addProperty("parent_variant", parentVariant);
            this.addProperty("parent_type", parentType);
            this.addProperty("reason", reason);
            this.addProperty("followed_user_name", followedUserName);
            this.addProperty("followed_user_id", followedUserId);
        }

        public UserFollowedEvent() {
            super("User Followed");
            this.addProperty("origin", "user_profile");
        }
    }

    public static class WelcomeViewedEvent extends HappierEvent {
        public WelcomeViewedEvent(boolean firstRun) {
            super("Welcome Viewed");
            this.addProperty("first_run", firstRun);
            this.addProperty("*platform", "android");
        }
    }

    public static class AddInviteViewedEvent extends HappierEvent {
        public AddInviteViewedEvent(String type, String origin, String variant) {
            super("AddInvite Viewed");
            this.addProperty("type", type);
            this.addProperty("origin", origin);
            this.addProperty("variant", variant);
        }
    }

    public static class AccountConnectedEvent extends HappierEvent {
        public AccountConnectedEvent(String type, String source, boolean publishPermissions) {
            super("Account Connected");
            this.addProperty("type", type);
            this.addProperty("source", source);
            this.addProperty("publish_permissions", publishPermissions);
        }
    }

    public static class CelebrationViewedEvent extends HappierEvent {
        public CelebrationViewedEvent(String type, String reason, int dayMomentCount) {
            super("Celebration Viewed");
            this.addProperty("type", type);
            this.addProperty("reason", reason);
            this.addProperty("day_moment_count", dayMomentCount);
        }
    }

    public static class ContentSharedEvent extends HappierEvent {
        public ContentSharedEvent(String type, String origin, String channel, String contentId) {
            super("Content Shared");
            this.addProperty("type", type);
            this.addProperty("origin", origin);
            this.addProperty("channel", channel);
            this.addProperty("content_id", contentId);
        }
    }

    public static class CommentInteractionEvent extends InteractionSubmittedEvent {
        public CommentInteractionEvent(User currentUser, String origin) {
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
            this.addProperty("origin", origin);
            this.addProperty("type", type);

        }
    }

    public static class CourseDirectoryViewedEvent extends HappierEvent {
        public CourseDirectoryViewedEvent() {
            super("Course Directory Viewed");
        }
    }

    public static class CourseLessonViewedEvent extends HappierEvent {
        public CourseLessonViewedEvent(String origin, String type, int dayNumber) {
            super("Course Lesson Viewed");
            this.addProperty("origin", origin);
            this.addProperty("type", type);
            this.addProperty("day_number", dayNumber);
        }
    }

    public static class ImpactViewedEvent extends HappierEvent {
        public ImpactViewedEvent(String identifier) {
            super("Impact Viewed");
            this.addProperty("identifier", identifier);
        }
    }

    public static class ImpactContinuedEvent extends HappierEvent {
        public ImpactContinuedEvent(String identifier) {
            super("Impact Continued");
            this.addProperty("identifier", identifier);
        }
    }

    public static class CourseStartedEvent extends HappierEvent {
        public CourseStartedEvent(int lifecycleDay, String type) {
            super("Course Started");
            // Started and Completed both put lifecycleDay under the same key,
            // life_cycle_day_completed.
            this.addProperty("life_cycle_day_completed", lifecycleDay);
            this.addProperty("type", type);
        }
    }

    public static class CourseCompletedEvent extends HappierEvent {
        public CourseCompletedEvent(int lifecycleDay, String type) {
            super("Course Completed");
            this.addProperty("life_cycle_day_completed", lifecycleDay);
            this.addProperty("type", type);
        }
    }

    public static class InviteSubmittedEvent extends HappierEvent {
        public InviteSubmittedEvent(String origin, String channel, String method, String parentVariant, String parentType, int numberOfUsersInvited) {
            super("Invite Submitted");
            this.addProperty("origin", origin);
            this.addProperty("channel", channel);
            this.addProperty("method", method);
            this.addProperty("parent_variant", parentVariant);
            this.addProperty("parent_type", parentType);
            this.addProperty("number_of_users_invited", numberOfUsersInvited);
        }
    }

    public static class InteractionSubmittedEvent extends HappierEvent {
        public InteractionSubmittedEvent(String type, String origin, AccountType privacyLevelOfRecipient) {
            super("Interaction Submitted");
            this.addProperty("type", type);
            this.addProperty("origin", origin);
            // A null account type becomes an empty string. Otherwise the value is the enum
            // constant name lowercased, so UNSPECIFIED becomes "unspecified". Unlike toString,
            // name() cannot be overridden.
            this.addProperty("privacy_level_of_recipient", privacyLevelOfRecipient == null ? "" : privacyLevelOfRecipient.name().toLowerCase(Locale.US));
        }
    }

    public static class MomentSubmittedEvent extends HappierEvent {
        public MomentSubmittedEvent(String origin, String momentPrivacyLevel, String challengeName, boolean facebookPosted, boolean twitterPosted, boolean photoAttached, String photoSource, boolean collectionUsed, String collectionName, boolean collectionCreated, String collectionSource, boolean tagFriendsTagged, boolean tagSearchUsed, boolean tagFrequentlyTaggedUsed, boolean tagBrowseUsed, boolean tagGroupUsed, int tagNumberOfTags, boolean locationAdded, boolean locationAddedSticky, boolean locationTooltipViewed, boolean facebookTooltipViewed) {
            super("Moment Submitted");
            this.addProperty("origin", origin);
            this.addProperty("moment_privacy_level", momentPrivacyLevel);
            this.addProperty("challenge_name", challengeName);
            this.addProperty("facebook_posted", facebookPosted);
            this.addProperty("twitter_posted", twitterPosted);
            this.addProperty("photo_attached", photoAttached);
            this.addProperty("photo_source", photoSource);
            this.addProperty("collection_used", collectionUsed);
            this.addProperty("collection_name", collectionName);
            this.addProperty("collection_created", collectionCreated);
            this.addProperty("collection_source", collectionSource);
            this.addProperty("tag_friends_tagged", tagFriendsTagged);
            this.addProperty("tag_search_used", tagSearchUsed);
            this.addProperty("tag_frequently_tagged_used", tagFrequentlyTaggedUsed);
            this.addProperty("tag_browse_used", tagBrowseUsed);
            this.addProperty("tag_group_used", tagGroupUsed);
            this.addProperty("tag_number_of_tags", tagNumberOfTags);
            this.addProperty("location_added", locationAdded);
            this.addProperty("location_add_sticky", locationAddedSticky);
            this.addProperty("location_tooltip_viewed", locationTooltipViewed);
            this.addProperty("facebook_tooltip_viewed", facebookTooltipViewed);
        }

        public MomentSubmittedEvent(String origin, Moment moment, String photoSource) {
            super("Moment Submitted");
            this.addProperty("origin", origin);
            // This uses toString(), not name(), so an overridden toString on the privacy type
            // changes the reported value.
            this.addProperty("moment_privacy_level", moment.getPrivacy().toString().toLowerCase(Locale.US));
            this.addProperty("challenge_name", "none");
            this.addProperty("photo_attached", moment.hasImage());
            // When the moment has no image, photo_source is null even if a source was passed in.
            this.addProperty("photo_source", !moment.hasImage() ? null : photoSource);
            // This shorter form always reports the default "happy moments" collection. The tag,
            // location and tooltip keys are absent, unlike in the full constructor.
            this.addProperty("collection_used", true);
            this.addProperty("collection_name", "happy moments");
            this.addProperty("collection_source", "default");
        }
    }

    public static class NotificationsViewedEvent extends HappierEvent {
        public NotificationsViewedEvent() { super("Notifications Viewed"); }
    }

    public static class FeedViewedEvent extends HappierEvent {
        public FeedViewedEvent(String variant) {
            super("Feed Viewed");
            this.addProperty("variant", variant);
        }
    }

    /**
     * These subclasses only fix the variant string. All of them share the name "Feed Viewed".
     */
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
            super("user profile");
        }
    }
}
