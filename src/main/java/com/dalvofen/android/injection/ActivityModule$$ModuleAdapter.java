/*
 * Wires ActivityModule into Dagger 1. It lists the activities the module can inject, and
 * getBindings registers one provider adapter per @Provides method under a string key. Each adapter
 * holds the module instance and calls the matching module method when Dagger asks it for a value.
 * Six of the adapters take no dependencies. The HappierFacebookLogger adapter first resolves three
 * dependency bindings in attach, then reports them in getDependencies so Dagger can link and check
 * the graph, and only after that can its get call the module with their values.
 */
package com.dalvofen.android.injection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.facebook.AppEventsLogger;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierPreferences;
import com.dalvofen.android.utilities.LocationService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Members-injection keys, one per class in the module's injects list and in the same order.
   */
  private static final String[] INJECTS = {
    "members/com.dalvofen.android.ui.main.MainActivity",
    "members/com.dalvofen.android.ui.courses.experience.CourseOverviewActivity",
    "members/com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity",
    "members/com.dalvofen.android.ui.courses.experience.lesson.content.VideoFullBleedActivity",
    "members/com.dalvofen.android.ui.shared.share.ShareHappyActivity",
    "members/com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity",
    "members/com.dalvofen.android.ui.profile.UserProfileActivity",
    "members/com.dalvofen.android.ui.settings.SettingsActivity",
    "members/com.dalvofen.android.ui.settings.friends.FriendsActivity",
    "members/com.dalvofen.android.ui.settings.learnmore.LearnMoreActivity",
    "members/com.dalvofen.android.ui.settings.editprofile.EditProfileActivity",
    "members/com.dalvofen.android.ui.loggedout.OnboardActivity",
    "members/com.dalvofen.android.ui.shared.SmilesActivity",
    "members/com.dalvofen.android.ui.settings.debug.DebugActivity",
    "members/com.dalvofen.android.ui.findfriends.findfriends.FindInviteActivity",
    "members/com.dalvofen.android.ui.ftux.FtuxActivity",
  };

  /**
   * Empty, because the module requests no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Empty, because no other modules are included, so only this module's own bindings are
   * contributed here.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ActivityModule$$ModuleAdapter() {
    // Passes the module class, the injectable keys, the static injections, overrides = false, the
    // includes, complete = true and library = true; the last value matches library = true on
    // ActivityModule.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    map.contributeProvidesBinding("@com.dalvofen.android.injection.ForActivity()/android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.HappierActivity", new ProvideHappierActivityProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.LocationService", new ProvideLocationServiceProvidesAdapter(module));
    // Registering AppEventsLogger here also lets the HappierFacebookLogger adapter resolve its
    // logger dependency from this same module.
    map.contributeProvidesBinding("com.facebook.AppEventsLogger", new ProvideAppEventsLoggerProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.HappierFacebookLogger", new ProvideHappierFacebookLoggerProvidesAdapter(module));
  }

  /**
   * Provides a binding to {@link ActivityModule#provideContext} via Dagger 1.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * Module instance the adapter delegates to; every get call reaches this instance, so all
     * bindings here work from the same activity.
     */
    private final ActivityModule module;

    public ProvideContextProvidesAdapter(ActivityModule module) {
      // Arguments are the binding key, singleton = false, and the module class and method names.
      // False means each lookup calls provideContext again instead of caching the result.
      super("@com.dalvofen.android.injection.ForActivity()/android.content.Context", false, "com.dalvofen.android.injection.ActivityModule", "provideContext");
      this.module = module;
      // Library marking keeps Dagger from reporting this binding when nothing injects it; every
      // adapter here sets it the same way.
      setLibrary(true);
    }

    /**
     * This binding has no dependencies, so it needs no attach step and simply forwards to the
     * module.
     */
    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Provides a binding to {@link ActivityModule#provideActivity} via Dagger 1.
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity>
      implements Provider<Activity> {
    private final ActivityModule module;

    public ProvideActivityProvidesAdapter(ActivityModule module) {
      super("android.app.Activity", false, "com.dalvofen.android.injection.ActivityModule", "provideActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public Activity get() {
      return module.provideActivity();
    }
  }

  /**
   * Provides a binding to {@link ActivityModule#provideHappierActivity} via Dagger 1.
   */
  public static final class ProvideHappierActivityProvidesAdapter extends ProvidesBinding<HappierActivity>
      implements Provider<HappierActivity> {
    private final ActivityModule module;

    public ProvideHappierActivityProvidesAdapter(ActivityModule module) {
      super("com.dalvofen.android.utilities.HappierActivity", false, "com.dalvofen.android.injection.ActivityModule", "provideHappierActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public HappierActivity get() {
      return module.provideHappierActivity();
    }
  }

  /**
   * Provides a binding to {@link ActivityModule#provideLayoutInflater} via Dagger 1.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater>
      implements Provider<LayoutInflater> {
    private final ActivityModule module;

    public ProvideLayoutInflaterProvidesAdapter(ActivityModule module) {
      super("android.view.LayoutInflater", false, "com.dalvofen.android.injection.ActivityModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override public LayoutInflater get() {
      // Unscoped, so each injection of LayoutInflater repeats the system-service lookup in the
      // module.
      return module.provideLayoutInflater();
    }
  }

  /**
   * Provides a binding to {@link ActivityModule#provideLocationService} via Dagger 1.
   */
  public static final class ProvideLocationServiceProvidesAdapter extends ProvidesBinding<LocationService>
      implements Provider<LocationService> {
    private final ActivityModule module;

    public ProvideLocationServiceProvidesAdapter(ActivityModule module) {
      super("com.dalvofen.android.utilities.LocationService", false, "com.dalvofen.android.injection.ActivityModule", "provideLocationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationService get() {
      // Unscoped, so every request builds a fresh LocationService through the module.
      return module.provideLocationService();
    }
  }

  /**
   * Provides a binding to {@link ActivityModule#provideAppEventsLogger} via Dagger 1.
   */
  public static final class ProvideAppEventsLoggerProvidesAdapter extends ProvidesBinding<AppEventsLogger>
      implements Provider<AppEventsLogger> {
    private final ActivityModule module;

    public ProvideAppEventsLoggerProvidesAdapter(ActivityModule module) {
      super("com.facebook.AppEventsLogger", false, "com.dalvofen.android.injection.ActivityModule", "provideAppEventsLogger");
      this.module = module;
      setLibrary(true);
    }

    @Override public AppEventsLogger get() {
      // Each request creates a new AppEventsLogger for the module's activity, including the one
      // that is fed to the HappierFacebookLogger adapter.
      return module.provideAppEventsLogger();
    }
  }

  /**
   * Provides a binding to {@link ActivityModule#provideHappierFacebookLogger} via Dagger 1.
   */
  public static final class ProvideHappierFacebookLoggerProvidesAdapter extends ProvidesBinding<HappierFacebookLogger>
      implements Provider<HappierFacebookLogger> {
    private final ActivityModule module;

    /**
     * Dependency bindings that stay null until attach fills them. get dereferences them, so get
     * must only run after the linker has called attach.
     */
    private Binding<AppEventsLogger> logger;
    private Binding<HappierApi> api;
    private Binding<HappierPreferences> prefs;

    public ProvideHappierFacebookLoggerProvidesAdapter(ActivityModule module) {
      // singleton = true mirrors @Singleton on provideHappierFacebookLogger, so Dagger caches the
      // first instance built and reuses it for later requests on the same graph.
      super("com.dalvofen.android.utilities.HappierFacebookLogger", true, "com.dalvofen.android.injection.ActivityModule", "provideHappierFacebookLogger");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // No practical way to verify this.
    @Override public void attach(Linker linker) {
      // Keys resolve through the linker against the whole graph. AppEventsLogger is bound by this
      // module, while HappierApi and HappierPreferences must be bound in a graph this one is added
      // to. ActivityModule is passed as the requester named when a key cannot be resolved, and the
      // class loader lets the linker load classes named by keys.
      logger = (Binding<AppEventsLogger>) linker.requestBinding("com.facebook.AppEventsLogger", ActivityModule.class, getClass().getClassLoader());
      api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ActivityModule.class, getClass().getClassLoader());
      prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", ActivityModule.class, getClass().getClassLoader());
    }

    /**
     * Only getBindings is filled, because the three values are passed as arguments to the provider
     * method; nothing here needs members injection, so injectMembersBindings stays untouched.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(logger);
      getBindings.add(api);
      getBindings.add(prefs);
    }

    @Override public HappierFacebookLogger get() {
      // The argument order must match the module method's parameters: logger, api, then prefs.
      return module.provideHappierFacebookLogger(logger.get(), api.get(), prefs.get());
    }
  }
}
