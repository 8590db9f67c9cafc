/*
 * Dagger binding that builds the markup-with-image fragment and fills its injected members. attach
 * looks up the bindings for the network client and for the superclass's members. getDependencies
 * then reports both of them to the linker. get constructs a fragment and delegates to
 * injectMembers, which sets the fragment's own volley field and then lets the superclass binding
 * inject the inherited fields. attach must run before get or injectMembers, because until then
 * both binding fields are null.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import com.dalvofen.android.api.net.HappierVolley;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code CourseContentMarkupWithImageFragment}'s members.
 *
 */
public final class CourseContentMarkupWithImageFragment$$InjectAdapter extends Binding<CourseContentMarkupWithImageFragment> implements Provider<CourseContentMarkupWithImageFragment>, MembersInjector<CourseContentMarkupWithImageFragment> {
  /**
   * Resolved in attach, and read on every injectMembers call.
   */
  private Binding<HappierVolley> volley;
  /**
   * Members-only binding for the parent fragment class, used to inject fields declared above this
   * class.
   */
  private Binding<CourseContentMarkupFragment> supertype;

  public CourseContentMarkupWithImageFragment$$InjectAdapter() {
    // The first key provides the fragment, the second injects its members. NOT_SINGLETON makes
    // every get call build a new fragment.
    super("com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupWithImageFragment", "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupWithImageFragment", NOT_SINGLETON, CourseContentMarkupWithImageFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", CourseContentMarkupWithImageFragment.class, getClass().getClassLoader());
    // Requested by the "members/" key, so it can inject fields into an existing object but is not
    // used to construct one.
    supertype = (Binding<CourseContentMarkupFragment>) linker.requestBinding("members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupFragment", CourseContentMarkupWithImageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members dependencies, because this binding never needs them to construct the
    // fragment.
    injectMembersBindings.add(volley);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseContentMarkupWithImageFragment get() {
    // Uses the no-argument constructor, so any arguments bundle has to be set afterwards by the
    // caller.
    CourseContentMarkupWithImageFragment result = new CourseContentMarkupWithImageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseContentMarkupWithImageFragment object) {
    object.volley = volley.get();
    // Subclass field first, then the inherited fields through the parent's members binding.
    supertype.injectMembers(object);
  }

}
