/*
 * Sits between callers and the HappierApi network client and implements that same interface, so it
 * can stand in for the client while answering some requests from in-memory caches. Cached reads
 * follow one pattern: getX asks a cache for a fresh entry and calls the listener at once on a hit,
 * while fetchX always goes to api and routes the answer through a cache write listener or an
 * explicit add so later reads can hit. The course methods chain several of these reads and keep
 * three slug-keyed caches in step. Calls with no cache pass straight through to api, and logout
 * empties every cache.
 */
package com.dalvofen.android.api.dal;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.Pair;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.dalvofen.android.api.models.courses.CourseContent;
import com.dalvofen.android.api.models.courses.CourseProgress;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.notifications.NotificationsResult;
import com.dalvofen.android.api.models.notifications.gcm.GcmNotificationKey;
import com.dalvofen.android.api.models.notifications.gcm.GcmRegistrationId;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared across the injection graph, so every caller sees the same caches.
 */
@Singleton
public class DataAccessLayerImpl implements DataAccessLayer, HappierApi {

    /**
     * Single-object caches hold one value for the signed-in user or for the app as a whole, so
     * they take no key. The number passed to each is the lifetime given in minutes by the
     * constructor comments.
     */
    private SingleObjectCache<CollectionsResult> authenticatedUserCollectionCache;
    private SingleObjectCache<FollowerList> followerListObjectCache;
    private SingleObjectCache<LeadList> leadListObjectCache;
    private SingleObjectCache<User> currentUserObjectCache;
    private SingleObjectCache<Bitmap> userAvatarImageCache;
    private SingleObjectCache<BannerContentResult> bannerContentCache;

    /**
     * Keyed caches map an id, a date or a course slug to one response each.
     */
    private ObjectCache<ObjectId, FeedItem> feedItemCache;
    private ObjectCache<ObjectId, CollectionsResult> userCollectionCache;
    private ObjectCache<Date, Feed> discoverFeedCache;
    private ObjectCache<ObjectId, User> userCache;

    /**
     * All three course caches are keyed by course slug, and fetchCourse writes all three from a
     * single response.
     */
    private ObjectCache<String, CourseProgress> courseProgressCache;
    private ObjectCache<String, CourseContent> courseContentCache;
    private ObjectCache<String, Course> courseMarketingCache;


    /**
     * The field is typed as the interface, so only the HappierApi methods of the injected client
     * are reachable here.
     */
    private HappierApi api;

    /**
     * This is the shared entry count of the three course caches. getAllCourses only trusts the
     * marketing cache once it holds more than 5 courses.
     */
    private static final int NUM_CACHED_COURSES = 15;
    private static final int MAX_TIME_CACHED_COURSES = 60 * 60; // 60 h

    /**
     * activityManager is used only to log the memory class, and the cache sizes below are fixed
     * numbers. In each ObjectCache the first argument is the entry count and the second is the
     * lifetime, as the course constants show.
     */
    @Inject public DataAccessLayerImpl(HappierApiClient api, HappierPreferences preferences, ActivityManager activityManager) {
        this.api = api;

        HLog.v("App memory class: " + activityManager.getMemoryClass());

        // At 1000 entries, this is the largest capacity here, paired with the shortest keyed
        // lifetime.
        feedItemCache = new ObjectCache<ObjectId, FeedItem>(1000, 20); // 20 min
        // 60 * 2 = 120, which is the same lifetime as the discover feed cache.
        userCollectionCache = new ObjectCache<ObjectId, CollectionsResult>(10, 60 * 2);
        discoverFeedCache = new ObjectCache<Date, Feed>(10, 60 * 2); // 2 h
        userCache = new ObjectCache<ObjectId, User>(100, 45); // 45 min
        authenticatedUserCollectionCache = new SingleObjectCache<>(10); // 10 min
        followerListObjectCache = new SingleObjectCache<>(30); // 30 min
        leadListObjectCache = new SingleObjectCache<>(30); // 30 min
        currentUserObjectCache = new SingleObjectCache<>(60 * 2); // 2 h
        userAvatarImageCache = new SingleObjectCache<>(30); // 30 min
        bannerContentCache = new SingleObjectCache<>(60 * 2); // 2 h

        courseProgressCache = new ObjectCache<>(NUM_CACHED_COURSES, MAX_TIME_CACHED_COURSES);
        courseContentCache = new ObjectCache<>(NUM_CACHED_COURSES, MAX_TIME_CACHED_COURSES);
        courseMarketingCache = new ObjectCache<>(NUM_CACHED_COURSES, MAX_TIME_CACHED_COURSES);
    }

