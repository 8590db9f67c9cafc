/*
 * Dagger binding that fills the api field of a FeedPresenterBase: attach asks the linker for the
 * HappierApi binding, getDependencies reports it as a members dependency, and injectMembers copies
 * its instance into the field.
 */
package com.dalvofen.android.ui.shared.feed;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedPresenterBase$$InjectAdapter extends Binding<FeedPresenterBase> implements MembersInjector<FeedPresenterBase> {
  private Binding<HappierApi> api;

  public FeedPresenterBase$$InjectAdapter() {
    // A null provide key means this binding only injects members and cannot supply an instance,
    // and false means it is not a singleton.
    super(null, "members/com.dalvofen.android.ui.shared.feed.FeedPresenterBase", false, FeedPresenterBase.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", FeedPresenterBase.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(FeedPresenterBase object) {
    // attach must have run before this, or api is still null here; FeedPresenterBase's constructor
    // calls activity.inject(this) before it uses the field.
    object.api = api.get();
  }
}
