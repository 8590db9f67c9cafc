/*
 * Supplies OnboardActivity to the Dagger object graph by resolving a binding for each of the
 * activity's six injected fields and for the members injector of its HappierActivity superclass.
 * attach must run before get or injectMembers, because the binding fields stay null until the
 * linker fills them. get builds the activity with its no-argument constructor and then hands it to
 * injectMembers. injectMembers assigns the activity's own fields first and then lets the supertype
 * binding inject the inherited members.
 */
package com.dalvofen.android.ui.loggedout;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OnboardActivity$$InjectAdapter extends Binding<OnboardActivity>
    implements Provider<OnboardActivity>, MembersInjector<OnboardActivity> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<Resources> resources;
  private Binding<HappierApi> api;
  private Binding<HappierFacebookLogger> logger;
  private Binding<HappierPreferences> prefs;
  private Binding<HappierConfig> config;
  private Binding<HappierActivity> supertype;

  public OnboardActivity$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false marks
    // the binding as not a singleton, and OnboardActivity.class is recorded as the requiring
    // class.
    super("com.dalvofen.android.ui.loggedout.OnboardActivity", "members/com.dalvofen.android.ui.loggedout.OnboardActivity", false, OnboardActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field's type, resolved through this
    // adapter's class loader.
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", OnboardActivity.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", OnboardActivity.class, getClass().getClassLoader());
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", OnboardActivity.class, getClass().getClassLoader());
    logger = (Binding<HappierFacebookLogger>) linker.requestBinding("com.dalvofen.android.utilities.HappierFacebookLogger", OnboardActivity.class, getClass().getClassLoader());
    prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", OnboardActivity.class, getClass().getClassLoader());
    config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", OnboardActivity.class, getClass().getClassLoader());
    // The "members/" prefix requests only the superclass's field injection, not a way to construct
    // a HappierActivity.
    supertype = (Binding<HappierActivity>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierActivity", OnboardActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members-injection set and none into getBindings, because each
    // one is consumed by field assignment rather than by constructor arguments.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(api);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(prefs);
    injectMembersBindings.add(config);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OnboardActivity get() {
    OnboardActivity result = new OnboardActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OnboardActivity object) {
    object.layoutInflater = layoutInflater.get();
    object.resources = resources.get();
    object.api = api.get();
    object.logger = logger.get();
    object.prefs = prefs.get();
    object.config = config.get();
    // Inherited members are injected after the subclass fields, so the superclass sees this
    // class's fields already set.
    supertype.injectMembers(object);
  }

}
