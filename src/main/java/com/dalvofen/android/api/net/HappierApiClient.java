/*
 * Implements HappierApi by building one HTTP request per call through the injected request
 * factories and scheduling it. The multipart factory is used for the image upload and the JSON
 * factory for everything else. Request methods return as soon as the request is scheduled, and
 * results arrive later on the listeners passed in. Several methods wrap the caller's listener to
 * unwrap a result object, turn a null or empty result into a VolleyError, or chain a second
 * request. Login and logout also change the shared preferences, and logout then reloads config
 * from them. The fetch variants delegate to the matching get variants.
 */
package com.dalvofen.android.api.net;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.AccountType;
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
import com.dalvofen.android.api.models.community.SmilesResult;
import com.dalvofen.android.api.models.community.UserDeleteResult;
import com.dalvofen.android.api.models.community.UserMomentCount;
import com.dalvofen.android.api.models.community.UserSearchResult;
import com.dalvofen.android.api.models.community.UserTagsResult;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseBlockProgress;
import com.dalvofen.android.api.models.courses.CourseProgress;
import com.dalvofen.android.api.models.courses.CourseProgressListResult;
import com.dalvofen.android.api.models.courses.CourseResult;
import com.dalvofen.android.api.models.courses.CoursesResult;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.notifications.NotificationsResult;
import com.dalvofen.android.api.models.notifications.gcm.GcmNotificationKey;
import com.dalvofen.android.api.models.notifications.gcm.GcmRegistrationId;
import com.dalvofen.android.services.GcmRegistrationService;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierApplication;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.entity.ContentType;

@Singleton
public class HappierApiClient implements HappierApi {
    /**
     * Injected collaborators, assigned once in the constructor and never reassigned in this class.
     */
    private HappierApplication application;
    private HappierPreferences preferences;
    private HappierJsonRequest.Factory jsonRequestFactory;
    private HappierMultipartRequest.Factory multipartRequestFactory;
    private HappierConfig config;

    /**
     * Sent as client_type on registration and me-too posts, and as client on the moment create,
     * edit and delete calls.
     */
    private static final String CLIENT_TYPE = "Android";
    private static final int SCHEMA_VERSION = 4;

    /**
     * Sent as the limit query parameter on each of the six feed requests, so one call returns at
     * most one page of items.
     */
    public static final int FEED_ITEM_LIMIT = 15;
    /**
     * Page size for getNotificationPage, sent as its limit query parameter.
     */
    public static final int NOTIFICATION_LIMIT = 50;

    @Inject
    public HappierApiClient(
            HappierApplication application,
            HappierPreferences preferences,
            HappierJsonRequest.Factory jsonRequestFactory,
            HappierMultipartRequest.Factory multipartRequestFactory,
            HappierConfig config) {
        this.application = application;
        this.preferences = preferences;
        this.jsonRequestFactory = jsonRequestFactory;
        this.multipartRequestFactory = multipartRequestFactory;
        this.config = config;
    }

    @Override
    public void invalidate(ObjectId objectId) {
    }

    /** USER **/

    @Override
    public void getUser(
            ObjectId userId,
            Response.Listener<User> successListener,
            Response.ErrorListener failureListener)
    {
        // The id is joined by string concatenation, so the path uses ObjectId.toString(), and a
        // null id would give "/user/null".
        HappierRequest<User> request = jsonRequestFactory.create(User.class)
                .method(Request.Method.GET)
                .relativeUrl("/user/" + userId)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void fetchUser(
            ObjectId userId,
            Response.Listener<User> successListener,
            Response.ErrorListener failureListener)
    {
        // This client caches nothing, so fetching is getting.
        getUser(userId, successListener, failureListener);
    }

    @Override
    public void registerUser(String email,
                             String password,
                             String firstName,
                             String lastName,
                             User.Gender gender,
                             Location location,
                             ImageIdentifier imageIdentifier,
                             Response.Listener<AuthenticatedUser> successListener,
                             Response.ErrorListener failureListener)
    {
        // Checks run in order before any request exists, so the first empty field throws on the
        // caller's thread and no listener is called. TextUtils.isEmpty treats null and "" alike.
        // Gender, location and image are not checked here.
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Email required.");
        } else if (TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Password required.");
        } else if (TextUtils.isEmpty(firstName)) {
            throw new IllegalArgumentException("First name required.");
        } else if (TextUtils.isEmpty(lastName)) {
            throw new IllegalArgumentException("Last name required");
        }
        // client comes from the stored authClient preference, while client_type is the constant
        // platform name. account_type is always PUBLIC for new registrations. No authenticate()
        // call is made, since the user has no session yet.
        HappierRequest<AuthenticatedUser> request = jsonRequestFactory.create(AuthenticatedUser.class)
                .method(Request.Method.POST)
                .relativeUrl("/user")
                .bodyField("client", preferences.authClient.get())
                .bodyField("client_type", CLIENT_TYPE)
                .bodyField("email", email)
                .bodyField("password", password)
                .bodyField("first_name", firstName)
                .bodyField("account_type", AccountType.PUBLIC)
                .bodyField("last_name", lastName)
                .bodyField("loc", location)
                .bodyField("gender", gender)
                .successListener(successListener)
                .failureListener(failureListener);
        // The key is added only when an identifier with text exists, so a registration without a
        // photo omits image_identifier entirely.
        if (imageIdentifier != null &&
                !TextUtils.isEmpty(imageIdentifier.getIdentifier())) {
            request.bodyField("image_identifier", imageIdentifier.getIdentifier());
        }
        request.schedule();
    }