    /**
     * Drops one id from the feed-item and user caches, the two ObjectId-keyed caches of single
     * objects. Every other cache, including userCollectionCache, keeps its entries.
     */
    @Override
    public void invalidate(ObjectId objectId) {
        feedItemCache.invalidate(objectId);
        userCache.invalidate(objectId);
    }

    @Override
    public void getDiscoverFeed(Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        // A null until skips the cache and always goes to the network. A non-null until is used as
        // the cache key.
        if (until != null) {
            Feed cachedResponse = discoverFeedCache.getFresh(until);
            if (cachedResponse == null) {
                fetchDiscoverFeed(until, successListener, failureListener);
            } else {
                HLog.v("returning cached discover feed. key: " + until);
                successListener.onResponse(cachedResponse);
            }
        } else {
            fetchDiscoverFeed(until, successListener, failureListener);
        }
    }

    /**
     * Calls api directly with the caller's listener, so the answer is not written to
     * discoverFeedCache here.
     */
    public void fetchDiscoverFeed(Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        api.getDiscoverFeed(until, successListener, failureListener);
    }

    /**
     * The feed calls below have no cache and hand both listeners to api unchanged.
     */
    @Override
    public void getFriendsFeed(Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        api.getFriendsFeed(until, successListener, failureListener);
    }

    @Override
    public void getPublicCollectionFeed(String collectionName, Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        api.getPublicCollectionFeed(collectionName, until, successListener, failureListener);
    }

    @Override
    public void getNearbyFeed(Location location, Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        api.getNearbyFeed(location, until, successListener, failureListener);
    }

    @Override
    public void getUserFeed(ObjectId userId, Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        api.getUserFeed(userId, until, successListener, failureListener);
    }

    @Override
    public void getCourseFeed(String courseSlug, Date until, Response.Listener<Feed> successListener, Response.ErrorListener failureListener) {
        api.getCourseFeed(courseSlug, until, successListener, failureListener);
    }

    @Override
    public void getFeedItem(ObjectId feedItemId, FeedItem.SubType subtype, Response.Listener<FeedItem> successListener, Response.ErrorListener failureListener) {
        // A null from getFresh, for whatever reason, leads to a network fetch. On a hit the
        // listener runs before this method returns, and the failure listener is never called.
        FeedItem item = feedItemCache.getFresh(feedItemId);

        if (item == null) {
            HLog.v("getFeedItem cache miss");
            fetchFeedItem(feedItemId, subtype, successListener, failureListener);
        } else {
            HLog.v("getFeedItem cache hit");
            successListener.onResponse(item);
        }
    }

    @Override
    public void fetchFeedItem(ObjectId feedItemId, FeedItem.SubType subtype, Response.Listener<FeedItem> successListener, Response.ErrorListener failureListener) {
        // The write listener gets feedItemId as its key, so the entry is tied to the requested id
        // rather than to anything in the response. The subtype is not part of the key, so two
        // subtypes of one id share a single entry.
        api.getFeedItem(feedItemId, subtype, feedItemCache.createWriteListener(feedItemId, successListener), failureListener);
    }

    @Override
    public void getUserCollections(ObjectId userId, Response.Listener<CollectionsResult> successListener, Response.ErrorListener failureListener) {
        // Holds collections for any user, keyed by user id. The signed-in user's own collections
        // use the separate single-object cache below.
        CollectionsResult cachedResult = userCollectionCache.getFresh(userId);

        if (cachedResult == null) {
            fetchUserCollections(userId, successListener, failureListener);
        } else{
            successListener.onResponse(cachedResult);
        }
    }

