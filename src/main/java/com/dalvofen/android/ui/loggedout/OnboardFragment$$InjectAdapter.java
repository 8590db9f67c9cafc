/*
 * Provides OnboardFragment to the Dagger graph and fills its single injected field, the
 * preferences. attach resolves the preferences binding and the HappierFragment members binding,
 * which get and injectMembers later read, so attach must run first. get builds the fragment with
 * its no-argument constructor, and injectMembers sets prefs before injecting the superclass
 * members.
 */
package com.dalvofen.android.ui.loggedout;

import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OnboardFragment$$InjectAdapter extends Binding<OnboardFragment>
    implements Provider<OnboardFragment>, MembersInjector<OnboardFragment> {
  private Binding<HappierPreferences> prefs;
  private Binding<HappierFragment> supertype;

  public OnboardFragment$$InjectAdapter() {
    // Keys the binding by the fragment's type and its members key; false marks it as not a
    // singleton.
    super("com.dalvofen.android.ui.loggedout.OnboardFragment", "members/com.dalvofen.android.ui.loggedout.OnboardFragment", false, OnboardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", OnboardFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks only for HappierFragment's field injection, not for a way to
    // construct one.
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", OnboardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members-injection set, since each is used only through field
    // injection.
    injectMembersBindings.add(prefs);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OnboardFragment get() {
    OnboardFragment result = new OnboardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OnboardFragment object) {
    object.prefs = prefs.get();
    supertype.injectMembers(object);
  }

}
