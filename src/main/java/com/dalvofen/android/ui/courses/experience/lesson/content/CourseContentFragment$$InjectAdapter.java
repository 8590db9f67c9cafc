/*
 * Dagger members injector for the abstract CourseContentFragment. It sets the api field and then
 * delegates to the CourseLessonFragment members binding. With a null provider key it never creates
 * instances; it only injects fragments that already exist. attach must run before injectMembers.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CourseContentFragment$$InjectAdapter extends Binding<CourseContentFragment> implements MembersInjector<CourseContentFragment> {
  private Binding<HappierApi> api;
  private Binding<CourseLessonFragment> supertype;

  public CourseContentFragment$$InjectAdapter() {
    super(null, "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentFragment", false, CourseContentFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseContentFragment.class, getClass().getClassLoader());
    supertype = (Binding<CourseLessonFragment>) linker.requestBinding("members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment", CourseContentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CourseContentFragment object) {
    object.api = api.get();
    // Superclass fields are injected after this class's own, through the members binding requested
    // in attach.
    supertype.injectMembers(object);
  }
}
