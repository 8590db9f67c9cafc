package com.dalvofen.android.ui.settings;

import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} for
 * {@link com.dalvofen.android.ui.settings.SettingsFragment SettingsFragment}. It injects the
 * fields marked with {@link javax.inject.Inject} and then delegates to the base class binding.
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
  private Binding<HappierPreferences> preferences;
  private Binding<HappierApi> api;
  private Binding<NewHappierApiClient> newApi;
  private Binding<LayoutInflater> layoutInflater;
  private Binding<HappierConfig> config;
  private Binding<HappierFragment> supertype;

  public SettingsFragment$$InjectAdapter() {
    // The first key provides new instances; the "members/" key injects into existing ones. false
    // marks the binding as not a singleton.
    super("com.dalvofen.android.ui.settings.SettingsFragment", "members/com.dalvofen.android.ui.settings.SettingsFragment", false, SettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    preferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", SettingsFragment.class, getClass().getClassLoader());
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", SettingsFragment.class, getClass().getClassLoader());
    newApi = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", SettingsFragment.class, getClass().getClassLoader());
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", SettingsFragment.class, getClass().getClassLoader());
    config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", SettingsFragment.class, getClass().getClassLoader());
    // This is a members-only key: the base class is never constructed here, only its fields are
    // filled, and it need not have injections of its own.
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, since they fill
    // fields rather than constructor arguments.
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(api);
    injectMembersBindings.add(newApi);
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(config);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@link com.dalvofen.android.ui.settings.SettingsFragment SettingsFragment}.
   */
  @Override
  public SettingsFragment get() {
    // The no-argument constructor is used, and fields are filled only after construction.
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this class's {@link javax.inject.Inject} annotated fields in the given instance,
   * then the members of the base class.
   */
  @Override
  public void injectMembers(SettingsFragment object) {
    object.preferences = preferences.get();
    object.api = api.get();
    object.newApi = newApi.get();
    object.layoutInflater = layoutInflater.get();
    object.config = config.get();
    // Base-class fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
