/*
 * Dagger 1 members-injection adapter that fills the three @Inject fields of an existing
 * PrivacyToggle. attach resolves each dependency from the Linker by its type key. getDependencies
 * reports all three as members-injection dependencies. injectMembers then copies each binding's
 * get() result into the matching package-private field, so attach must run before injectMembers.
 */
package com.dalvofen.android.ui.utils;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.dalvofen.android.utilities.HappierPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PrivacyToggle$$InjectAdapter extends Binding<PrivacyToggle> implements MembersInjector<PrivacyToggle> {
  private Binding<HappierPreferences> preferences;
  private Binding<LayoutInflater> layoutInflater;
  private Binding<Resources> resources;

  public PrivacyToggle$$InjectAdapter() {
    // A null provide key together with the "members/" key means this binding only injects fields
    // into a PrivacyToggle built elsewhere; false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.utils.PrivacyToggle", false, PrivacyToggle.class);
  }

  @Override
  public void attach(Linker linker) {
    preferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", PrivacyToggle.class, getClass().getClassLoader());
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", PrivacyToggle.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PrivacyToggle.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(resources);
  }

  @Override
  public void injectMembers(PrivacyToggle object) {
    object.preferences = preferences.get();
    object.layoutInflater = layoutInflater.get();
    object.resources = resources.get();
  }

}
