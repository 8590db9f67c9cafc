/*
 * Dagger binding that creates and fills a DebugActivity. attach must run before the other methods:
 * it asks the linker for the bindings of the four injected types, and for the members binding of
 * HappierActivity, each found by a class-name key. getDependencies reports all five bindings as
 * members-injection dependencies. get builds a new instance and passes it to injectMembers.
 * injectMembers copies each binding's value into the activity's fields and then lets the
 * HappierActivity binding fill the inherited fields.
 */
package com.dalvofen.android.ui.settings.debug;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DebugActivity$$InjectAdapter extends Binding<DebugActivity>
    implements Provider<DebugActivity>, MembersInjector<DebugActivity> {
  private Binding<CourseReminders> courseReminders;
  private Binding<HappierPreferences> preferences;
  private Binding<HappierApi> api;
  private Binding<NewHappierApiClient> newApi;
  private Binding<HappierActivity> supertype;

  public DebugActivity$$InjectAdapter() {
    // The first key is the one for providing the class and the second, with the members/ prefix,
    // is the one for injecting into an existing instance; NOT_SINGLETON makes every get call build
    // a new activity.
    super("com.dalvofen.android.ui.settings.debug.DebugActivity", "members/com.dalvofen.android.ui.settings.debug.DebugActivity", NOT_SINGLETON, DebugActivity.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    courseReminders = (Binding<CourseReminders>) linker.requestBinding("com.dalvofen.android.ui.notifications.device.CourseReminders", DebugActivity.class, getClass().getClassLoader());
    preferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", DebugActivity.class, getClass().getClassLoader());
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", DebugActivity.class, getClass().getClassLoader());
    newApi = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", DebugActivity.class, getClass().getClassLoader());
    // The members/ key requests only the injector for HappierActivity's own fields; it never
    // constructs a HappierActivity.
    supertype = (Binding<HappierActivity>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierActivity", DebugActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(courseReminders);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(api);
    injectMembersBindings.add(newApi);
    injectMembersBindings.add(supertype);
  }

  @Override public DebugActivity get() {
    DebugActivity result = new DebugActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DebugActivity object) {
    object.courseReminders = courseReminders.get();
    object.preferences = preferences.get();
    object.api = api.get();
    object.newApi = newApi.get();
    // The subclass fields are set first and the inherited ones last, so field injection is done
    // before any of these values is used.
    supertype.injectMembers(object);
  }

}
