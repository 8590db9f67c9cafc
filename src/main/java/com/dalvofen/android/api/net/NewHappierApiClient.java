/*
 * Wraps a REST service interface, built with Retrofit and a Gson converter, behind methods that
 * return RxJava Observables. Most get methods return a cached value while it is fresh and
 * otherwise call the matching fetch method, which calls the service and stores each emitted result
 * in its cache through doOnNext. Because the service Observables run only when subscribed, a cache
 * is filled only after the caller subscribes. Authenticated calls read the token from preferences
 * on every request. login() fills the current-user cache and logout() empties all caches, while
 * notification pages are never cached.
 */
package com.dalvofen.android.api.net;

import android.app.Application;
import android.content.Intent;

import com.dalvofen.android.api.dal.ObjectCache;
import com.dalvofen.android.api.dal.SingleObjectCache;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.FollowerList;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.api.net.requests.FollowUsersRequestBody;
import com.dalvofen.android.api.net.requests.GetPotentialFriendsFromEmailsRequestBody;
import com.dalvofen.android.api.net.requests.LoginRequestBody;
import com.dalvofen.android.api.net.requests.RequestBody;
import com.dalvofen.android.api.net.requests.SendInvitationRequestBody;
import com.dalvofen.android.api.net.requests.SendInvitationsRequestBody;
import com.dalvofen.android.api.net.responses.GetNotificationPageResponse;
import com.dalvofen.android.api.net.responses.GetPotentialFriendsFromEmailResponse;
import com.dalvofen.android.api.net.responses.SendInvitationsResponse;
import com.dalvofen.android.services.GcmRegistrationService;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import rx.Observable;

@Singleton
public class NewHappierApiClient {
  /**
   * Page size sent with every notification request.
   */
  public static final int NOTIFICATION_LIMIT = 50;

  private Application application;
  private HappierPreferences prefs;
  private HappierService apiService;

  // We don't cache objects that change frequently, like notifications.
  private ObjectCache<ObjectId, User> userCache = new ObjectCache<>(100, 45);
  /**
   * Each single-slot cache holds one value. A null from getFresh() counts as a miss and sends the
   * call to the network.
   */
  private SingleObjectCache<GetPotentialFriendsFromEmailResponse> potentialFriendsFromEmailsCache =
      new SingleObjectCache<>();
  private SingleObjectCache<LeadList> currentUserLeadListCache = new SingleObjectCache<>();
  private SingleObjectCache<FollowerList> currentUserFollowerListCache = new SingleObjectCache<>();
  private SingleObjectCache<AuthenticatedUser> currentUserCache = new SingleObjectCache<>();

  @Inject
  public NewHappierApiClient(Application application, HappierConfig config,
      HappierPreferences prefs) {
    this.application = application;
    this.prefs = prefs;

    // Every service call is resolved against this configured base URL.
    String baseUrl = config.get("happier.api.base_url");
    // Request bodies and headers carry passwords and auth tokens, so they are not logged.
    RestAdapter restAdapter = new RestAdapter.Builder()
        .setLogLevel(RestAdapter.LogLevel.BASIC)
        .setEndpoint(baseUrl)
        .setConverter(new GsonConverter(UniversalParser.configure()))
        .build();

    // Retrofit builds the service implementation from the interface's annotations; this one
    // instance serves all calls below.
    apiService = restAdapter.create(HappierService.class);
  }

  public Observable<AuthenticatedUser> login(String email, String password) {
    // The auth client value stored in preferences goes into the login body with the credentials.
    RequestBody body = new LoginRequestBody(email, password, prefs.authClient.get());
    // The two doOnNext steps run in order for each emitted user, and only on success. The user is
    // cached before the registration service starts and before preferences record the login.
    return apiService
        .login(body)
        .doOnNext(currentUserCache.cache())
        .doOnNext(user -> {
          HLog.d("starting services and stuff");
          application.startService(new Intent(application, GcmRegistrationService.class));
          prefs.login(user);
        });
  }

  public Observable<AuthenticatedUser> getCurrentUser() {
    return currentUserCache.getFresh() != null
        ? Observable.just(currentUserCache.getFresh())
        : fetchCurrentUser();
  }

