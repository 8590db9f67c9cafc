/*
 * Dagger binding that creates and injects CourseFeedFragment. attach looks up the bindings for
 * HappierApi and for FeedFragment's members, and getDependencies reports both so the graph can
 * check them. get builds a new fragment and passes it to injectMembers, which sets api and then
 * runs FeedFragment's own injection. attach must run before get or injectMembers, because both
 * binding fields stay null until it does.
 */
package com.dalvofen.android.ui.courses.feed;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.shared.feed.FeedFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CourseFeedFragment$$InjectAdapter extends Binding<CourseFeedFragment>
    implements Provider<CourseFeedFragment>, MembersInjector<CourseFeedFragment> {

  private Binding<HappierApi> api;
  private Binding<FeedFragment> supertype;

  public CourseFeedFragment$$InjectAdapter() {
    // The first key serves provision, the second serves members injection; false marks the binding
    // as not a singleton, so each get returns a new fragment.
    super("com.dalvofen.android.ui.courses.feed.CourseFeedFragment", "members/com.dalvofen.android.ui.courses.feed.CourseFeedFragment", false, CourseFeedFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseFeedFragment.class, getClass().getClassLoader());
    supertype = (Binding<FeedFragment>) linker.requestBinding("members/com.dalvofen.android.ui.shared.feed.FeedFragment", CourseFeedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseFeedFragment get() {
    CourseFeedFragment result = new CourseFeedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseFeedFragment object) {
    object.api = api.get();
    // Runs after api is set, so the fields inherited from FeedFragment are filled too.
    supertype.injectMembers(object);
  }

}
