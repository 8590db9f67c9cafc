/*
 * Dagger binding that creates CourseLessonPreviewFragment instances and fills their injected
 * fields. attach looks up bindings for HappierApi, ImageLoader and the CourseLessonFragment
 * members binding. getDependencies reports all three as members-injection dependencies. get and
 * injectMembers read values from those bindings, so attach must run before either is called.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CourseLessonPreviewFragment$$InjectAdapter extends Binding<CourseLessonPreviewFragment> implements Provider<CourseLessonPreviewFragment>, MembersInjector<CourseLessonPreviewFragment> {
  private Binding<HappierApi> api;
  private Binding<ImageLoader> imageLoader;
  private Binding<CourseLessonFragment> supertype;

  public CourseLessonPreviewFragment$$InjectAdapter() {
    // The first key is used for providing instances and the second for members injection; false
    // marks the binding as not a singleton.
    super("com.dalvofen.android.ui.courses.experience.lesson.CourseLessonPreviewFragment", "members/com.dalvofen.android.ui.courses.experience.lesson.CourseLessonPreviewFragment", false, CourseLessonPreviewFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseLessonPreviewFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoader", CourseLessonPreviewFragment.class, getClass().getClassLoader());
    // The members/ key requests the superclass's field injector, not a provider for it. The false
    // flag lets linking succeed even if the superclass has no injectable fields of its own.
    supertype = (Binding<CourseLessonFragment>) linker.requestBinding("members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment", CourseLessonPreviewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseLessonPreviewFragment get() {
    CourseLessonPreviewFragment result = new CourseLessonPreviewFragment();
    // A fragment built here gets the same field filling as one the framework creates, so both
    // paths end in the same state.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseLessonPreviewFragment object) {
    object.api = api.get();
    object.imageLoader = imageLoader.get();
    // Superclass fields are filled last, by delegating to its members binding, so each class fills
    // only its own fields.
    supertype.injectMembers(object);
  }
}
