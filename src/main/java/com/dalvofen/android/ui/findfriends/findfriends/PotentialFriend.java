/*
 * Holds one selectable entry: either a Happier user, with user set and email and name unused, or
 * an address-book contact, with email and name set and user null. The getters use isHappierUser to
 * choose which fields to read.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.text.TextUtils;

import com.dalvofen.android.api.models.User;
import com.dalvofen.android.ui.findfriends.ContactInterface;

public class PotentialFriend {
    private User user;
    private String email;
    private String name;

    public PotentialFriend(ContactInterface.AddressBookContact addressBookContact){
        this(addressBookContact.getEmail(), addressBookContact.getName());
    }

    public PotentialFriend(String email, String name){
        this.email = email;
        this.name = name;
    }

    public PotentialFriend(User user){
        this.user = user;
    }

    public boolean isHappierUser(){
        return user != null;
    }

    public String getEmail(){
        // A Happier user without an email yields an empty string rather than null.
        return isHappierUser() ? user.getEmail() == null ? "" : user.getEmail() : email;
    }

    public User getUser(){
        return user;
    }

    public String getName(){
        return name;
    }

    public String getDisplayName(){
        if (isHappierUser()){
            return user.getFullName();
        }else if (name == null || TextUtils.isEmpty(name)){
            return email;
        }else {
            return name;
        }
    }
}