    @Override
    public void fetchUserCollections(ObjectId userId, Response.Listener<CollectionsResult> successListener, Response.ErrorListener failureListener) {
        api.getUserCollections(userId, userCollectionCache.createWriteListener(userId, successListener), failureListener);

    }

    @Override
    public void getAuthenticatedUserCollections(Response.Listener<CollectionsResult> successListener, Response.ErrorListener failureListener) {
        CollectionsResult cachedResult = authenticatedUserCollectionCache.getFresh();

        if (cachedResult == null) {
            fetchAuthenticatedUserCollections(successListener, failureListener);
        } else {
            successListener.onResponse(cachedResult);
        }
    }

    @Override
    public void fetchAuthenticatedUserCollections(Response.Listener<CollectionsResult> successListener, Response.ErrorListener failureListener) {
        api.getAuthenticatedUserCollections(authenticatedUserCollectionCache.createWriteListener(successListener), failureListener);
    }

    @Override
    public void getFollowers(Response.Listener<FollowerList> successListener, Response.ErrorListener failureListener) {
        // Follows the same cache-first pattern as the keyed reads, with no key because the list
        // belongs to the signed-in user.
        FollowerList followerList = followerListObjectCache.getFresh();
        if(followerList == null) {
            fetchFollowers(successListener, failureListener);
        } else {
            successListener.onResponse(followerList);
        }
    }

    @Override
    public void getLeads(Response.Listener<LeadList> successListener, Response.ErrorListener failureListener) {
        LeadList leadList = leadListObjectCache.getFresh();

        // A miss goes to fetchCurrentUserLeadList, which also stores the answer.
        if (leadList == null) {
            fetchCurrentUserLeadList(successListener, failureListener);
        } else {
            successListener.onResponse(leadList);
        }
    }

    public void fetchCurrentUserLeadList(Response.Listener<LeadList> successListener, Response.ErrorListener failureListener) {
        api.getLeads(leadListObjectCache.createWriteListener(successListener), failureListener);
    }

    @Override
    public void followUsers(List<User> usersToFollow, Response.Listener<LeadList> successListener, Response.ErrorListener errorListener) {
        // The answer is the refreshed lead list, which getLeads serves from now on.
        api.followUsers(usersToFollow, leadListObjectCache.createWriteListener(successListener), errorListener);
    }

    /**
     * Handled the same way as followUsers, through the lead list cache.
     */
    @Override
    public void unfollowUsers(List<User> usersToUnfollow, Response.Listener<LeadList> successListener, Response.ErrorListener errorListener) {
        api.unfollowUsers(usersToUnfollow, leadListObjectCache.createWriteListener(successListener), errorListener);
    }

    /**
     * Always fetches and stores the answer in followerListObjectCache. getFollowers calls it only
     * on a cache miss.
     */
    public void fetchFollowers(Response.Listener<FollowerList> successListener, Response.ErrorListener failureListener) {
        api.getFollowers(followerListObjectCache.createWriteListener(successListener), failureListener);
    }

    @Override
    public void setUserTags(List<String> userTags, Response.Listener<UserTagsResult> successListener, Response.ErrorListener failureListener) {
        api.setUserTags(userTags, successListener, failureListener);
    }

    @Override
    public void getUser(ObjectId userId, Response.Listener<User> successListener, Response.ErrorListener failureListener) {
        // Users are cached by the id they were requested with, and invalidate(ObjectId) removes an
        // entry early.
        User cachedUser = userCache.getFresh(userId);

        if (cachedUser == null) {
            fetchUser(userId, successListener, failureListener);
        } else{
            HLog.v("returning cached user!");
            successListener.onResponse(cachedUser);
        }
    }

    @Override
    public void fetchUser(ObjectId userId, Response.Listener<User> successListener, Response.ErrorListener failureListener) {
        api.getUser(userId, userCache.createWriteListener(userId, successListener), failureListener);
    }

