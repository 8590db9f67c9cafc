/*
 * Dagger binding for CourseLessonCongratulationsFragment. attach asks the linker for the
 * HappierApi binding and for the members binding of CourseLessonFragment, and getDependencies
 * reports both as member-injection dependencies. get builds a fragment with the no-argument
 * constructor and runs injectMembers, which sets api and then hands the object to the parent's
 * members binding. attach must run before get or injectMembers, because both binding fields start
 * null.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CourseLessonCongratulationsFragment$$InjectAdapter extends Binding<CourseLessonCongratulationsFragment> implements Provider<CourseLessonCongratulationsFragment>, MembersInjector<CourseLessonCongratulationsFragment> {
  private Binding<HappierApi> api;
  private Binding<CourseLessonFragment> supertype;

  public CourseLessonCongratulationsFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonCongratulationsFragment", "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonCongratulationsFragment", false, CourseLessonCongratulationsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseLessonCongratulationsFragment.class, getClass().getClassLoader());
    // The "members/" key requests only the parent's field injection, not a provider, so the
    // parent's @Inject fields are filled on this object as well.
    supertype = (Binding<CourseLessonFragment>) linker.requestBinding("members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment", CourseLessonCongratulationsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseLessonCongratulationsFragment get() {
    CourseLessonCongratulationsFragment result = new CourseLessonCongratulationsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseLessonCongratulationsFragment object) {
    object.api = api.get();
    supertype.injectMembers(object);
  }

}
