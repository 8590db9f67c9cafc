/*
 * Builds the find-friends list and carries out the follow and invite actions picked from it.
 * getPotentialFriends combines three sources (Happier users matched from address-book emails, the
 * current user's lead list and the address book itself) into a GetContactInfoResult, which
 * getAllPotentialFriends turns into one ordered list of PotentialFriend entries. followFriends
 * sends the chosen Happier users to HappierApi, and sendInvites turns the chosen entries into
 * email invitation requests for NewHappierApiClient. The three injected fields are filled in the
 * constructor, and every method here reads them.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.app.Application;

import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.api.net.requests.SendInvitationRequestBody;
import com.dalvofen.android.api.net.responses.SendInvitationsResponse;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.findfriends.ContactInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

public class FindFriendsPresenterImpl implements FindFriendsPresenter {
    @Inject
    NewHappierApiClient api;
    @Inject
    Application application;
    @Inject
    HappierApi happierApi;

    public FindFriendsPresenterImpl(Injector injector){
        // Fills api, application and happierApi before any method can use them.
        injector.inject(this);
    }

    /**
     * Merges the three results so that each person appears once: an address-book contact whose
     * email matches a returned Happier user is dropped, and the person is kept as the Happier
     * user. Removal goes through the iterator of the list held in the result, so that list is
     * changed in place. Example: users a@x and b@x with contacts a@x and c@x leave only c@x as a
     * contact.
     */
    private Func1<GetContactInfoResult, List<PotentialFriend>> getAllPotentialFriends = (contactInfo) -> {
        List<User> usersFromContactsOnHappier = contactInfo.potentialFriendsFromContacts;
        LeadList leadList = contactInfo.currentUserLeadList;
        List<ContactInterface.AddressBookContact> contacts = contactInfo.addressBookContacts;
        // Used only as a set of emails; every value is null.
        HashMap<String, Void> userEmailMap = new HashMap<>();
        for (User user : usersFromContactsOnHappier){
            userEmailMap.put(user.getEmail(), null);
        }
        Iterator<ContactInterface.AddressBookContact> iter = contacts.iterator();
        while (iter.hasNext()){
            ContactInterface.AddressBookContact contact = iter.next();
            if (userEmailMap.containsKey(contact.getEmail())){
                iter.remove();
            }
        }
        // String.compareTo orders by character code, so capitalised names sort before lowercase
        // ones.
        Collections.sort(contacts, (c1, c2) -> c1.getDisplayName().compareTo(c2.getDisplayName()));
        List<User> unassociatedUsers = new ArrayList<>();
        for (User newFriend : usersFromContactsOnHappier){
            // Skips users the lead list marks as leads and the lead list's own user.
            if (!leadList.isLead(newFriend) && !leadList.getUser().equals(newFriend)){
                unassociatedUsers.add(newFriend);
            }
        }
        Collections.sort(unassociatedUsers, (u1, u2) -> u1.getFullName().compareTo(u2.getFullName()));
        // Happier users come first, then the remaining contacts, each group in its own sort order.
        ArrayList<PotentialFriend> potentialFriends = new ArrayList<>();
        for (User user : unassociatedUsers){
            potentialFriends.add(new PotentialFriend(user));
        }
        for (ContactInterface.AddressBookContact contact : contacts){
            potentialFriends.add(new PotentialFriend(contact));
        }

        return potentialFriends;
    };

    /**
     * combineLatest emits only after all three sources have emitted, then again whenever any of
     * them emits. The contact list is read once and replayed to its two subscriptions.
     */
    public Observable<List<PotentialFriend>> getPotentialFriends(){
        Observable<List<ContactInterface.AddressBookContact>> contacts = ContactInterface.getContactEmails(application);
        return Observable.combineLatest(getPotentialFriendsFromContacts(contacts),
                api.fetchCurrentUserLeadList(),
                contacts,
                (Func3<List<User>, LeadList, List<ContactInterface.AddressBookContact>, GetContactInfoResult>) GetContactInfoResult::new
        ).map(getAllPotentialFriends);
    }

    /**
     * Flattens the contact list into emails, and toList gathers them back into one list only once
     * the contacts source completes. The API therefore gets one call with every email rather than
     * one call per contact.
     */
    private Observable<List<User>> getPotentialFriendsFromContacts(Observable<List<ContactInterface.AddressBookContact>> contacts){
        return contacts
                .flatMap(Observable::from)
                .map(ContactInterface.AddressBookContact::getEmail)
                .toList()
                .flatMap(api::getPotentialFriendsFromEmails);
    }

    /**
     * Every entry must wrap a Happier user; getUser() is null for address-book entries. The follow
     * goes through HappierApi, so the lead list that follow buttons and friends lists read is
     * refreshed too.
     */
    public Observable<LeadList> followFriends(List<PotentialFriend> potentialFriends){
        List<User> leads = new ArrayList<>();
        for (PotentialFriend newFriend : potentialFriends){
            leads.add(newFriend.getUser());
        }
        // Adapts the callback API to an Observable. The success callback emits the new lead list
        // and completes, and the error callback is passed straight through. The request runs each
        // time the result is subscribed.
        return Observable.create(subscriber -> happierApi.followUsers(leads, leadList -> {
            subscriber.onNext(leadList);
            subscriber.onCompleted();
        }, subscriber::onError));
    }

    public Observable<SendInvitationsResponse> sendInvites(List<PotentialFriend> potentialFriends){
        List<SendInvitationRequestBody> requests = new ArrayList<>();
        SendInvitationRequestBody.Channel channel = SendInvitationRequestBody.Channel.EMAIL;
        SendInvitationRequestBody.Method method = SendInvitationRequestBody.Method.EMAIL_CONTACT;
        // One builder holds the channel and method shared by every request; each pass only sets a
        // new recipient before calling build.
        SendInvitationRequestBody.SendInviteRequestBodyBuilder templateBuilder = new SendInvitationRequestBody.SendInviteRequestBodyBuilder()
                .setChannel(channel)
                .setMethod(method);
        for (PotentialFriend newFriend : potentialFriends){
            // For an entry wrapping a Happier user, getName() returns null because that
            // constructor sets no name, and getEmail() gives an empty string when the user has no
            // email.
            SendInvitationRequestBody.Recipient recipient = new SendInvitationRequestBody.Recipient(channel, newFriend.getName(), newFriend.getEmail());
            requests.add(templateBuilder.setRecipient(recipient).build());
        }
        // All invitations go out in a single call.
        return api.sendInvitations(requests);
    }

    /**
     * Holds the three values that combineLatest emits together. The private constructor is reached
     * through the GetContactInfoResult::new reference in the enclosing class.
     */
    static class GetContactInfoResult {
        List<User> potentialFriendsFromContacts;
        LeadList currentUserLeadList;
        List<ContactInterface.AddressBookContact> addressBookContacts;

        private GetContactInfoResult(List<User> potentialFriendsFromContacts,
                                     LeadList currentUserLeadList,
                                     List<ContactInterface.AddressBookContact> addressBookContacts){
            this.potentialFriendsFromContacts = potentialFriendsFromContacts;
            this.currentUserLeadList = currentUserLeadList;
            this.addressBookContacts = addressBookContacts;
        }
    }
}
