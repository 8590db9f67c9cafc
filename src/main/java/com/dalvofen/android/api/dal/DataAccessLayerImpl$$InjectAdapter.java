/*
 * Dagger 1 binding that builds the singleton DataAccessLayerImpl. attach looks up bindings for its
 * three constructor dependencies, getDependencies reports them to the graph, and get calls the
 * constructor with their current values, so attach must run before get.
 */
package com.dalvofen.android.api.dal;

import android.app.ActivityManager;

import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DataAccessLayerImpl>} that constructs the data access layer
 * from its injected dependencies.
 */
public final class DataAccessLayerImpl$$InjectAdapter extends Binding<DataAccessLayerImpl>
    implements Provider<DataAccessLayerImpl> {
  /**
   * These are filled by attach and stay null until then, so get cannot be called first.
   */
  private Binding<HappierApiClient> api;
  private Binding<HappierPreferences> preferences;
  private Binding<ActivityManager> activityManager;

  /** Creates a binding to {@code com.dalvofen.android.api.dal.DataAccessLayerImpl} */
  public DataAccessLayerImpl$$InjectAdapter() {
    // The two keys name the provided type and its members injection, and true marks the binding as
    // a singleton, matching the class's @Singleton.
    super("com.dalvofen.android.api.dal.DataAccessLayerImpl",
          "members/com.dalvofen.android.api.dal.DataAccessLayerImpl",
          true,
          DataAccessLayerImpl.class);
  }

  @Override public void attach(Linker linker) {
    api = (Binding<HappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.HappierApiClient",
        DataAccessLayerImpl.class, getClass().getClassLoader());
    preferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences",
        DataAccessLayerImpl.class, getClass().getClassLoader());
    activityManager = (Binding<ActivityManager>) linker.requestBinding("android.app.ActivityManager",
        DataAccessLayerImpl.class, getClass().getClassLoader());
  }

  /**
   * Only getBindings is filled because DataAccessLayerImpl takes its dependencies through the
   * constructor alone and has no injected fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(api);
    getBindings.add(preferences);
    getBindings.add(activityManager);
  }

  @Override public DataAccessLayerImpl get() {
    DataAccessLayerImpl result = new DataAccessLayerImpl(api.get(), preferences.get(), activityManager.get());
    return result;
  }
}
