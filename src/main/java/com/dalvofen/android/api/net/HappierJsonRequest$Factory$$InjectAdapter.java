package com.dalvofen.android.api.net;

import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides {@link HappierJsonRequest.Factory} instances
 * for injection.
 */
public final class HappierJsonRequest$Factory$$InjectAdapter extends Binding<HappierJsonRequest.Factory> implements Provider<HappierJsonRequest.Factory> {
  /**
   * These stay null until attach runs, so get must not be called before linking.
   */
  private Binding<HappierConfig> config;
  private Binding<UniversalParser> jsonParser;
  private Binding<HappierVolley> volley;
  private Binding<HappierPreferences> happierPreferences;

  public HappierJsonRequest$Factory$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get builds a new Factory.
    super("com.dalvofen.android.api.net.HappierJsonRequest$Factory", "members/com.dalvofen.android.api.net.HappierJsonRequest$Factory", false, HappierJsonRequest.Factory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   *
   * @param linker the mechanism for linking bindings/providers
   */
  @Override
  public void attach(Linker linker) {
    
// Keys are fully qualified class names and must match the keys the modules bind, or linking fails.
config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", HappierJsonRequest.Factory.class, getClass().getClassLoader());
    
jsonParser = (Binding<UniversalParser>) linker.requestBinding("com.dalvofen.android.api.models.parsers.UniversalParser", HappierJsonRequest.Factory.class, getClass().getClassLoader());
    
volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", HappierJsonRequest.Factory.class, getClass().getClassLoader());
    
happierPreferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", HappierJsonRequest.Factory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of this bindings dependencies.
   *
   * @param getBindings the set into which to add dependencies
   * @param injectMembersBindings the set into which to add injected members
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reports all four constructor dependencies so the graph links and checks them before get is
    // used.
    getBindings.add(config);
    getBindings.add(jsonParser);
    getBindings.add(volley);
    getBindings.add(happierPreferences);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public HappierJsonRequest.Factory get() {
    // Arguments follow the Factory constructor order: config, parser, volley, preferences.
    HappierJsonRequest.Factory result = new HappierJsonRequest.Factory(config.get(), jsonParser.get(), volley.get(), happierPreferences.get());
    return result;
  }
}
