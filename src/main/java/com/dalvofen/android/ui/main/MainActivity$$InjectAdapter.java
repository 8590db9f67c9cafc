package com.dalvofen.android.ui.main;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFacebookLogger;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that provides MainActivity instances and injects their members.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
		implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<HappierApi> api;
	private Binding<NewHappierApiClient> newApi;
	private Binding<HappierFacebookLogger> fbLogger;
	private Binding<HappierEventLogger> eventLogger;
  private Binding<HappierActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // marks the binding as not a singleton, and get() builds a new instance on every call.
    super("com.dalvofen.android.ui.main.MainActivity", "members/com.dalvofen.android.ui.main.MainActivity", false,
        MainActivity.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype's members
   * from the provided {@code linker}.
   */
  @Override public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", MainActivity.class, getClass().getClassLoader());
		newApi = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", MainActivity.class, getClass().getClassLoader());
    fbLogger = (Binding<HappierFacebookLogger>) linker.requestBinding("com.dalvofen.android.utilities.HappierFacebookLogger", MainActivity.class, getClass().getClassLoader());
		eventLogger = (Binding<HappierEventLogger>) linker.requestBinding("com.dalvofen.android.tracking.HappierEventLogger", MainActivity.class, getClass().getClassLoader());
    // false lets HappierActivity have no injectable members without failing. true marks the
    // binding as library-provided.
    supertype = (Binding<HappierActivity>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierActivity", MainActivity.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the member-injection dependencies of this type to the
   * {@code injectMembersBindings} set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings are member-injection dependencies, because MainActivity is built with its
    // no-argument constructor.
    injectMembersBindings.add(api);
		injectMembersBindings.add(newApi);
    injectMembersBindings.add(fbLogger);
		injectMembersBindings.add(eventLogger);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new MainActivity and injects its members.
   */
  @Override public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of {@code object} and the members of its supertype.
   */
  @Override public void injectMembers(MainActivity object) {
		// MainActivity's own fields are set first, then HappierActivity's members.
		object.api = api.get();
		object.newApi = newApi.get();
    object.fbLogger = fbLogger.get();
		object.eventLogger = eventLogger.get();
    supertype.injectMembers(object);
  }
}