    /**
     * The signed-in user has its own cache, separate from userCache, so the same person can be
     * cached under both.
     */
    @Override
    public void getCurrentUser(Response.Listener<User> successListener, Response.ErrorListener failureListener) {
        User user = currentUserObjectCache.getFresh();
        if (user == null) {
            fetchCurrentUser(successListener, failureListener);
        } else {
            successListener.onResponse(user);
        }
    }

    @Override
    public void fetchCurrentUser(Response.Listener<User> successListener, Response.ErrorListener failureListener) {
        api.getCurrentUser(currentUserObjectCache.createWriteListener(successListener), failureListener);
    }

    @Override
    public void registerUser(String email, String password, String firstName, String lastName, User.Gender gender, Location location, ImageIdentifier imageIdentifier, Response.Listener<AuthenticatedUser> successListener, Response.ErrorListener failureListener) {
        api.registerUser(email, password, firstName, lastName, gender, location, imageIdentifier, successListener, failureListener);
    }

    @Override
    public void updateUser(User user, List<Pair<String, Object>> updatedFields, Response.Listener<User> successListener, Response.ErrorListener failureListener) {
        // The server's updated user replaces the cached current user, so the next getCurrentUser
        // returns the edited object without a fetch.
        api.updateUser(user, updatedFields, currentUserObjectCache.createWriteListener(successListener), failureListener);
    }

    @Override
    public void deleteUser(ObjectId userId, Response.Listener<UserDeleteResult> successListener, Response.ErrorListener failureListener) {
        api.deleteUser(userId, successListener, failureListener);
    }

    @Override
    public void getMomentCount(ObjectId userId, Response.Listener<Integer> successListener, Response.ErrorListener failureListener) {
        // Moment counts, comments and smile lists are fetched every time, since none of them has a
        // cache.
        api.getMomentCount(userId, successListener, failureListener);
    }

    @Override
    public void postComment(ObjectId feedItemId, String commentText, Response.Listener<FeedItem> successListener, Response.ErrorListener errorListener) {
        api.postComment(feedItemId, commentText, successListener, errorListener);
    }

    @Override
    public void getComments(ObjectId feedItemId, Response.Listener<CommentsResult> successListener, Response.ErrorListener failureListener) {
        api.getComments(feedItemId, successListener, failureListener);
    }

    @Override
    public void postSmile(ObjectId feedItemId, final Response.Listener<FeedItem> successListener, Response.ErrorListener errorListener) {

        // Wraps the caller's listener so addPendingSmile runs on the returned item before it is
        // passed on. Errors go to errorListener unchanged.
        api.postSmile(feedItemId, new Response.Listener<FeedItem>() {
            @Override
            public void onResponse(FeedItem response) {
                response.addPendingSmile();
                successListener.onResponse(response);
            }
        } , errorListener);
    }

    @Override
    public void getSmiles(ObjectId feedItemId, Response.Listener<List<Smile>> successListener, Response.ErrorListener failureListener) {
        api.getSmiles(feedItemId, successListener, failureListener);
    }

    @Override
    public void postMoment(String text, String collectionName, String imageIdentifier, String courseSlug, String promptId, MomentPrivacy privacy, List<User> taggedUsers, Response.Listener<Moment> successListener, Response.ErrorListener errorListener) {

        api.postMoment(text, collectionName, imageIdentifier, courseSlug, promptId, privacy, taggedUsers, successListener, errorListener);
    }

    @Override
    public void editMoment(ObjectId momentId, String newText, String newCollectionName, String imageIdentifier, MomentPrivacy newPrivacy, List<User> newTags, Response.Listener<Moment> successListener, Response.ErrorListener failureListener) {
        api.editMoment(momentId, newText, newCollectionName, imageIdentifier, newPrivacy, newTags, successListener, failureListener);
    }

    @Override
    public void deleteMoment(ObjectId momentId, Response.Listener<Moment> successListener, Response.ErrorListener failureListener) {
        api.deleteMoment(momentId, successListener, failureListener);
    }

    @Override
    public void postMeToo(ObjectId momentId, Response.Listener<MomentResult> successListener, Response.ErrorListener errorListener) {
        api.postMeToo(momentId, successListener, errorListener);
    }

