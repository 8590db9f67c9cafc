package com.dalvofen.android.api.net;

import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides {@link HappierMultipartRequest.Factory} instances
 * for injection.
 */
public final class HappierMultipartRequest$Factory$$InjectAdapter extends Binding<HappierMultipartRequest.Factory> implements Provider<HappierMultipartRequest.Factory> {
  /**
   * Filled in by attach; null until linking has run.
   */
  private Binding<HappierConfig> config;
  private Binding<UniversalParser> jsonParser;
  private Binding<HappierVolley> volley;
  private Binding<HappierPreferences> prefs;

  public HappierMultipartRequest$Factory$$InjectAdapter() {
    // Not a singleton, so each get returns a separate Factory.
    super("com.dalvofen.android.api.net.HappierMultipartRequest$Factory", "members/com.dalvofen.android.api.net.HappierMultipartRequest$Factory", false, HappierMultipartRequest.Factory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   *
   * @param linker the mechanism for linking bindings/providers
   */
  @Override
  public void attach(Linker linker) {
    
// Each key is the dependency's fully qualified class name and must match the module binding.
config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", HappierMultipartRequest.Factory.class, getClass().getClassLoader());
    
jsonParser = (Binding<UniversalParser>) linker.requestBinding("com.dalvofen.android.api.models.parsers.UniversalParser", HappierMultipartRequest.Factory.class, getClass().getClassLoader());
    
volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", HappierMultipartRequest.Factory.class, getClass().getClassLoader());
    
prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", HappierMultipartRequest.Factory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of this bindings dependencies.
   *
   * @param getBindings the set into which to add dependencies
   * @param injectMembersBindings the set into which to add injected members
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four constructor dependencies are reported so they are linked before get.
    getBindings.add(config);
    getBindings.add(jsonParser);
    getBindings.add(volley);
    getBindings.add(prefs);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public HappierMultipartRequest.Factory get() {
    // Argument order must match the Factory constructor: config, parser, volley, prefs.
    HappierMultipartRequest.Factory result = new HappierMultipartRequest.Factory(config.get(), jsonParser.get(), volley.get(), prefs.get());
    return result;
  }
}
