/*
 * Fills a ListCourseAdapter's inflater and resources fields from Dagger bindings. attach resolves
 * both bindings through the Linker first, getDependencies lists them as members-injection
 * dependencies, and injectMembers copies their current values into the adapter. The adapter's
 * constructor starts this through activity.inject(this), so both fields are set before any row is
 * built.
 */
package com.dalvofen.android.ui.courses.browse;

import android.content.res.Resources;
import android.view.LayoutInflater;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation which Dagger
 * code-generates that can perform dependency injection into given instances
 * of {@link com.dalvofen.android.ui.courses.browse.ListCoursesFragment.ListCourseAdapter}.
 */
public final class ListCoursesFragment$ListCourseAdapter$$InjectAdapter extends Binding<ListCoursesFragment.ListCourseAdapter> implements MembersInjector<ListCoursesFragment.ListCourseAdapter> {
  private Binding<LayoutInflater> inflater;
  private Binding<Resources> resources;

  public ListCoursesFragment$ListCourseAdapter$$InjectAdapter() {
    // Only a members key is given, because the adapter is created with new by its callers and only
    // has its fields injected here.
    super(null, "members/com.dalvofen.android.ui.courses.browse.ListCoursesFragment$ListCourseAdapter", NOT_SINGLETON, ListCoursesFragment.ListCourseAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", ListCoursesFragment.ListCourseAdapter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ListCoursesFragment.ListCourseAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(inflater);
    injectMembersBindings.add(resources);
  }

  @Override
  public void injectMembers(ListCoursesFragment.ListCourseAdapter object) {
    object.inflater = inflater.get();
    // No supertype binding is requested in attach, so injection stops after these two fields.
    object.resources = resources.get();
  }

}
