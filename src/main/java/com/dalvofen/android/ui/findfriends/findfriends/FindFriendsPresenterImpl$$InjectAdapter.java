package com.dalvofen.android.ui.findfriends.findfriends;

import android.app.Application;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of the fields in {@link FindFriendsPresenterImpl} and its superclasses.
 */
public final class FindFriendsPresenterImpl$$InjectAdapter extends Binding<FindFriendsPresenterImpl> implements MembersInjector<FindFriendsPresenterImpl> {
  private Binding<NewHappierApiClient> api;
  private Binding<Application> application;
  private Binding<HappierApi> happierApi;

  /**
   * Members-only binding, keyed "members/" plus the class name. NOT_SINGLETON gives no shared
   * instance.
   */
  public FindFriendsPresenterImpl$$InjectAdapter() {
    super(null, "members/com.dalvofen.android.ui.findfriends.findfriends.FindFriendsPresenterImpl", NOT_SINGLETON, FindFriendsPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type name. Renaming or moving these types breaks
    // the lookup.
    api = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", FindFriendsPresenterImpl.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FindFriendsPresenterImpl.class, getClass().getClassLoader());
    happierApi = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", FindFriendsPresenterImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as member-injection dependencies, so cycle detection covers them.
    injectMembersBindings.add(api);
    injectMembersBindings.add(application);
    injectMembersBindings.add(happierApi);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(FindFriendsPresenterImpl object) {
    // Reads the current value of each binding into the package-visible fields.
    object.api = api.get();
    object.application = application.get();
    object.happierApi = happierApi.get();
  }

}
