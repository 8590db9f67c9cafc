/*
 * Lets Dagger build and fill a GcmRegistrationService. attach looks up bindings for the Otto bus,
 * the preferences object and Resources. getDependencies reports those three as member-injection
 * dependencies. get creates an instance with the no-argument constructor, and injectMembers copies
 * each binding's current value into the matching field. attach must run before get or
 * injectMembers, because until then the three binding fields are null.
 */
package com.dalvofen.android.services;

import android.content.res.Resources;

import com.dalvofen.android.utilities.HappierPreferences;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GcmRegistrationService$$InjectAdapter extends Binding<GcmRegistrationService> implements Provider<GcmRegistrationService>, MembersInjector<GcmRegistrationService> {
  private Binding<Bus> bus;
  private Binding<HappierPreferences> prefs;
  private Binding<Resources> resources;

  public GcmRegistrationService$$InjectAdapter() {
    // Registers under both the plain class key and the "members/" key; the false argument marks
    // the binding as non-singleton.
    super("com.dalvofen.android.services.GcmRegistrationService", "members/com.dalvofen.android.services.GcmRegistrationService", false, com.dalvofen.android.services.GcmRegistrationService.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dalvofen.android.services.GcmRegistrationService.class, getClass().getClassLoader());
    prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", com.dalvofen.android.services.GcmRegistrationService.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", com.dalvofen.android.services.GcmRegistrationService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the member set is filled; getBindings stays empty because the service is built without
    // constructor arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(prefs);
    injectMembersBindings.add(resources);
  }

  @Override
  public com.dalvofen.android.services.GcmRegistrationService get() {
    com.dalvofen.android.services.GcmRegistrationService result = new com.dalvofen.android.services.GcmRegistrationService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dalvofen.android.services.GcmRegistrationService object) {
    // Writes straight to the service's fields, so those fields must stay non-private and in this
    // package.
    object.bus = bus.get();
    object.prefs = prefs.get();
    object.resources = resources.get();
  }
}
