/*
 * Supplies the dependency graph with an API client instance. attach() resolves bindings for the
 * application, config and preferences by their type keys. getDependencies() reports those bindings
 * so the graph can link and check them. get() builds the client from them, so attach() must run
 * before get(), or the fields are still null.
 */
package com.dalvofen.android.api.net;

import android.app.Application;

import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<NewHappierApiClient>} that provides instances of NewHappierApiClient.
 */
public final class NewHappierApiClient$$InjectAdapter extends Binding<NewHappierApiClient> implements Provider<NewHappierApiClient> {
  private Binding<Application> application;
  private Binding<HappierConfig> config;
  private Binding<HappierPreferences> prefs;

  public NewHappierApiClient$$InjectAdapter() {
    // The third argument marks this as a singleton binding, so the graph reuses one client rather
    // than calling get() per injection.
    super("com.dalvofen.android.api.net.NewHappierApiClient", "members/com.dalvofen.android.api.net.NewHappierApiClient", true, NewHappierApiClient.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name; the client class is passed as the one requiring
    // the binding.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", NewHappierApiClient.class, getClass().getClassLoader());
    config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", NewHappierApiClient.class, getClass().getClassLoader());
    prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", NewHappierApiClient.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(config);
    getBindings.add(prefs);
  }

  @Override public NewHappierApiClient get() {
    // Every call constructs a new client; sharing comes only from the singleton flag.
    NewHappierApiClient result = new NewHappierApiClient(application.get(), config.get(), prefs.get());
    return result;
  }
}
