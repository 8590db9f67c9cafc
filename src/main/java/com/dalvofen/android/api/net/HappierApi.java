/*
 * Declares the app's server operations for courses, banners, followers, users, feeds, smiles,
 * comments, moments, tags, images, push registration, login and notifications. Nearly every method
 * returns void and takes a Volley Response.Listener typed to the expected result, plus a
 * Response.ErrorListener. getCourse alone takes a CourseResponseListener in place of a
 * Response.Listener. isLoggedIn, getAuth, logout, invalidate and fileComplaint take no callbacks.
 */
package com.dalvofen.android.api.net;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Pair;

import com.android.volley.Response;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.BannerContentResult;
import com.dalvofen.android.api.models.community.CollectionsResult;
import com.dalvofen.android.api.models.community.CommentsResult;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.FollowerList;
import com.dalvofen.android.api.models.community.ImageIdentifier;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.models.community.MomentPrivacy;
import com.dalvofen.android.api.models.community.MomentResult;
import com.dalvofen.android.api.models.community.Smile;
import com.dalvofen.android.api.models.community.UserDeleteResult;
import com.dalvofen.android.api.models.community.UserTagsResult;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseBlockProgress;
import com.dalvofen.android.api.models.courses.CourseProgress;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.notifications.NotificationsResult;
import com.dalvofen.android.api.models.notifications.gcm.GcmNotificationKey;
import com.dalvofen.android.api.models.notifications.gcm.GcmRegistrationId;

import java.util.Date;
import java.util.List;

public interface HappierApi {

    /**
     * The three course-list calls differ here only in name; each expects a List<Course>.
     */
    public void getAllCourses(Response.Listener<List<Course>> successListener, Response.ErrorListener errorListener);
    public void getCoursesWithProgress(Response.Listener<List<Course>> successListener, Response.ErrorListener errorListener);
    public void getCoursesWithoutProgress(Response.Listener<List<Course>> successListener, Response.ErrorListener errorListener);
    /**
     * The course is named by a String id, while users, feed items and moments elsewhere use
     * ObjectId.
     */
    public void getCourse(String courseId, CourseResponseListener successListener, Response.ErrorListener errorListener);
    public void getActiveCourse(Response.Listener<Course> successListener, Response.ErrorListener errorListener);
    public void getAllCourseProgress(Response.Listener<List<CourseProgress>> listener, Response.ErrorListener errorListener);
    public void updateCourseProgress(String courseId, Response.Listener<CourseProgress> successListener, Response.ErrorListener errorListener);
    /**
     * The day is given by int index and the block by String id. The progress is a percentage.
     */
    public void postCourseBlockProgress(String courseId, int day, String blockId, int progress, Response.Listener<CourseBlockProgress> listener, Response.ErrorListener errorListener);
    /**
     * Like updateCourseProgress, this expects a single CourseProgress for the given course id.
     */
    public void restartCourseProgress(String courseId, Response.Listener<CourseProgress> listener, Response.ErrorListener errorListener);
    public void getBannerContent(Response.Listener<BannerContentResult> successListener, Response.ErrorListener errorListener);

    public void getFollowers(Response.Listener<FollowerList> successListener, Response.ErrorListener errorListener);

    /**
     * Requests all data for a single object with the given objectId.
     */

    public void fetchUser(ObjectId userId, Response.Listener<User> listener, Response.ErrorListener errorListener);

    /**
     * Same parameters and result type as fetchUser; in this interface the two differ only in name.
     */
    public void getUser(ObjectId userId, Response.Listener<User> listener, Response.ErrorListener errorListener);

    /**
     * Each feed call takes a Date named before, alongside any scope it has (a user, a location, a
     * collection name or a course slug), and expects a Feed.
     */
    public void getUserFeed(ObjectId userId, Date before, Response.Listener<Feed> listener, Response.ErrorListener errorListener);

    public void getNearbyFeed(Location location, Date before, Response.Listener<Feed> listener, Response.ErrorListener errorListener);

    public void getFriendsFeed(Date before, Response.Listener<Feed> listener, Response.ErrorListener errorListener);

    public void getDiscoverFeed(Date before, Response.Listener<Feed> listener, Response.ErrorListener errorListener);

    public void getPublicCollectionFeed(String collectionName, Date before, Response.Listener<Feed> listener, Response.ErrorListener errorListener);

    public void getCourseFeed(String courseSlug, Date before, Response.Listener<Feed> listener, Response.ErrorListener errorListener);

    /**
     * Same pairing as fetchUser and getUser, but with no id argument.
     */
    public void fetchCurrentUser(Response.Listener<User> listener, Response.ErrorListener errorListener);

    public void getCurrentUser(Response.Listener<User> listener, Response.ErrorListener errorListener);

    /**
     * Each change is a Pair of a String and an untyped Object, passed next to the User being
     * changed.
     */
    public void updateUser(User user, List<Pair<String, Object>> changes, Response.Listener<User> listener, Response.ErrorListener errorListener);

    public void postSmile(ObjectId feedItemId, Response.Listener<FeedItem> listener, Response.ErrorListener errorListener);

    /**
     * Following and unfollowing both take whole User objects and expect a LeadList, the same type
     * getLeads delivers.
     */
    public void followUsers(List<User> users, Response.Listener<LeadList> listener, Response.ErrorListener errorListener);