    /**
     * Login state and the auth value come straight from the client, and nothing here caches them.
     */
    @Override
    public boolean isLoggedIn() {
        return api.isLoggedIn();
    }

    @Override
    public String getAuth() {
        return api.getAuth();
    }

    /**
     * login passes through unchanged. The caches are emptied in logout, not here.
     */
    @Override
    public void login(String email, String password, Response.Listener<AuthenticatedUser> successListener, Response.ErrorListener failureListener) {
        api.login(email, password, successListener, failureListener);
    }

    @Override
    public void logout() {
        // Signs out on the client first, then empties all 13 caches, so no cached answer from the
        // old session is served after the next login.
        api.logout();

        feedItemCache.evictAll();
        userCollectionCache.evictAll();
        discoverFeedCache.evictAll();
        userCache.evictAll();
        courseProgressCache.evictAll();
        courseContentCache.evictAll();
        courseMarketingCache.evictAll();
        authenticatedUserCollectionCache.evictAll();
        followerListObjectCache.evictAll();
        currentUserObjectCache.evictAll();
        leadListObjectCache.evictAll();
        userAvatarImageCache.evictAll();
        bannerContentCache.evictAll();
    }

    @Override
    public void postJpegImage(Bitmap bitmap, HappierApiClient.ImageType imageType, Response.Listener<ImageIdentifier> successListener, Response.ErrorListener failureListener) {
        api.postJpegImage(bitmap, imageType, successListener, failureListener);
    }

    @Override
    public void search(String query, Response.Listener<List<User>> successListener, Response.ErrorListener failureListener) {
        api.search(query, successListener, failureListener);
    }

    @Override
    public void getBannerContent(Response.Listener<BannerContentResult> successListener, Response.ErrorListener failureListener) {
        // Unlike the other cached reads, this one has no separate fetch method: a miss calls api
        // inline with the cache's write listener.
        BannerContentResult bannerContentResult = bannerContentCache.getFresh();

        if (bannerContentResult != null) {
            successListener.onResponse(bannerContentResult);
        } else {
            api.getBannerContent(bannerContentCache.createWriteListener(successListener), failureListener);
        }

    }

    @Override
    public void getAllCourses(final Response.Listener<List<Course>> successListener, Response.ErrorListener failureListener) {
        // The cache is served only when isValid holds and more than 5 courses are stored. For
        // example, after getCourse has fetched 3 courses one by one the cache holds 3, so this
        // call still goes to the network instead of returning a partial list.
        if (courseMarketingCache.isValid() && courseMarketingCache.getObjects().size() > 5) {
            successListener.onResponse(courseMarketingCache.getObjects());
        } else {
            // Each course is added under its slug, and then the network list itself is passed on
            // rather than the cache contents, so the caller gets the server's order and length.
            api.getAllCourses(new Response.Listener<List<Course>>() {
                @Override
                public void onResponse(List<Course> response) {
                    for (Course course : response) {
                        courseMarketingCache.add(course.getSlug(), course);
                    }

                    successListener.onResponse(response);
                }
            }, failureListener);
        }
    }

    @Override
    public void getCourse(final String courseSlug, final CourseResponseListener successListener, final Response.ErrorListener failureListener) {
        // A full hit needs both a fresh content entry and a fresh marketing entry. The answer is
        // then built by calling setCourseContent on the cached course.
        CourseContent courseContent = courseContentCache.getFresh(courseSlug);

        if (courseContent != null) {
            Course course = courseMarketingCache.getFresh(courseSlug);

            if (course != null) {
                successListener.onResponse(course.setCourseContent(courseContent));
            } else {
                // A content entry alone is not enough: with no marketing entry the whole course is
                // refetched and no partial response is sent.
                fetchCourse(courseSlug, successListener, failureListener);
            }
        } else {
            // Hand out the cached marketing data right away while the full course loads
            Course partialResultCourse = courseMarketingCache.getFresh(courseSlug);
            if (partialResultCourse != null) {
                successListener.onMarketingResponse(partialResultCourse);
            }

            // When a marketing entry exists the listener hears twice: first onMarketingResponse
            // with the cached course, then onResponse from fetchCourse if the fetch succeeds.
            fetchCourse(courseSlug, successListener, failureListener);
        }
    }

