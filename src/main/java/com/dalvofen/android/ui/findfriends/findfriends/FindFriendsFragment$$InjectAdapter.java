/*
 * Dagger binding that builds and fills a FindFriendsFragment. attach asks the Linker for the
 * logger binding and for the members binding of HappierFragment, and getDependencies reports both
 * as member-injection needs. get constructs the fragment and then calls injectMembers, which sets
 * eventLogger before passing the object to the supertype binding. attach must run before get or
 * injectMembers, since both bindings start null.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FindFriendsFragment$$InjectAdapter extends Binding<FindFriendsFragment> implements Provider<FindFriendsFragment>, MembersInjector<FindFriendsFragment> {
  private Binding<HappierEventLogger> eventLogger;
  private Binding<HappierFragment> supertype;

  public FindFriendsFragment$$InjectAdapter() {
    // The first key is for providing the type, the second for member injection only; false marks
    // it as not a singleton.
    super("com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment", "members/com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment", false, FindFriendsFragment.class);
  }

  @Override public void attach(Linker linker) {
    eventLogger = (Binding<HappierEventLogger>) linker.requestBinding("com.dalvofen.android.tracking.HappierEventLogger", FindFriendsFragment.class, getClass().getClassLoader());
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", FindFriendsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventLogger);
    injectMembersBindings.add(supertype);
  }

  @Override public FindFriendsFragment get() {
    FindFriendsFragment result = new FindFriendsFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FindFriendsFragment object) {
    object.eventLogger = eventLogger.get();
    // Fills the fields the fragment inherits from HappierFragment, after its own field is set.
    supertype.injectMembers(object);
  }

}