    @Override
    public void updateUser(User user,
                           List<Pair<String, Object>> fields,
                           Response.Listener<User> successListener,
                           Response.ErrorListener failureListener)
    {
        // The PUT goes to "/user/" with no id, so the target user is the one identified by the
        // authenticated request.
        HappierRequest<User> request = jsonRequestFactory.create(User.class)
                .method(Request.Method.PUT)
                .relativeUrl("/user/")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        // Each pair becomes one body field, in list order. For example, [("first_name","Ann")]
        // adds first_name=Ann. A null list sends the PUT with no extra fields.
        if (fields != null) {
            for (Pair<String, Object> field : fields) {
                request.bodyField(field.first, field.second);
            }
        }
        request.schedule();
    }

    @Override
    public void deleteUser(
            ObjectId userId,
            Response.Listener<UserDeleteResult> successListener,
            Response.ErrorListener failureListener) {
        String relativeUrl = "/user/" + userId;

        HappierRequest<UserDeleteResult> request = jsonRequestFactory.create(UserDeleteResult.class)
                .method(Request.Method.DELETE)
                .relativeUrl(relativeUrl)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** FEED **/

    @Override
    public void getDiscoverFeed(Date until,
                                Response.Listener<Feed> successListener,
                                Response.ErrorListener failureListener) {
        // until is passed as the paging cursor next to the 15-item limit.
        HappierRequest<Feed> request = jsonRequestFactory.create(Feed.class)
                .method(Request.Method.GET)
                .relativeUrl("/discover_feed")
                .authenticate()
                .queryParam("limit", FEED_ITEM_LIMIT)
                .queryParam("until", until)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getFriendsFeed(Date until,
                               Response.Listener<Feed> successListener,
                               Response.ErrorListener failureListener) {
        // Unlike the discover feed, this one also sends include_private=true.
        HappierRequest<Feed> request = jsonRequestFactory.create(Feed.class)
                .method(Request.Method.GET)
                .relativeUrl("/friends_feed")
                .authenticate()
                .queryParam("limit", FEED_ITEM_LIMIT)
                .queryParam("until", until)
                .queryParam("include_private", true)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getPublicCollectionFeed(String collectionName,
                                        Date until,
                                        Response.Listener<Feed> successListener,
                                        Response.ErrorListener failureListener) {
        // This is the one feed request without authenticate(), so it can be made without a
        // session.
        HappierRequest<Feed> request = jsonRequestFactory.create(Feed.class)
                .method(Request.Method.GET)
                .relativeUrl("/public_collection")
                .queryParam("limit", FEED_ITEM_LIMIT)
                .queryParam("collection", collectionName)
                .queryParam("until", until)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getNearbyFeed(
            Location location,
            Date until,
            Response.Listener<Feed> successListener,
            Response.ErrorListener failureListener) {
        // location is dereferenced while the request is built, so a null location throws
        // NullPointerException before anything is scheduled.
        HappierRequest<Feed> request = jsonRequestFactory.create(Feed.class)
                .method(Request.Method.GET)
                .relativeUrl("/location_feed")
                .authenticate()
                .queryParam("limit", FEED_ITEM_LIMIT)
                .queryParam("until", until)
                .queryParam("lat", location.getLatitude())
                .queryParam("lng", location.getLongitude())
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getUserFeed(ObjectId userId,
                            Date until,
                            Response.Listener<Feed> successListener,
                            Response.ErrorListener failureListener) {
        // Like the friends feed, this sends include_private=true, here for the given user's items.
        HappierRequest<Feed> request = jsonRequestFactory.create(Feed.class)
                .method(Request.Method.GET)
                .authenticate()
                .relativeUrl("/user_feed/" + userId)
                .queryParam("limit", FEED_ITEM_LIMIT)
                .queryParam("until", until)
                .queryParam("include_private", true)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getCourseFeed(String courseSlug,
                              Date until,
                              Response.Listener<Feed> successListener,
                              Response.ErrorListener failureListener) {
        // The course is addressed by its slug in the path, not by an ObjectId.
        HappierRequest<Feed> request = jsonRequestFactory.create(Feed.class)
                .method(Request.Method.GET)
                .authenticate()
                .relativeUrl("/course_feed/" + courseSlug)
                .queryParam("limit", FEED_ITEM_LIMIT)
                .queryParam("until", until)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getFeedItem(final ObjectId feedItemId,
                            FeedItem.SubType feedItemSubType,
                            final Response.Listener<FeedItem> successListener,
                            final Response.ErrorListener failureListener) {
        // The URL is chosen by subtype. INSPIRATION uses "/inspiration/{id}", and every other
        // subtype, including null, uses "/moment/{id}". Both responses are parsed as MomentResult.
        String url = "/moment/" + feedItemId; // default unless the subtype is INSPIRATION
        if (feedItemSubType == FeedItem.SubType.INSPIRATION) {
            url = "/inspiration/" + feedItemId;
        }
        HappierRequest<MomentResult> request = jsonRequestFactory.create(MomentResult.class)
                .method(Request.Method.GET)
                .relativeUrl(url)
                .authenticate()
                .queryParam("include_private", true)
                .successListener(new Response.Listener<MomentResult>() {
                    @Override
                    public void onResponse(MomentResult result) {
                        // The wrapper adapts a MomentResult to the FeedItem the caller expects. A
                        // null result, or one with no first feed item, is reported to
                        // failureListener as a VolleyError. Otherwise only the first feed item is
                        // passed on.
                        if (result == null) {
                            failureListener.onErrorResponse(new VolleyError("null result received for GET /moment/" + feedItemId));
                        } else if (result.getFirstFeedItem() == null) {
                            failureListener.onErrorResponse(new VolleyError("empty result received for GET /moment/" + feedItemId));
                        } else {
                            successListener.onResponse(result.getFirstFeedItem());
                        }
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void fetchFeedItem(
            ObjectId feedItemId,
            FeedItem.SubType feedItemSubType,
            Response.Listener<FeedItem> successListener,
            Response.ErrorListener failureListener)
    {
        // Delegates, so fetching a feed item issues the same GET as getFeedItem.
        getFeedItem(feedItemId, feedItemSubType, successListener, failureListener);
    }

    @Override
    public void postComment(ObjectId feedItemId,
                            String commentText,
                            Response.Listener<FeedItem> successListener,
                            Response.ErrorListener failureListener) {
        // The response is parsed as a FeedItem, so the caller receives the commented item rather
        // than the comment alone.
        HappierRequest<FeedItem> request = jsonRequestFactory.create(FeedItem.class)
                .method(Request.Method.POST)
                .relativeUrl("/feed_item/" + feedItemId + "/comment")
                .bodyField("text", commentText)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getComments(ObjectId feedItemId,
                            Response.Listener<CommentsResult> successListener,
                            Response.ErrorListener failureListener) {
        HappierRequest<CommentsResult> request = jsonRequestFactory.create(CommentsResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/feed_item/" + feedItemId + "/comment")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void postSmile(
            ObjectId feedItemId,
            Response.Listener<FeedItem> successListener,
            Response.ErrorListener failureListener) {
        // The POST carries no body; the feed item id in the path is the only input.
        HappierRequest<FeedItem> request = jsonRequestFactory.create(FeedItem.class)
                .method(Request.Method.POST)
                .relativeUrl("/feed_item/" + feedItemId + "/smile")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getSmiles(ObjectId feedItemId,
                          final Response.Listener<List<Smile>> successListener,
                          final Response.ErrorListener failureListener) {
        HappierRequest<SmilesResult> request = jsonRequestFactory.create(SmilesResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/feed_item/" + feedItemId + "/smile")
                .authenticate()
                .successListener(new Response.Listener<SmilesResult>() {
                    @Override
                    public void onResponse(SmilesResult response) {
                        // Passes only the list held inside SmilesResult to the caller.
                        successListener.onResponse(response.getResult());
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    /** MOMENT **/

    @Override
    public void postMoment(String momentText,
                           String collectionName,
                           String imageIdentifier,
                           String courseSlug,
                           String promptId,
                           MomentPrivacy privacy,
                           List<User> taggedHappierUsers,
                           Response.Listener<Moment> successListener,
                           Response.ErrorListener failureListener) {
        // Tagged users are grouped under the key "happier" as a list of ids. For example, users A
        // and B give {"happier":[idA, idB]}. A null or empty list leaves the map empty, so
        // tagged_users is left out of the body below.
        Map<String, List<ObjectId>> taggedUsers = new HashMap<>();
        if (taggedHappierUsers != null && !taggedHappierUsers.isEmpty()) {
            List<ObjectId> taggedHappierUserIds = new ArrayList<>();
            for (User taggedHappierUser : taggedHappierUsers) {
                taggedHappierUserIds.add(taggedHappierUser.getId());
            }
            taggedUsers.put("happier", taggedHappierUserIds);
        }

        HappierRequest<Moment> request = jsonRequestFactory.create(Moment.class)
                .method(Request.Method.POST)
                .relativeUrl("/moment")
                .authenticate()
                .bodyField("text", momentText)
                .bodyField("collection_name", collectionName)
                .bodyField("course", courseSlug)
                .bodyField("prompt_id", promptId)
                .bodyField("privacy", privacy)
                .bodyField("client", CLIENT_TYPE)
                .successListener(successListener)
                .failureListener(failureListener);
        // image_identifier is sent only when it has text; null or "" omits the key.
        if (!TextUtils.isEmpty(imageIdentifier)) {
            request.bodyField("image_identifier", imageIdentifier);
        }
        if (!taggedUsers.isEmpty()) {
            request.bodyField("tagged_users", taggedUsers);
        }
        request.schedule();
    }

    @Override
    public void editMoment(ObjectId momentId,
                           String momentText,
                           String collectionName,
                           String imageIdentifier,
                           MomentPrivacy privacy,
                           List<User> taggedHappierUsers,
                           Response.Listener<Moment> successListener,
                           Response.ErrorListener failureListener) {
        // Builds the same "happier" tag map as postMoment. This PUT to the moment's own path sends
        // no course or prompt fields.
        Map<String, List<ObjectId>> taggedUsers = new HashMap<>();
        if (taggedHappierUsers != null && !taggedHappierUsers.isEmpty()) {
            List<ObjectId> taggedHappierUserIds = new ArrayList<>();
            for (User taggedHappierUser : taggedHappierUsers) {
                taggedHappierUserIds.add(taggedHappierUser.getId());
            }
            taggedUsers.put("happier", taggedHappierUserIds);
        }

        HappierRequest<Moment> request = jsonRequestFactory.create(Moment.class)
                .method(Request.Method.PUT)
                .relativeUrl("/moment/" + momentId)
                .authenticate()
                .bodyField("text", momentText)
                .bodyField("collection_name", collectionName)
                .bodyField("privacy", privacy)
                .bodyField("client", CLIENT_TYPE)
                .successListener(successListener)
                .failureListener(failureListener);
        if (!TextUtils.isEmpty(imageIdentifier)) {
            request.bodyField("image_identifier", imageIdentifier);
        }
        if (!taggedUsers.isEmpty()) {
            request.bodyField("tagged_users", taggedUsers);
        }
        request.schedule();
    }

    @Override
    public void deleteMoment(ObjectId momentId,
                             Response.Listener<Moment> successListener,
                             Response.ErrorListener failureListener) {
        // The moment id is sent both in the path and as the moment_id body field.
        HappierRequest<Moment> request = jsonRequestFactory.create(Moment.class)
                .method(Request.Method.DELETE)
                .relativeUrl("/moment/" + momentId)
                .authenticate()
                .bodyField("moment_id", momentId)
                .bodyField("client", CLIENT_TYPE)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** INSPIRATION **/

    @Override
    public void postMeToo(ObjectId momentId,
                          Response.Listener<MomentResult> inspireListener,
                          Response.ErrorListener failureListener) {
        // Posts an inspiration tied to the given moment. The response is a MomentResult, passed
        // unchanged to inspireListener.
        HappierRequest<MomentResult> request = jsonRequestFactory.create(MomentResult.class)
                .method(Request.Method.POST)
                .relativeUrl("/inspiration")
                .authenticate()
                .bodyField("moment_id", momentId)
                .bodyField("client_type", CLIENT_TYPE)
                .successListener(inspireListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** AUTHENTICATION **/

    @Override
    public boolean isLoggedIn() {
        // Login state is only whether a stored auth value exists. A null or empty value means
        // logged out, and no request is made to check it with the server.
        return !TextUtils.isEmpty(preferences.getAuth());
    }

    @Override
    public String getAuth() {
        // Returns the stored auth value as is, which may be null or empty when logged out.
        return preferences.getAuth();
    }

    @Override
    public void login(
            String usernameOrEmail,
            String password,
            final Response.Listener<AuthenticatedUser> successListener,
            Response.ErrorListener failureListener) {
        HLog.d("Making a JSON object request to /login for username=" + usernameOrEmail);
        // This request does not call authenticate(), since it is the call that obtains the
        // credentials.
        HappierRequest<AuthenticatedUser> request = jsonRequestFactory.create(AuthenticatedUser.class)
                .method(Request.Method.POST)
                .relativeUrl("/login")
                .bodyField("email", usernameOrEmail)
                .bodyField("password", password)
                .bodyField("client", preferences.authClient.get())
                .successListener(new Response.Listener<AuthenticatedUser>() {
                    @Override
                    public void onResponse(AuthenticatedUser response) {
                        // On success the GCM registration service is started first, then the
                        // response is stored with preferences.login. The caller's listener runs
                        // last, so it runs after the response has been stored.
                        application.startService(new Intent(application, GcmRegistrationService.class));
                        preferences.login(response);
                        successListener.onResponse(response);
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void logout() {
        // Preferences are cleared first, then the stored GCM registration id is read.
        preferences.logout();

        // unregister this device's GCM registration id
        String gcmRegistrationId = preferences.gcmRegistrationId.get();
        // Unregistering is skipped when no GCM id is stored. NOPListener is used for both
        // outcomes, so a failed unregister is not reported to anyone.
        if (!TextUtils.isEmpty(gcmRegistrationId)) {
            unregisterGcmRegistrationId(gcmRegistrationId,
                    NOPListener.INSTANCE,
                    NOPListener.INSTANCE);
        }

        // reload config from the preferences
        config.reloadProperties(preferences);
    }

    /** IMAGE **/

    public enum ImageType {
        PROFILE,
        MOMENT;
    }

    @Override
    public void postJpegImage(Bitmap image,
                              ImageType type,
                              Response.Listener<ImageIdentifier> successListener,
                              Response.ErrorListener failureListener) {
        // The bitmap is compressed to JPEG at quality 80 on the calling thread, and the whole
        // encoded image is held in memory as one byte array. A null bitmap throws here, before any
        // request exists.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] imageData = bos.toByteArray();

        // The multipart factory is needed because the image travels as a file part. pos_x and
        // pos_y are fixed at 0.5, and the file name is constant. Locale.US keeps the lowercasing
        // the same on every device, for example under a Turkish locale where "I" would otherwise
        // not become "i".
        HappierRequest<ImageIdentifier> request = multipartRequestFactory.create(ImageIdentifier.class)
                .method(Request.Method.POST)
                .relativeUrl("/image")
                .bodyField("pos_x", "0.5")
                .bodyField("pos_y", "0.5")
                .bodyField("type", type.toString().toLowerCase(Locale.US))
                .bodyField("img", imageData, ContentType.create("image/jpeg"), "android_happy_moment.jpg")
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** COLLECTIONS **/

    @Override
    public void getUserCollections(
            ObjectId userId,
            Response.Listener<CollectionsResult> successListener,
            Response.ErrorListener failureListener) {
        HLog.d("Making a JSON object request to /collection for userId=" + userId);
        // Sends scope=user with an explicit user id and no authenticate(), so any user's
        // collections can be requested.
        HappierRequest<CollectionsResult> request = jsonRequestFactory.create(CollectionsResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/collection")
                .queryParam("scope", "user")
                .queryParam("user", userId)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getAuthenticatedUserCollections(
            Response.Listener<CollectionsResult> successListener,
            Response.ErrorListener failureListener) {
        HLog.d("Making a JSON object request to /collection for authenticated user");
        // Omits the user parameter and calls authenticate() instead, so the server resolves the
        // user from the session.
        HappierRequest<CollectionsResult> request = jsonRequestFactory.create(CollectionsResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/collection")
                .queryParam("scope", "user")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** USER **/

    @Override
    public void getCurrentUser(
            Response.Listener<User> successListener,
            Response.ErrorListener failureListener)
    {
        // "/user" with no id returns the user of the authenticated session, unlike getUser, which
        // names an id.
        HappierRequest<User> request = jsonRequestFactory.create(User.class)
                .method(Request.Method.GET)
                .relativeUrl("/user")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void fetchCurrentUser(
            Response.Listener<User> successListener,
            Response.ErrorListener failureListener)
    {
        // Delegates, so this issues the same GET as getCurrentUser.
        getCurrentUser(successListener, failureListener);
    }

    /** USER RELATIONSHIP **/

    @Override
    public void getFollowers(Response.Listener<FollowerList> successListener,
                             Response.ErrorListener failureListener) {
        HLog.v("Making a JSON object request to /follow/follower for authenticated user");
        // Lists the users who follow the authenticated user. getLeads below lists the users it
        // follows.
        HappierRequest<FollowerList> request = jsonRequestFactory.create(FollowerList.class)
                .method(Request.Method.GET)
                .relativeUrl("/follow/follower")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getLeads(
            Response.Listener<LeadList> successListener,
            Response.ErrorListener failureListener) {
        HLog.v("Making a JSON object request to /follow/lead for authenticated user");
        HappierRequest<LeadList> request = jsonRequestFactory.create(LeadList.class)
                .method(Request.Method.GET)
                .relativeUrl("/follow/lead")
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void followUsers(
            List<User> usersToFollow,
            final Response.Listener<LeadList> successListener,
            final Response.ErrorListener failureListener) {
        // With nothing to follow, no PUT is sent. The current leads are fetched instead, so the
        // listener still receives a LeadList.
        if (usersToFollow == null || usersToFollow.isEmpty()) {
            getLeads(successListener, failureListener);
            return;
        }

        // Ids are taken from the users once and sent as the leads body field of the PUT.
        List<ObjectId> userIds = User.getIds(usersToFollow);

        // The response data of this request is not used (hence Object); on success the leads
        // are fetched again and passed to the success listener.
        HappierRequest<Object> request = jsonRequestFactory.create(Object.class)
                .method(Request.Method.PUT)
                .relativeUrl("/follow/lead/")
                .authenticate()
                .bodyField("leads", userIds)
                .successListener(new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        // This chains a second request, so success means both the PUT and the GET
                        // succeeded. A failure of either one reaches the same failureListener.
                        getLeads(successListener, failureListener);
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void unfollowUsers(
            List<User> usersToUnfollow,
            final Response.Listener<LeadList> successListener,
            final Response.ErrorListener failureListener) {
        // As in followUsers, an empty or null list skips the DELETE and only reloads the leads.
        if (usersToUnfollow == null || usersToUnfollow.isEmpty()) {
            getLeads(successListener, failureListener);
            return;
        }

        // As in followUsers, the response data is not used and the leads are fetched again.
        HappierRequest<Object> request = jsonRequestFactory.create(Object.class)
                .method(Request.Method.DELETE)
                .relativeUrl("/follow/lead/")
                .authenticate()
                .successListener(new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        getLeads(successListener, failureListener);
                    }
                })
                .failureListener(failureListener);

        // One lead query parameter is added per user, all under the same name. They are added
        // after the listeners but before schedule, so they are part of the request that is sent.
        for (User user : usersToUnfollow) {
            request.queryParam("lead", user.getId());
        }
        request.schedule();
    }

    /** USER TAGS **/

    @Override
    public void setUserTags(List<String> tags,
                            Response.Listener<UserTagsResult> successListener,
                            Response.ErrorListener failureListener) {
        // The whole tag list is sent as one tags field in a single PUT to the authenticated user's
        // tag path.
        HappierRequest<UserTagsResult> request = jsonRequestFactory.create(UserTagsResult.class)
                .method(Request.Method.PUT)
                .relativeUrl("/user/tag/")
                .authenticate()
                .bodyField("tags", tags)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** JOURNAL **/

    @Override
    public void getMomentCount(ObjectId userId,
                               final Response.Listener<Integer> successListener,
                               Response.ErrorListener failureListener) {
        // Requested without authenticate(), with include_private=true. The wrapper passes only the
        // integer count to the caller.
        HappierRequest<UserMomentCount> request = jsonRequestFactory.create(UserMomentCount.class)
                .method(Request.Method.GET)
                .relativeUrl("/moment_count")
                .queryParam("owner", userId)
                .queryParam("include_private", true)
                .successListener(new Response.Listener<UserMomentCount>() {
                    @Override
                    public void onResponse(UserMomentCount momentCount) {
                        successListener.onResponse(momentCount.getMomentCount());
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    /** SEARCH **/

    @Override
    public void search(
            String query,
            final Response.Listener<List<User>> successListener,
            final Response.ErrorListener failureListener) {
        // The request URL-encodes the query, as it does every query value; callers must pass
        // non-null text.
        if (query.contains("@")) {
            // Any '@' anywhere in the text routes to the e-mail lookup. For example, "ann@x" goes
            // to searchEmail and "ann" goes to searchUserName.
            searchEmail(query, successListener, failureListener);
        } else {
            searchUserName(query, successListener, failureListener);
        }
    }

    // Search users by name
    private void searchUserName(
            String query,
            final Response.Listener<List<User>> successListener,
            final Response.ErrorListener failureListener) {
        // Name search asks for at most 30 users. The wrapper reports a null result, or one with a
        // null user list, as a VolleyError.
        HappierRequest<UserSearchResult> request = jsonRequestFactory.create(UserSearchResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/user_search")
                .authenticate()
                .queryParam("query", query)
                .queryParam("limit", 30)
                .successListener(new Response.Listener<UserSearchResult>() {
                    @Override
                    public void onResponse(UserSearchResult result) {
                        if (result == null) {
                            failureListener.onErrorResponse(new VolleyError("null result received for GET /user_search"));
                        } else if (result.getUsers() == null) {
                            failureListener.onErrorResponse(new VolleyError("null list in result received for GET /user_search"));
                        } else {
                            successListener.onResponse(result.getUsers());
                        }
                    }
                })
                .failureListener(failureListener);

        request.schedule();
    }

    // Search a user by e-mail address
    private void searchEmail(
            String query,
            final Response.Listener<List<User>> successListener,
            final Response.ErrorListener failureListener) {
        // The e-mail lookup expects a single User in the response rather than a list. It also
        // sends limit=30.
        HappierRequest<User> request = jsonRequestFactory.create(User.class)
                .method(Request.Method.GET)
                .relativeUrl("/user")
                .authenticate()
                .queryParam("limit", 30)
                .queryParam("email", query)
                .successListener(new Response.Listener<User>() {
                    @Override
                    public void onResponse(User result) {
                        if (result == null) {
                            failureListener.onErrorResponse(new VolleyError("null result received for GET /user"));
                        } else {
                            // The one user is wrapped with Arrays.asList, which gives a fixed-size
                            // list, so callers cannot add to or remove from it.
                            successListener.onResponse(Arrays.asList(result));
                        }
                    }
                }).failureListener(failureListener);
        request.schedule();
    }

    /** COURSES **/

    @Override
    public void getBannerContent(Response.Listener<BannerContentResult> successListener,
                                 Response.ErrorListener failureListener) {
        // Requested without authenticate(), with today_only=true.
        HappierRequest<BannerContentResult> request = jsonRequestFactory.create(BannerContentResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/content")
                .queryParam("today_only", true)
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getAllCourses(final Response.Listener<List<Course>> successListener,
                              final Response.ErrorListener failureListener) {
        // The course list uses the "/v4/" path and needs a session.
        HappierRequest<CoursesResult> request = jsonRequestFactory.create(CoursesResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/v4/course/") // note trailing slash
                .authenticate()
                .successListener(new Response.Listener<CoursesResult>() {
                    @Override
                    public void onResponse(CoursesResult result) {
                        if (result == null) {
                            failureListener.onErrorResponse(new VolleyError("null result received for GET /v4/course/"));
                        } else if (result.getCourses() == null) {
                            failureListener.onErrorResponse(new VolleyError("null list in result received for GET /v4/course/"));
                        } else {
                            // Filters are applied in order: first only courses for sale are kept,
                            // then premium courses are removed from that result. The caller
                            // receives what remains.
                            successListener.onResponse(
                                    Course.filterIsNotPremium(
                                            Course.filterForSale(result.getCourses())));
                        }
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getCourse(
            final String courseSlug,
            final CourseResponseListener successListener,
            final Response.ErrorListener failureListener) {

        // The slug is appended to the user-course path. inc_progress=1 is sent so that progress
        // comes back with the course.
        String relativeUrl = "/v4/user_course/" + courseSlug;

        HappierRequest<CourseResult> request = jsonRequestFactory.create(CourseResult.class)
                .method(Request.Method.GET)
                .relativeUrl(relativeUrl)
                .queryParam("inc_progress", 1)
                .authenticate()
                .successListener(new Response.Listener<CourseResult>() {
                    @Override
                    public void onResponse(CourseResult result) {
                        if (result == null) {
                            // Unlike the other wrappers, this one passes the Course to a
                            // CourseResponseListener, after the same null checks on the result and
                            // on its course.
                            failureListener.onErrorResponse(new VolleyError("null result received for GET " + relativeUrl));
                        } else if (result.getCourse() == null) {
                            failureListener.onErrorResponse(new VolleyError("null course in result received for GET " + relativeUrl));
                        } else {
                            successListener.onResponse(result.getCourse());
                        }
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void getActiveCourse(Response.Listener<Course> successListener,
                                Response.ErrorListener failureListener) {
    }

    @Override
    public void getCoursesWithProgress(Response.Listener<List<Course>> successListener,
                              Response.ErrorListener failureListener) {
    }

    @Override
    public void getCoursesWithoutProgress(Response.Listener<List<Course>> successListener,
                              Response.ErrorListener failureListener) {
    }

    @Override
    public void getAllCourseProgress(Response.Listener<List<CourseProgress>> successListener, Response.ErrorListener failureListener) {
        // The wrapper passes only the list held inside CourseProgressListResult to the caller.
        HappierRequest<CourseProgressListResult> request = jsonRequestFactory.create(CourseProgressListResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/course_progress")
                .authenticate()
                .successListener(new Response.Listener<CourseProgressListResult>() {
                    @Override
                    public void onResponse(CourseProgressListResult result) {
                        successListener.onResponse(result.getCourseProgressList());
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void updateCourseProgress(String courseSlug, Response.Listener<CourseProgress> successListener, Response.ErrorListener failureListener) {
        // Shares hitCourseProgress with restartCourseProgress; only the op value differs, here
        // complete_day.
        hitCourseProgress(courseSlug, "complete_day", successListener, failureListener);
    }

    @Override
    public void restartCourseProgress(String courseSlug, Response.Listener<CourseProgress> successListener, Response.ErrorListener failureListener) {
        // Sends op=start_course through the same POST used to complete a day.
        hitCourseProgress(courseSlug, "start_course", successListener, failureListener);
    }

    // op should be either "start_course" or "complete_day"
    private void hitCourseProgress(String courseSlug,
                                   String op,
                                   Response.Listener<CourseProgress> successListener,
                                   Response.ErrorListener failureListener) {
        // A single POST to "/course_progress/{slug}" carries the op body field. A null parsed
        // result is turned into a failure instead of being passed on.
        final String relativeUrl = "/course_progress/" + courseSlug;
        HappierRequest<CourseProgress> request = jsonRequestFactory.create(CourseProgress.class)
                .method(Request.Method.POST)
                .relativeUrl(relativeUrl)
                .bodyField("op", op)
                .authenticate()
                .successListener(new Response.Listener<CourseProgress>() {
                    @Override
                    public void onResponse(CourseProgress result) {
                        if (result == null) {
                            failureListener.onErrorResponse(new VolleyError("null result received for GET " + relativeUrl));
                        } else {
                            successListener.onResponse(result);
                        }
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void postCourseBlockProgress(String courseSlug,
                                        int dayIndex,
                                        String blockId,
                                        int progress,
                                        Response.Listener<CourseBlockProgress> successListener,
                                        Response.ErrorListener failureListener) {
        // The path is built from three segments. For example, slug "calm", day 2 and block "b1"
        // give "/course_block_progress/calm/2/b1". The integer progress value is sent in the body
        // of a PUT.
        final String relativeUrl = "/course_block_progress/" + courseSlug + "/" + dayIndex + "/" + blockId;
        HappierRequest<CourseBlockProgress> request = jsonRequestFactory.create(CourseBlockProgress.class)
                .method(Request.Method.PUT)
                .relativeUrl(relativeUrl)
                .bodyField("progress", progress)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** NOTIFICATIONS **/

    @Override
    public void getNotificationPage(Date until,
                                    final Response.Listener<List<Notification>> successListener,
                                    Response.ErrorListener failureListener) {
        // Pages through notifications by the until cursor, at most 50 per request. The wrapper
        // passes on only the notification list.
        HappierRequest<NotificationsResult> request = jsonRequestFactory.create(NotificationsResult.class)
                .method(Request.Method.GET)
                .relativeUrl("/notification_page")
                .queryParam("until", until)
                .queryParam("limit", NOTIFICATION_LIMIT)
                .authenticate()
                .successListener(new Response.Listener<NotificationsResult>() {
                    @Override
                    public void onResponse(NotificationsResult response) {
                        successListener.onResponse(response.getNotifications());
                    }
                })
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void markNotificationRead(Notification notification,
                                     Response.Listener<NotificationsResult> successListener,
                                     Response.ErrorListener failureListener) {
        final String relativeUrl = "/notification/" + notification.getId();
        // markRead runs before the request is sent, and nothing in this method reverts it if the
        // DELETE fails.
        notification.markRead();
        HappierRequest<NotificationsResult> request = jsonRequestFactory.create(NotificationsResult.class)
                .method(Request.Method.DELETE)
                .relativeUrl(relativeUrl)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** GCM REGISTRATION **/

    @Override
    public void registerGcmRegistrationId(
            String gcmRegistrationId,
            Response.Listener<GcmNotificationKey> successListener,
            Response.ErrorListener failureListener) {
        final String relativeUrl = "/gcm/" + gcmRegistrationId;
        // Posts the device's GCM registration id in the path and parses the response as a
        // GcmNotificationKey.
        HappierRequest<GcmNotificationKey> request = jsonRequestFactory.create(GcmNotificationKey.class)
                .method(Request.Method.POST)
                .relativeUrl(relativeUrl)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    @Override
    public void unregisterGcmRegistrationId(
            String gcmRegistrationId,
            Response.Listener<GcmRegistrationId> successListener,
            Response.ErrorListener failureListener) {
        final String relativeUrl = "/gcm/" + gcmRegistrationId;
        // DELETE on the same "/gcm/{id}" path that registerGcmRegistrationId posts to. logout
        // calls this with no-op listeners.
        HappierRequest<GcmRegistrationId> request = jsonRequestFactory.create(GcmRegistrationId.class)
                .method(Request.Method.DELETE)
                .relativeUrl(relativeUrl)
                .authenticate()
                .successListener(successListener)
                .failureListener(failureListener);
        request.schedule();
    }

    /** VIOLATIONS **/

    @Override
    public void fileComplaint(ObjectId objectId) {
        // Builds a body of the form {"moments":[{"_id": objectId}]}, a one-element list holding
        // one id.
        Map<String, ObjectId> map = new HashMap<>();
        map.put("_id", objectId);
        HappierRequest<Object> request = jsonRequestFactory.create(Object.class)
                .method(Request.Method.POST)
                .relativeUrl("/violation/complaint")
                .authenticate()
                .bodyField("moments", Arrays.asList(map))
                .successListener(NOPListener.INSTANCE)
                .failureListener(NOPListener.INSTANCE);
        request.schedule();
    }
}
