/*
 * Dagger binding that creates HappierController instances and fills their api field. The Linker
 * calls attach first to resolve the HappierApi binding, which get and injectMembers both depend
 * on. getDependencies reports that binding so the graph can check and link it. get builds the
 * activity with its no-argument constructor and then injects it.
 */
package com.dalvofen.android.ui.utils;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Helper class for dependency injection.
 */
public final class HappierController$$InjectAdapter extends Binding<com.dalvofen.android.ui.utils.HappierController> implements Provider<com.dalvofen.android.ui.utils.HappierController>, MembersInjector<com.dalvofen.android.ui.utils.HappierController> {
  private Binding<HappierApi> api;

  public HappierController$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, false so that each get call
    // returns a new instance, and the class that requires the binding.
    super("com.dalvofen.android.ui.utils.HappierController", "members/com.dalvofen.android.ui.utils.HappierController", false, com.dalvofen.android.ui.utils.HappierController.class);
  }
@SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Must run before get or injectMembers, which read this field.
    api = (Binding<HappierApi>)linker.requestBinding("com.dalvofen.android.api.net.HappierApi", com.dalvofen.android.ui.utils.HappierController.class, getClass().getClassLoader());
  }
@SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency rather than a get dependency because HappierApi is injected
    // into a field, not passed to a constructor.
    injectMembersBindings.add(api);
  }

  @Override 
  public com.dalvofen.android.ui.utils.HappierController get() {
    com.dalvofen.android.ui.utils.HappierController result = new com.dalvofen.android.ui.utils.HappierController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dalvofen.android.ui.utils.HappierController object) {
    object.api = api.get();
  }

}
