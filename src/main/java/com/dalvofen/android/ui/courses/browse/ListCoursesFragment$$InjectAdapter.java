/*
 * Injects a ListCoursesFragment's api and inflater fields from Dagger bindings, then passes the
 * same object to the binding for HappierFragment's members. attach must run first to resolve all
 * three bindings through the Linker. getDependencies reports them as members-injection
 * dependencies, and injectMembers copies each binding's value into the fragment.
 */
package com.dalvofen.android.ui.courses.browse;

import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation which Dagger
 * code-generates that can perform dependency injection into given instances
 * of {@link com.dalvofen.android.ui.courses.browse.ListCoursesFragment}.
 * Instances of this type will be discovered
 * {@link com.dalvofen.android.ui.courses.browse.ListCoursesFragment},
 * via the {@code injects = ...} annotation parameter on {@link dagger.Module}.
 */
public final class ListCoursesFragment$$InjectAdapter extends Binding<ListCoursesFragment> implements MembersInjector<ListCoursesFragment> {
  private Binding<HappierApi> api;
  private Binding<LayoutInflater> inflater;
  private Binding<HappierFragment> supertype;

  public ListCoursesFragment$$InjectAdapter() {
    // Only a members key is given and the binding is not a singleton, because it injects fields
    // into fragments it does not create.
    super(null, "members/com.dalvofen.android.ui.courses.browse.ListCoursesFragment", NOT_SINGLETON, ListCoursesFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ListCoursesFragment.class, getClass().getClassLoader());
    inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", ListCoursesFragment.class, getClass().getClassLoader());
    // The trailing false, true request the HappierFragment members binding without requiring it to
    // have injected fields, so the supertype step still resolves.
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", ListCoursesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(inflater);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ListCoursesFragment object) {
    object.api = api.get();
    object.inflater = inflater.get();
    // The superclass members are injected after this class's own fields, on the same object.
    supertype.injectMembers(object);
  }

}
