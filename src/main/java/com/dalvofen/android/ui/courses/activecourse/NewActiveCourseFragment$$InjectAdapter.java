/*
 * Dagger binding that creates NewActiveCourseFragment instances and fills their injected members.
 * attach must run first: it asks the linker for the HappierApi binding and for the members binding
 * of the HappierFragment superclass. getDependencies reports both as member dependencies. get
 * builds a new fragment on each call, because the binding is not a singleton. injectMembers sets
 * api and then lets the superclass binding inject its own fields.
 */
package com.dalvofen.android.ui.courses.activecourse;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NewActiveCourseFragment$$InjectAdapter extends Binding<NewActiveCourseFragment> implements Provider<NewActiveCourseFragment>, MembersInjector<NewActiveCourseFragment> {
  private Binding<HappierApi> api;
  private Binding<HappierFragment> supertype;

  public NewActiveCourseFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key for this type.
    super("com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment", "members/com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment", NOT_SINGLETON, NewActiveCourseFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", NewActiveCourseFragment.class, getClass().getClassLoader());
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", NewActiveCourseFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewActiveCourseFragment get() {
    NewActiveCourseFragment result = new NewActiveCourseFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewActiveCourseFragment object) {
    object.api = api.get();
    supertype.injectMembers(object);
  }
}
