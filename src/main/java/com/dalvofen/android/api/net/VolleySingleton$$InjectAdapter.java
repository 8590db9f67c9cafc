/*
 * Supplies the dependency graph with the Volley singleton and injects the members it inherits.
 * attach() resolves the three constructor dependencies and a members binding for the superclass.
 * get() constructs the object and then calls injectMembers(), so superclass fields are set before
 * the instance is returned. attach() must run before either method.
 */
package com.dalvofen.android.api.net;

import android.app.ActivityManager;
import android.app.Application;

import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.utilities.HappierConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<VolleySingleton>} that provides instances of VolleySingleton
 * and injects its members.
 */
public final class VolleySingleton$$InjectAdapter extends Binding<VolleySingleton> implements Provider<VolleySingleton>, MembersInjector<VolleySingleton> {
  private Binding<Application> application;
  private Binding<HappierConfig> happierConfig;
  private Binding<ActivityManager> activityManager;
  private Binding<HappierObject> supertype;

  public VolleySingleton$$InjectAdapter() {
    // The third argument makes this a singleton binding, so one instance is shared across the
    // graph.
    super("com.dalvofen.android.api.net.VolleySingleton", "members/com.dalvofen.android.api.net.VolleySingleton", true, VolleySingleton.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", VolleySingleton.class, getClass().getClassLoader());
    happierConfig = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", VolleySingleton.class, getClass().getClassLoader());
    activityManager = (Binding<ActivityManager>) linker.requestBinding("android.app.ActivityManager", VolleySingleton.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for an instance. The
    // false flag lets the superclass have no injectable members.
    supertype = (Binding<HappierObject>) linker.requestBinding("members/com.dalvofen.android.api.models.HappierObject", VolleySingleton.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(happierConfig);
    getBindings.add(activityManager);
    // The superclass binding goes in the members set because it injects into an existing object
    // rather than providing one.
    injectMembersBindings.add(supertype);
  }

  @Override public VolleySingleton get() {
    VolleySingleton result = new VolleySingleton(application.get(), happierConfig.get(), activityManager.get());
    // Runs after construction, so inherited fields are still unset inside the constructor.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(VolleySingleton object) {
    // Only superclass members are injected, since this class declares no injected fields of its
    // own.
    supertype.injectMembers(object);
  }
}
