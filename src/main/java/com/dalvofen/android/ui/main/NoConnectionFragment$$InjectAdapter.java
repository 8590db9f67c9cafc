/*
 * Dagger binding that builds NoConnectionFragment through its no-argument constructor, fills its
 * api field, then hands the same object to the HappierFragment members binding so the superclass
 * fields get filled too. attach must run before get or injectMembers, because both binding fields
 * stay null until then.
 */
package com.dalvofen.android.ui.main;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NoConnectionFragment$$InjectAdapter extends Binding<NoConnectionFragment> implements Provider<NoConnectionFragment>, MembersInjector<NoConnectionFragment> {
  private Binding<HappierApi> api;
  private Binding<HappierFragment> supertype;

  public NoConnectionFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call creates a new
    // fragment.
    super("com.dalvofen.android.ui.main.NoConnectionFragment", "members/com.dalvofen.android.ui.main.NoConnectionFragment", false, NoConnectionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", NoConnectionFragment.class, getClass().getClassLoader());
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", NoConnectionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings serve only field injection; the constructor takes no arguments, so getBindings
    // stays empty.
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NoConnectionFragment get() {
    NoConnectionFragment result = new NoConnectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NoConnectionFragment object) {
    object.api = api.get();
    supertype.injectMembers(object);
  }
}