    public void fetchCourse(final String courseSlug, final CourseResponseListener successListener, final Response.ErrorListener failureListener) {
        // All three course caches are written under the requested slug before the caller is told,
        // so a getCourse call made from inside successListener already hits.
        api.getCourse(courseSlug, new CourseResponseListener() {
            @Override
            public void onResponse(Course response) {
                courseProgressCache.add(courseSlug, response.getCourseProgress());
                courseContentCache.add(courseSlug, response.getContent());
                courseMarketingCache.add(courseSlug, response);
                successListener.onResponse(response);
            }
        }, failureListener);
    }

    /**
     * Chains two reads: progress first, then the course picked by
     * CourseProgress.getMostRecentlyUpdated. That course is loaded through getCourse so its caches
     * apply.
     */
    @Override
    public void getActiveCourse(final Response.Listener<Course> successListener, final Response.ErrorListener failureListener) {
        getAllCourseProgress(new Response.Listener<List<CourseProgress>>() {
            @Override
            public void onResponse(List<CourseProgress> response) {
                if (response != null && !response.isEmpty()) {
                    final String activeCourseSlug = CourseProgress.getMostRecentlyUpdated(response).getCourseSlug();
                    // This adapter turns the course listener into the plain Course listener, and
                    // successListener is called only from its onResponse.
                    getCourse(activeCourseSlug, new CourseResponseListener() {
                        @Override
                        public void onResponse(Course response) {
                            successListener.onResponse(response);
                        }
                    }, failureListener);

                } else {
                    // A null or empty progress list is reported as a failure, so callers must
                    // handle failureListener even when the network call worked.
                    failureListener.onErrorResponse(new VolleyError("No active course"));
                }
            }
        }, failureListener);
    }

    @Override
    public void getCoursesWithProgress(final Response.Listener<List<Course>> successListener, final Response.ErrorListener failureListener) {
        // Calls getAllCourses first so the marketing cache holds fresh courses, then
        // getAllCourseProgress. A failure in either goes to failureListener and skips the rest.
        getAllCourses(new Response.Listener<List<Course>>() {
            @Override
            public void onResponse(final List<Course> allCourses) {
            getAllCourseProgress(new Response.Listener<List<CourseProgress>>() {
                @Override
                public void onResponse(List<CourseProgress> allProgress) {
                    List<Course> coursesWithProgress = new ArrayList<>();
                    // Membership comes from progress, not from allCourses: each progress entry
                    // whose slug has a fresh marketing entry yields that course with the progress
                    // set. For example, progress for slugs a and b with only a cached gives a
                    // one-element list, in progress order.
                    for (CourseProgress progress : allProgress) {
                        if (progress.getCourseSlug() != null && courseMarketingCache.getFresh(progress.getCourseSlug()) != null) {
                            coursesWithProgress.add(courseMarketingCache.getFresh(progress.getCourseSlug()).setCourseProgress(progress));
                        }
                    }

                    successListener.onResponse(coursesWithProgress);
                }
            }, failureListener);

            }
        }, failureListener);
    }

    @Override
    public void getCoursesWithoutProgress(final Response.Listener<List<Course>> successListener, final Response.ErrorListener failureListener) {
        getAllCourses(new Response.Listener<List<Course>>() {
            @Override
            public void onResponse(final List<Course> allCourses) {
                getAllCourseProgress(new Response.Listener<List<CourseProgress>>() {
                    @Override
                    public void onResponse(List<CourseProgress> allProgress) {
                        List<Course> coursesWithoutProgress = new ArrayList<>();
                        // This is the complement of the list above, built from allCourses: a
                        // course stays if no progress entry shares its slug. With courses a, b and
                        // c and progress for b, the result is a and c.
                        for (Course course : allCourses) {
                            if (!hasProgress(course, allProgress)) {
                                coursesWithoutProgress.add(course);
                            }
                        }

                        successListener.onResponse(coursesWithoutProgress);
                    }
                }, failureListener);

            }
        }, failureListener);
    }