  public Observable<AuthenticatedUser> fetchCurrentUser() {
    return apiService
        .getCurrentUser(getAuth())
        .map(user -> new AuthenticatedUser(user, null))
        .doOnNext(currentUserCache.cache());
  }

  /**
   * Every cache is emptied, so nothing of this user is served to the next one.
   */
  public void logout() {
    currentUserCache.evictAll();
    userCache.evictAll();
    potentialFriendsFromEmailsCache.evictAll();
    currentUserLeadListCache.evictAll();
    currentUserFollowerListCache.evictAll();
  }

  public Observable<User> getUser(ObjectId userId) {
    // Looks up by id, so each user is cached separately.
    return userCache.getFresh(userId) != null ?
        Observable.just(userCache.getFresh(userId)) : fetchUser(userId);
  }

  public Observable<User> fetchUser(ObjectId userId) {
    return apiService
        .getUser(userId)
        .doOnNext(userCache.cache(userId));
  }

  public Observable<List<User>> getPotentialFriendsFromEmails(List<String> emails) {
    // The cached response is not keyed by the email list, so while it is fresh it is returned
    // whatever emails are passed.
    if (potentialFriendsFromEmailsCache.getFresh() != null) {
      HLog.d("cached!");
      return Observable.just(potentialFriendsFromEmailsCache.getFresh())
          .map(GetPotentialFriendsFromEmailResponse::getUsers);
    }
    return fetchPotentialFriendsFromEmails(emails);
  }

  public Observable<List<User>> fetchPotentialFriendsFromEmails(List<String> emails) {
    return apiService
        .getPotentialFriendsFromEmails(new GetPotentialFriendsFromEmailsRequestBody(emails))
        .doOnNext(potentialFriendsFromEmailsCache.cache())
        .map(GetPotentialFriendsFromEmailResponse::getUsers);
  }

  public Observable<SendInvitationsResponse> sendInvitation(SendInvitationRequestBody.Channel
      channel, SendInvitationRequestBody.Method method, String variant, String name,
      String target) {
    SendInvitationRequestBody.Recipient recipient
        = new SendInvitationRequestBody.Recipient(channel, name, target);
    // A single invitation goes out as a one-element batch through sendInvitations().
    return sendInvitations(Arrays.asList(new SendInvitationRequestBody(channel, method, variant,
        recipient)));
  }

  public Observable<SendInvitationsResponse>
  sendInvitations(List<SendInvitationRequestBody> invitations) {
    return apiService
        .sendInvitations(getAuth(), new SendInvitationsRequestBody(invitations));
  }

  public Observable<LeadList> getCurrentUserLeadList() {
    if (currentUserLeadListCache.getFresh() != null) {
      HLog.d("cached!");
      return Observable.just(currentUserLeadListCache.getFresh());
    }
    return fetchCurrentUserLeadList();
  }

  public Observable<LeadList> fetchCurrentUserLeadList() {
    return apiService
        .getCurrentUserLeadList(getAuth())
        .doOnNext(currentUserLeadListCache.cache());
  }

  public Observable<LeadList> followUsers(List<ObjectId> userIds) {
    return apiService
        .followUsers(getAuth(), new FollowUsersRequestBody(userIds))
        .flatMap(response -> fetchCurrentUserLeadList());
  }

  public Observable<FollowerList> getCurrentUserFollowerList() {
    return currentUserFollowerListCache.getFresh() != null ?
        Observable.just(currentUserFollowerListCache.getFresh()) :
        fetchCurrentUserFollowerList();
  }

  public Observable<FollowerList> fetchCurrentUserFollowerList() {
    return apiService
        .getCurrentUserFollowerList(getAuth())
        .doOnNext(currentUserFollowerListCache.cache());
  }

  public Observable<List<Notification>> getNotificationPage(Date pageTime) {
    return apiService
        .getNotificationPage(formatDate(pageTime), NOTIFICATION_LIMIT, getAuth())
        .map(GetNotificationPageResponse::getNotifications);
  }

  /**
   * Read on each call, so a login or logout takes effect without rebuilding the client.
   */
  private String getAuth() {
    return prefs.getAuth();
  }

  // Seconds since the epoch, or null when no date is given.
  private String formatDate(Date date) {
    // Integer division drops the milliseconds. For example, 1234567 ms becomes "1234".
    return date == null ? null : String.valueOf(date.getTime() / 1000);
  }
}
