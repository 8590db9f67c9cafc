/*
 * Dagger binding that creates ViewMomentFragment instances and injects them. attach resolves the
 * HappierApi binding and the members binding of HappierFragment. injectMembers sets the api field,
 * then defers to the superclass injector. get is just the no-argument constructor followed by
 * injectMembers, so attach has to be called first.
 */
package com.dalvofen.android.ui.shared.viewmoment;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides a {@code ViewMomentFragment} and injects its members.
 */
public final class ViewMomentFragment$$InjectAdapter extends Binding<ViewMomentFragment>
        implements Provider<ViewMomentFragment>, MembersInjector<ViewMomentFragment> {
  private Binding<HappierApi> api;
  private Binding<HappierFragment> supertype;

  public ViewMomentFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get returns a new fragment.
    super("com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment", "members/com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment", false, ViewMomentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ViewMomentFragment.class, getClass().getClassLoader());
    // The "members/" key requests only the superclass's members injector, not a way to construct
    // it.
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", ViewMomentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    // Both are members dependencies, since the constructor takes no injected arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ViewMomentFragment get() {
    ViewMomentFragment result = new ViewMomentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewMomentFragment object) {
    object.api = api.get();
    // The superclass's own injected fields are filled after this class's api field.
    supertype.injectMembers(object);
  }

}