    public void unfollowUsers(List<User> users, Response.Listener<LeadList> listener, Response.ErrorListener errorListener);

    /**
     * A free-text query yields a plain List<User> rather than a result wrapper.
     */
    public void search(String query, Response.Listener<List<User>> listener, Response.ErrorListener errorListener);

    /**
     * The feed item is addressed by ObjectId plus its FeedItem.SubType, while postSmile,
     * postComment and getComments take the id alone.
     */
    public void fetchFeedItem(ObjectId feedItemId, FeedItem.SubType type, Response.Listener<FeedItem> listener, Response.ErrorListener errorListener);

    public void getFeedItem(ObjectId feedItemId, FeedItem.SubType type, Response.Listener<FeedItem> listener, Response.ErrorListener errorListener);

    public void postComment(ObjectId feedItemId, String comment, Response.Listener<FeedItem> listener, Response.ErrorListener errorListener);

    public void getComments(ObjectId feedItemId, Response.Listener<CommentsResult> listener, Response.ErrorListener errorListener);

    /**
     * Tagged users are passed as User objects.
     */
    public void postMoment(String text, String collectionName, String imageIdentifier, String courseSlug, String promptId, MomentPrivacy privacy, List<User> taggedUsers, Response.Listener<Moment> listener, Response.ErrorListener errorListener);

    /**
     * Unlike postMoment, an edit takes the moment's ObjectId and carries no courseSlug or
     * promptId.
     */
    public void editMoment(ObjectId momentId, String text, String collectionName, String imageIdentifier, MomentPrivacy privacy, List<User> taggedUsers, Response.Listener<Moment> listener, Response.ErrorListener errorListener);

    /**
     * Expects a MomentResult wrapper, while deleteMoment expects the Moment itself.
     */
    public void postMeToo(ObjectId momentId, Response.Listener<MomentResult> listener, Response.ErrorListener errorListener);

    public void deleteMoment(ObjectId momentId, Response.Listener<Moment> listener, Response.ErrorListener errorListener);

    /**
     * Declaring this without public changes nothing, because interface methods are implicitly
     * public.
     */
    void deleteUser(ObjectId userId, Response.Listener<UserDeleteResult> listener, Response.ErrorListener errorListener);

    /**
     * The count is typed as a boxed Integer so that it fits the generic listener.
     */
    public void getMomentCount(ObjectId userId, Response.Listener<Integer> listener, Response.ErrorListener errorListener);

    public void setUserTags(List<String> tags, Response.Listener<UserTagsResult> listener, Response.ErrorListener errorListener);

    /**
     * Apart from isLoggedIn, getAuth, logout and invalidate, this is the only call with no
     * callbacks, so through this interface a caller learns nothing of its outcome.
     */
    void fileComplaint(ObjectId feedItemId);

    public void getLeads(Response.Listener<LeadList> listener, Response.ErrorListener errorListener);

    /**
     * Takes an in-memory Bitmap and an image type nested in HappierApiClient, and expects an
     * ImageIdentifier, the type registerUser takes for profileImageId.
     */
    public void postJpegImage(Bitmap image, HappierApiClient.ImageType imageType, Response.Listener<ImageIdentifier> listener, Response.ErrorListener errorListener);

    /**
     * getAuthenticatedUserCollections takes no id, while getUserCollections names the user by
     * ObjectId; both expect a CollectionsResult.
     */
    public void getAuthenticatedUserCollections(Response.Listener<CollectionsResult> listener, Response.ErrorListener errorListener);

    public void getUserCollections(ObjectId userId, Response.Listener<CollectionsResult> listener, Response.ErrorListener errorListener);

    /**
     * Registration and login both expect an AuthenticatedUser.
     */
    public void registerUser(String email, String password, String firstName, String lastName, User.Gender gender, Location location, ImageIdentifier profileImageId, Response.Listener<AuthenticatedUser> listener, Response.ErrorListener errorListener);

    /**
     * Registering expects a GcmNotificationKey, while unregistering expects a GcmRegistrationId.
     */
    public void registerGcmRegistrationId(String registrationId, Response.Listener<GcmNotificationKey> listener, Response.ErrorListener errorListener);

    public void unregisterGcmRegistrationId(String registrationIdToRemove, Response.Listener<GcmRegistrationId> listener, Response.ErrorListener errorListener);

    /**
     * isLoggedIn and getAuth answer through their return values, not through a listener.
     */
    public boolean isLoggedIn();

    public String getAuth();

    public void login(String username, String password, Response.Listener<AuthenticatedUser> listener, Response.ErrorListener errorListener);

    /**
     * logout takes no callbacks, so it gives no signal when it completes.
     */
    public void logout();

    /**
     * Takes a Date named before, like the feed calls, and expects a plain List<Notification>.
     */
    public void getNotificationPage(Date before, Response.Listener<List<Notification>> listener, Response.ErrorListener errorListener);

    /**
     * Takes the whole Notification object and expects a NotificationsResult wrapper.
     */
    public void markNotificationRead(Notification notification, Response.Listener<NotificationsResult> listener,
            Response.ErrorListener errorListener);

    public void invalidate(ObjectId objectId);

    /**
     * Smiles for a feed item arrive as a List<Smile>, while postSmile expects a FeedItem.
     */
    public void getSmiles(ObjectId feedItemId, Response.Listener<List<Smile>> listener, Response.ErrorListener errorListener);
}
