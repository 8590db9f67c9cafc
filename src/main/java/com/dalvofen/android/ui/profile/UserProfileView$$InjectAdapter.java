/*
 * Supplies UserProfileView with its four injected members through a dependency-injection linker.
 * attach must run first: it asks the linker for a binding for each type key. getDependencies
 * reports those same four bindings as members-injection dependencies, so they are linked as well.
 * injectMembers then copies each binding's current value into the matching package-visible field
 * of the target.
 */
package com.dalvofen.android.ui.profile;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierVolley;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class injector for com.dalvofen.android.ui.profile.UserProfileView.
 */
public final class UserProfileView$$InjectAdapter extends Binding<UserProfileView> implements MembersInjector<UserProfileView> {
  private Binding<LayoutInflater> inflater;
  private Binding<Resources> resources;
  private Binding<HappierApi> api;
  private Binding<HappierVolley> volley;

  public UserProfileView$$InjectAdapter() {
    // Registered under a members key only, with no provide key, and not as a singleton.
    super(null, "members/com.dalvofen.android.ui.profile.UserProfileView", false, UserProfileView.class);
  }

  @Override 
  public void attach(Linker linker) {
    // Each lookup is by fully qualified type name, names UserProfileView as the requester and uses
    // this class's loader.
    inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", UserProfileView.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", UserProfileView.class, getClass().getClassLoader());
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", UserProfileView.class, getClass().getClassLoader());
    volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", UserProfileView.class, getClass().getClassLoader());
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(inflater);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(api);
    injectMembersBindings.add(volley);
  }

  @Override 
  public void injectMembers(UserProfileView object) {
    // The binding fields are set only in attach, so this relies on attach having run before any
    // injection.
    object.inflater = inflater.get();
    object.resources = resources.get();
    object.api = api.get();
    object.volley = volley.get();
  }

}
