/*
 * Dagger binding that builds a CourseLessonActivity and fills its injected fields. attach must run
 * first: it asks the Linker for bindings of the API client, the course reminders, the event bus
 * and the member injector of HappierActivity. getDependencies reports all four as member-injection
 * dependencies. get constructs the activity and passes it to injectMembers, which assigns the
 * three fields from their bindings and then hands the same object to the superclass injector.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.utilities.HappierActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CourseLessonActivity$$InjectAdapter extends Binding<CourseLessonActivity>
    implements Provider<CourseLessonActivity>, MembersInjector<CourseLessonActivity> {
  private Binding<HappierApi> api;
  private Binding<CourseReminders> courseReminders;

  private Binding<Bus> bus;
  private Binding<HappierActivity> supertype;

  public CourseLessonActivity$$InjectAdapter() {
    // The plain key serves requests for an activity instance; the members/ key serves requests to
    // inject an instance that already exists.
    super("com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity", "members/com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity", false, CourseLessonActivity.class);
  }

  @Override public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseLessonActivity.class, getClass().getClassLoader());
    courseReminders = (Binding<CourseReminders>) linker.requestBinding("com.dalvofen.android.ui.notifications.device.CourseReminders", CourseLessonActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CourseLessonActivity.class, getClass().getClassLoader());
    supertype = (Binding<HappierActivity>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierActivity", CourseLessonActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(courseReminders);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public CourseLessonActivity get() {
    CourseLessonActivity result = new CourseLessonActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CourseLessonActivity object) {
    object.api = api.get();
    object.courseReminders = courseReminders.get();
    object.bus = bus.get();
    // Runs after the subclass fields are set, so HappierActivity's own injected fields are filled
    // on the same object.
    supertype.injectMembers(object);
  }

}
