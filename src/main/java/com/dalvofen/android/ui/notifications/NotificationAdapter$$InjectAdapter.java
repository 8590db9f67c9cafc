/*
 * Dagger members-injection binding for NotificationAdapter. attach looks up bindings for
 * LayoutInflater, HappierApi and HappierImagePreloader, and injectMembers copies one instance from
 * each into the adapter's fields. It offers no get, so Dagger never creates the adapter; the
 * adapter's own constructor asks the Injector to inject it.
 */
package com.dalvofen.android.ui.notifications;

import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierImagePreloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationAdapter$$InjectAdapter extends Binding<NotificationAdapter> implements MembersInjector<NotificationAdapter> {
  private Binding<LayoutInflater> inflater;
  private Binding<HappierApi> api;
  private Binding<HappierImagePreloader> preloader;

  public NotificationAdapter$$InjectAdapter() {
    // A null provide key leaves only the members key, so this binding can fill an existing adapter
    // but cannot provide one.
    super(null, "members/com.dalvofen.android.ui.notifications.NotificationAdapter", false, NotificationAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", NotificationAdapter.class, getClass().getClassLoader());
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", NotificationAdapter.class, getClass().getClassLoader());
    preloader = (Binding<HappierImagePreloader>) linker.requestBinding("com.dalvofen.android.utilities.HappierImagePreloader", NotificationAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies, so nothing goes into getBindings.
    injectMembersBindings.add(inflater);
    injectMembersBindings.add(api);
    injectMembersBindings.add(preloader);
  }

  @Override
  public void injectMembers(NotificationAdapter object) {
    object.inflater = inflater.get();
    object.api = api.get();
    object.preloader = preloader.get();
  }
}
