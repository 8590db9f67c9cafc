/*
 * Declares the three calls the friend screen needs: load potential friends, send invitations to
 * chosen contacts, and follow chosen app users, each returned as an rx Observable.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.responses.SendInvitationsResponse;

import java.util.List;

import rx.Observable;

public interface FindFriendsPresenter {

    public Observable<List<PotentialFriend>> getPotentialFriends();

    public Observable<SendInvitationsResponse> sendInvites(List<PotentialFriend> potentialFriends);

    public Observable<LeadList> followFriends(List<PotentialFriend> potentialFriends);
}
