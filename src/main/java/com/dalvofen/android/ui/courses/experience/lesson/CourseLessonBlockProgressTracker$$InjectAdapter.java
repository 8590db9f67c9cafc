/*
 * Dagger member injector for CourseLessonBlockProgressTracker: attach requests the API client
 * binding, getDependencies reports it, and injectMembers assigns it to the tracker's api field.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CourseLessonBlockProgressTracker>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the type's members
 * </ul>
 */
public final class CourseLessonBlockProgressTracker$$InjectAdapter extends Binding<CourseLessonBlockProgressTracker> implements MembersInjector<CourseLessonBlockProgressTracker> {
  private Binding<HappierApi> api;

  public CourseLessonBlockProgressTracker$$InjectAdapter() {
    // The provide key is null, so this binding only fills trackers that already exist, such as the
    // one whose constructor passes itself to the injector; it never constructs one.
    super(null, "members/com.dalvofen.android.ui.courses.experience.lesson.CourseLessonBlockProgressTracker", false, CourseLessonBlockProgressTracker.class);
  }

  @Override public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseLessonBlockProgressTracker.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
  }

  @Override public void injectMembers(CourseLessonBlockProgressTracker object) {
    object.api = api.get();
  }

}
