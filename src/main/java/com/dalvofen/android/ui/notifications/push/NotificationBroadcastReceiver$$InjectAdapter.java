package com.dalvofen.android.ui.notifications.push;

import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.api.net.HappierApi;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<NotificationBroadcastReceiver>} implementation which injects the
 * annotated fields in {@code NotificationBroadcastReceiver}.
 */
public final class NotificationBroadcastReceiver$$InjectAdapter extends Binding<NotificationBroadcastReceiver> implements MembersInjector<NotificationBroadcastReceiver> {
  private Binding<Bus> bus;
  private Binding<UniversalParser> parser;
  private Binding<HappierApi> api;

  public NotificationBroadcastReceiver$$InjectAdapter() {
    // The "members/" key with no provide key means this binding only fills fields of an existing
    // instance; false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.notifications.push.NotificationBroadcastReceiver", false, NotificationBroadcastReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified type name and resolved with this class's
    // own loader.
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", NotificationBroadcastReceiver.class, getClass().getClassLoader());
    parser = (Binding<UniversalParser>)linker.requestBinding("com.dalvofen.android.api.models.parsers.UniversalParser", NotificationBroadcastReceiver.class, getClass().getClassLoader());
    api = (Binding<HappierApi>)linker.requestBinding("com.dalvofen.android.api.net.HappierApi", NotificationBroadcastReceiver.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve javax.inject dependencies required by this
   *   * Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set, not the get set, because they feed field injection only.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(parser);
    injectMembersBindings.add(api);
  }

  /**
   * Injects any {@code @javax.inject.Inject} annotated fields in the given
   * instance, satisfying its dependencies.
   */
  @Override
  public void injectMembers(NotificationBroadcastReceiver object) {
    // Valid only after attach has linked the bindings; the receiver's constructor reaches this
    // through injector.inject.
    object.bus = bus.get();
    object.parser = parser.get();
    object.api = api.get();
  }

}
