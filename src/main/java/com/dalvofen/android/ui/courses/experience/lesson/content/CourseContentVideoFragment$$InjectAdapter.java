/*
 * Dagger binding that constructs the video fragment and injects its members. attach resolves the
 * network client binding and the parent fragment's members binding, and getDependencies reports
 * both to the linker. get builds a fragment and passes it to injectMembers, which sets volley and
 * then delegates the inherited fields to the parent binding. Until attach has run, both binding
 * fields are null.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import com.dalvofen.android.api.net.HappierVolley;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code CourseContentVideoFragment}'s members.
 */
public final class CourseContentVideoFragment$$InjectAdapter extends Binding<CourseContentVideoFragment>
    implements Provider<CourseContentVideoFragment>, MembersInjector<CourseContentVideoFragment> {
  /**
   * Supplies the image loader that the video fragment uses for its placeholder image.
   */
  private Binding<HappierVolley> volley;
  /**
   * Members binding of the direct parent, CourseContentFragment, which skips the markup classes.
   */
  private Binding<CourseContentFragment> supertype;

  public CourseContentVideoFragment$$InjectAdapter() {
    // Provider key first, members key second; NOT_SINGLETON means each get call returns a new
    // fragment.
    super("com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentVideoFragment",
        "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentVideoFragment", NOT_SINGLETON,
        CourseContentVideoFragment.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley",
        CourseContentVideoFragment.class, getClass().getClassLoader());
    // Requested under the "members/" key, so it injects fields into an object that already exists.
    supertype = (Binding<CourseContentFragment>) linker.requestBinding(
        "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentFragment",
        CourseContentVideoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings are needed only for member injection, so getBindings is left untouched.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(volley);
    injectMembersBindings.add(supertype);
  }

  @Override public CourseContentVideoFragment get() {
    CourseContentVideoFragment result = new CourseContentVideoFragment();
    // The fragment is fully injected before it is returned, but it has no arguments bundle yet.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CourseContentVideoFragment object) {
    // Subclass field first, then the inherited fields.
    object.volley = volley.get();
    supertype.injectMembers(object);
  }
}
