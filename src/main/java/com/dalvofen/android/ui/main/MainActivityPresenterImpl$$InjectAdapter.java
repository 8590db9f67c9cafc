/*
 * Dagger member-injection binding for MainActivityPresenterImpl. attach asks the Linker for the
 * HappierApi and Bus bindings, and getDependencies reports both as member-injection dependencies.
 * injectMembers then writes their current values into the presenter's package-visible fields.
 */
package com.dalvofen.android.ui.main;

import com.dalvofen.android.api.net.HappierApi;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MainActivityPresenterImpl$$InjectAdapter extends Binding<MainActivityPresenterImpl> implements MembersInjector<MainActivityPresenterImpl> {
  private Binding<HappierApi> api;
  private Binding<Bus> bus;

  public MainActivityPresenterImpl$$InjectAdapter() {
    // The provide key is null and only a members key is given, so this binding injects into an
    // existing instance rather than creating one; false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.main.MainActivityPresenterImpl", false, MainActivityPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", MainActivityPresenterImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainActivityPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(MainActivityPresenterImpl object) {
    // attach must have run first; until then both binding fields are null.
    object.api = api.get();
    object.bus = bus.get();
  }
}
