/*
 * Builds and injects UserProfileFeedFragment for Dagger 1. attach asks the linker for the API
 * binding and the members-only FeedFragment binding, and getDependencies reports both as
 * member-injection dependencies. get creates the fragment with its no-argument constructor and
 * then injects it. attach must run before get or injectMembers, because both binding fields stay
 * null until then.
 */
package com.dalvofen.android.ui.profile;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.shared.feed.FeedFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserProfileFeedFragment$$InjectAdapter extends Binding<UserProfileFeedFragment>
    implements Provider<UserProfileFeedFragment>,
               MembersInjector<UserProfileFeedFragment> {
  private Binding<HappierApi> api;
  private Binding<FeedFragment> supertype;

  public UserProfileFeedFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. The false
    // flag marks the binding as non-singleton, so each get call returns a new fragment.
    super("com.dalvofen.android.ui.profile.UserProfileFeedFragment",
                                               "members/com.dalvofen.android.ui.profile.UserProfileFeedFragment",
                                               false,
                                               UserProfileFeedFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>)linker.requestBinding("com.dalvofen.android.api.net.HappierApi",
      UserProfileFeedFragment.class, getClass().getClassLoader());
    // Only FeedFragment's members are requested, not a provider, because the fragment is
    // constructed here and the superclass just needs its fields filled.
    supertype = (Binding<FeedFragment>)linker.requestBinding("members/com.dalvofen.android.ui.shared.feed.FeedFragment",
      UserProfileFeedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserProfileFeedFragment get() {
    UserProfileFeedFragment result = new UserProfileFeedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserProfileFeedFragment object) {
    // This class's own field is set first, and then the supertype binding fills the FeedFragment
    // fields on the same object.
    object.api = api.get();
    supertype.injectMembers(object);
  }
}
