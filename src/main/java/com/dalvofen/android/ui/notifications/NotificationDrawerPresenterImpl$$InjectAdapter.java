/*
 * Lets Dagger fill the three injected fields of NotificationDrawerPresenterImpl. The linker first
 * calls attach, which looks up bindings for the API client, the Otto bus and the
 * pending-notification service by their class-name keys. getDependencies then reports those
 * bindings as members-injection dependencies, and injectMembers copies each binding's current
 * value into the matching package-visible field.
 */
package com.dalvofen.android.ui.notifications;

import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.utilities.PendingNotificationService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationDrawerPresenterImpl$$InjectAdapter extends Binding<NotificationDrawerPresenterImpl> implements MembersInjector<NotificationDrawerPresenterImpl> {
  private Binding<NewHappierApiClient> newApi;
  private Binding<Bus> bus;
  private Binding<PendingNotificationService> pendingNotificationService;

  public NotificationDrawerPresenterImpl$$InjectAdapter() {
    // The null provide key with a "members/" key makes this a members-only binding, which cannot
    // construct the presenter itself; false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.notifications.NotificationDrawerPresenterImpl", false, NotificationDrawerPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    newApi = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", NotificationDrawerPresenterImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NotificationDrawerPresenterImpl.class, getClass().getClassLoader());
    pendingNotificationService = (Binding<PendingNotificationService>) linker.requestBinding("com.dalvofen.android.utilities.PendingNotificationService", NotificationDrawerPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(newApi);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(pendingNotificationService);
  }

  @Override
  public void injectMembers(NotificationDrawerPresenterImpl object) {
    // Relies on attach having run first; before that, each binding field is null and get() would
    // throw a NullPointerException.
    object.newApi = newApi.get();
    object.bus = bus.get();
    object.pendingNotificationService = pendingNotificationService.get();
  }

}
