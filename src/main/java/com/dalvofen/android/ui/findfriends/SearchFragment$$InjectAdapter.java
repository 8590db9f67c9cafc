/*
 * Dagger binding that creates and injects SearchFragment. attach looks up bindings for HappierApi,
 * InputMethodManager and HappierFragment's members, and getDependencies reports all three. get
 * builds a new fragment and hands it to injectMembers, which fills api and inputMethodManager and
 * then runs the superclass injection. attach must come first, because the binding fields stay null
 * until it runs.
 */
package com.dalvofen.android.ui.findfriends;

import android.view.inputmethod.InputMethodManager;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment>
    implements Provider<SearchFragment>, MembersInjector<SearchFragment> {

  private Binding<HappierApi> api;
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<HappierFragment> supertype;

  public SearchFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call returns a new
    // fragment.
    super("com.dalvofen.android.ui.findfriends.SearchFragment", "members/com.dalvofen.android.ui.findfriends.SearchFragment", false, SearchFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", SearchFragment.class, getClass().getClassLoader());
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", SearchFragment.class, getClass().getClassLoader());
    // This binding injects only the members declared on HappierFragment, which the subclass
    // inherits.
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", SearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies; getBindings stays empty because the
    // constructor takes no arguments.
    injectMembersBindings.add(api);
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchFragment get() {
    SearchFragment result = new SearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchFragment object) {
    object.api = api.get();
    object.inputMethodManager = inputMethodManager.get();
    // Runs after the two subclass fields are set, so the inherited fields are filled as well.
    supertype.injectMembers(object);
  }

}
