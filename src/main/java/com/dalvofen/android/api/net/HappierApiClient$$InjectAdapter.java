/*
 * Lets Dagger build HappierApiClient through its constructor. attach asks the Linker for a binding
 * of each of the five constructor dependencies, and getDependencies reports them so the graph can
 * be checked. get then reads each binding to construct the client. attach must run before get,
 * because the fields are assigned only there and would otherwise still be null.
 */
package com.dalvofen.android.api.net;

import com.dalvofen.android.utilities.HappierApplication;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HappierApiClient$$InjectAdapter extends Binding<HappierApiClient>
    implements Provider<HappierApiClient> {
  private Binding<HappierApplication> application;
  private Binding<HappierPreferences> happierPreferences;
  private Binding<HappierJsonRequest.Factory> jsonRequestFactory;
  private Binding<HappierMultipartRequest.Factory> multipartRequestFactory;
  private Binding<HappierConfig> config;

  public HappierApiClient$$InjectAdapter() {
    // The two keys are the provide key and the members-injection key, and true marks the binding
    // as a singleton, matching @Singleton on the client.
    super("com.dalvofen.android.api.net.HappierApiClient", "members/com.dalvofen.android.api.net.HappierApiClient", true, HappierApiClient.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, with '$' for nested types such as
    // HappierJsonRequest$Factory.
    application = (Binding<HappierApplication>) linker.requestBinding("com.dalvofen.android.utilities.HappierApplication", HappierApiClient.class, getClass().getClassLoader());
    happierPreferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", HappierApiClient.class, getClass().getClassLoader());
    jsonRequestFactory = (Binding<HappierJsonRequest.Factory>) linker.requestBinding("com.dalvofen.android.api.net.HappierJsonRequest$Factory", HappierApiClient.class, getClass().getClassLoader());
    multipartRequestFactory = (Binding<HappierMultipartRequest.Factory>) linker.requestBinding("com.dalvofen.android.api.net.HappierMultipartRequest$Factory", HappierApiClient.class, getClass().getClassLoader());
    config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", HappierApiClient.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings and none into injectMembersBindings, because the client gets
    // everything through its constructor.
    getBindings.add(application);
    getBindings.add(happierPreferences);
    getBindings.add(jsonRequestFactory);
    getBindings.add(multipartRequestFactory);
    getBindings.add(config);
  }

  @Override
  public HappierApiClient get() {
    // The argument order must match the parameter order of the @Inject constructor.
    HappierApiClient result = new HappierApiClient(application.get(), happierPreferences.get(), jsonRequestFactory.get(), multipartRequestFactory.get(), config.get());
    return result;
  }
}