    /**
     * Does a linear scan per course, so the caller makes courses times progress comparisons.
     * equals is called on the course slug, so a progress entry with a null slug simply does not
     * match.
     */
    private boolean hasProgress(Course course, List<CourseProgress> allProgress) {
        String courseSlug = course.getSlug();
        for (CourseProgress progress : allProgress) {
            if (courseSlug.equals(progress.getCourseSlug())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getAllCourseProgress(final Response.Listener<List<CourseProgress>> successListener, final Response.ErrorListener failureListener) {
        // When isValid holds, the cached progress objects are served without a network call.
        if (courseProgressCache.isValid()) {
            successListener.onResponse(courseProgressCache.getObjects());
        } else {
            api.getAllCourseProgress(new Response.Listener<List<CourseProgress>>() {
                @Override
                public void onResponse(List<CourseProgress> response) {
                    // Each entry is cached under its own slug through the private
                    // updateCourseProgress, and then the server's list is forwarded unchanged.
                    for (CourseProgress progress : response) {
                        updateCourseProgress(progress);
                    }

                    successListener.onResponse(response);
                }
            }, failureListener);
        }
    }

    @Override
    public void updateCourseProgress(String courseSlug, final Response.Listener<CourseProgress> successListener, Response.ErrorListener failureListener) {
        // The cache is keyed by the slug inside the response, not by the courseSlug argument, so
        // the stored entry follows what the server returned.
        api.updateCourseProgress(courseSlug, new Response.Listener<CourseProgress>() {
            @Override
            public void onResponse(CourseProgress response) {
                updateCourseProgress(response);
                successListener.onResponse(response);
            }
        }, failureListener);
    }

    @Override
    public void restartCourseProgress(String courseSlug, final Response.Listener<CourseProgress> successListener, Response.ErrorListener failureListener) {
        // Restarting replaces the cached progress in the same way, so getAllCourseProgress and
        // getActiveCourse can see the restarted state.
        api.restartCourseProgress(courseSlug, new Response.Listener<CourseProgress>() {
            @Override
            public void onResponse(CourseProgress response) {
                updateCourseProgress(response);
                successListener.onResponse(response);
            }
        }, failureListener);
    }

    /**
     * A private overload that shares its name with the API method above and is told apart only by
     * its single parameter.
     */
    private void updateCourseProgress(CourseProgress courseProgress) {
        courseProgressCache.add(courseProgress.getCourseSlug(), courseProgress);
    }

    /**
     * Passed through with the caller's listeners; no course cache is written here.
     */
    @Override
    public void postCourseBlockProgress(String courseSlug, int day, String blockId, int progress, Response.Listener<CourseBlockProgress> successListener, Response.ErrorListener failureListener) {
        api.postCourseBlockProgress(courseSlug, day, blockId, progress, successListener, failureListener);
    }

    /**
     * Notifications, GCM registration and complaints below pass straight to api with no caching.
     */
    @Override
    public void getNotificationPage(Date date, Response.Listener<List<Notification>> successListener, Response.ErrorListener failureListener) {
        api.getNotificationPage(date, successListener, failureListener);

    }

    @Override
    public void markNotificationRead(Notification notification, Response.Listener<NotificationsResult> successListener, Response.ErrorListener failureListener) {
        api.markNotificationRead(notification, successListener, failureListener);
    }

    @Override
    public void registerGcmRegistrationId(String registrationId, Response.Listener<GcmNotificationKey> successListener, Response.ErrorListener failureListener) {
        api.registerGcmRegistrationId(registrationId, successListener, failureListener);
    }

    @Override
    public void unregisterGcmRegistrationId(String registrationId, Response.Listener<GcmRegistrationId> successListener, Response.ErrorListener failureListener) {
        api.unregisterGcmRegistrationId(registrationId, successListener, failureListener);
    }

    /**
     * Takes no listeners, so the caller learns nothing about success or failure from this method.
     */
    @Override
    public void fileComplaint(ObjectId objectIdToComplain) {
        api.fileComplaint(objectIdToComplain);
    }

}
