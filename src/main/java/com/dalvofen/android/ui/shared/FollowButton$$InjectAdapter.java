/*
 * Injects the api and eventLogger fields of a FollowButton from Dagger bindings, then passes the
 * object to the members binding of its TypefaceTextView superclass so inherited fields are filled
 * too. attach resolves the three bindings and must run before injectMembers. getDependencies
 * reports all three as members-injection dependencies.
 */
package com.dalvofen.android.ui.shared;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.utils.TypefaceTextView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FollowButton$$InjectAdapter extends Binding<FollowButton> implements MembersInjector<FollowButton> {
  private Binding<HappierApi> api;
  private Binding<HappierEventLogger> eventLogger;
  private Binding<TypefaceTextView> supertype;

  public FollowButton$$InjectAdapter() {
    // A null provide key with only a members key gives a binding that injects an existing instance
    // rather than creating one; false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.shared.FollowButton", false, FollowButton.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", FollowButton.class, getClass().getClassLoader());
    eventLogger = (Binding<HappierEventLogger>) linker.requestBinding("com.dalvofen.android.tracking.HappierEventLogger", FollowButton.class, getClass().getClassLoader());
    supertype = (Binding<TypefaceTextView>) linker.requestBinding("members/com.dalvofen.android.ui.utils.TypefaceTextView", FollowButton.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(eventLogger);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FollowButton object) {
    object.api = api.get();
    object.eventLogger = eventLogger.get();
    supertype.injectMembers(object);
  }

}
