/*
 * Declares the HTTP API as a Retrofit interface. Each method maps one verb and path to an RxJava
 * Observable that emits the response parsed into the named model type. Authenticated calls take
 * the token explicitly as the "auth" query parameter, the same name HappierRequest uses, while
 * login, getUser and getPotentialFriendsFromEmails send none.
 */
package com.dalvofen.android.api.net;

import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.FollowerList;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.requests.RequestBody;
import com.dalvofen.android.api.net.responses.GetNotificationPageResponse;
import com.dalvofen.android.api.net.responses.GetPotentialFriendsFromEmailResponse;
import com.dalvofen.android.api.net.responses.SendInvitationsResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface HappierService {
	/**
	 * Credentials travel in the body and the result is the authenticated user, so this call takes
	 * no auth parameter.
	 */
	@POST("/login")
	Observable<AuthenticatedUser> login(@Body RequestBody params);

	@GET("/user")
	public Observable<User> getCurrentUser(@Query("auth") String auth);

	@GET("/user/{userId}")
	Observable<User> getUser(@Path("userId") ObjectId userId);

	/**
	 * The until and limit values are passed through as query parameters exactly as given.
	 */
	@GET("/notification_page")
	Observable<GetNotificationPageResponse> getNotificationPage(
			@Query("until") String until,
			@Query("limit") int limit,
			@Query("auth") String auth);

	/**
	 * The response is declared as Object because its content is not mapped to a model.
	 */
	@PUT("/follow/lead")
	Observable<Object> followUsers(@Query("auth") String auth, @Body RequestBody requestBody);

	@GET("/follow/lead")
	public Observable<LeadList> getCurrentUserLeadList(@Query("auth") String auth);

	@GET("/follow/follower")
	public Observable<FollowerList> getCurrentUserFollowerList(@Query("auth") String auth);

	@POST("/email_friend")
	public Observable<GetPotentialFriendsFromEmailResponse> getPotentialFriendsFromEmails(
			@Body RequestBody requestBody);

	@POST("/invitation")
	public Observable<SendInvitationsResponse> sendInvitations(
			@Query("auth") String auth,
			@Body RequestBody requestBody);
}
