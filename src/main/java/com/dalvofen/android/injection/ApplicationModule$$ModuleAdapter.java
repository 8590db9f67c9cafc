/*
 * Registers with the Dagger 1 object graph one binding per @Provides method of ApplicationModule,
 * each keyed by the string form of its type plus any qualifier. When the graph is built it calls
 * getBindings with a module instance, which creates one nested adapter per method and hands it to
 * the BindingsGroup. The linker then calls attach on each adapter to look up the bindings for that
 * method's parameters, reads them back through getDependencies to link and validate the graph, and
 * only then does get call the module method with the values those bindings produce. The singleton
 * flag each adapter passes to its superclass mirrors @Singleton on the matching module method, so
 * the graph caches those results and calls the other methods again on every request.
 */
package com.dalvofen.android.injection;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.api.net.HappierJsonRequest;
import com.dalvofen.android.api.net.HappierMultipartRequest;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierImagePreloader;
import com.dalvofen.android.utilities.HappierPreferences;
import com.dalvofen.android.utilities.ImageEditor;
import com.dalvofen.android.utilities.PendingNotificationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provider of {@link dagger.internal.Binding}s.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys for the four classes named in the module's injects list. The "members/"
   * prefix marks them as objects whose fields the graph fills in, not as values it provides.
   */
  private static final String[] INJECTS = { "members/com.dalvofen.android.utilities.HappierApplication", "members/com.dalvofen.android.ui.utils.HappierController", "members/com.dalvofen.android.utilities.PendingNotificationService", "members/com.dalvofen.android.services.FireNotificationService", };
  /**
   * Empty, because the module requests no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, because the module includes no other modules; any key requested below that no adapter
   * here binds, such as HappierConfig or ObjectRegistry, has to resolve without help from an
   * included module.
   */
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // After the arrays the arguments are, in order: overrides false, so these bindings do not
    // replace other bindings with the same key; complete true; library true, matching library =
    // true on the module so that bindings nothing injects are not reported.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called with the module instance the graph was created from. Every adapter keeps that instance
   * and calls back into it, so all bindings share the module's application field. Each key string
   * must match the key the adapter passes to its superclass and, character for character, the keys
   * that dependent adapters pass to requestBinding in attach, or the linker cannot find the
   * binding.
   */
  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    // Qualified key: the @ForApplication annotation is written in front of the type. An
    // unqualified Context request therefore does not match this binding, and the LayoutInflater
    // key two lines below works the same way.
    map.contributeProvidesBinding("@com.dalvofen.android.injection.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.injection.Injector", new ProvideInjectorProvidesAdapter(module));
    map.contributeProvidesBinding("@com.dalvofen.android.injection.ForApplication()/android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.ActivityManager", new ProvideActivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.api.net.HappierVolley", new ProvideHappierVolleyProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.api.net.HappierApi", new ProvideHappierApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.HappierPreferences", new ProvideHappierPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.api.models.parsers.UniversalParser", new ProvideUniversalParserProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.api.net.HappierApiClient", new ProvideHappierApiClientProvidesAdapter(module));
    // Nested types appear under their binary name with a $ separator. The request-factory adapters
    // and ProvideHappierApiClientProvidesAdapter.attach use exactly the same form.
    map.contributeProvidesBinding("com.dalvofen.android.api.net.HappierJsonRequest$Factory", new ProvideHappierJsonRequestFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.api.net.HappierMultipartRequest$Factory", new ProvideHappierMultipartRequestFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.WindowManager", new ProvideWindowManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.ImageEditor", new ProvideImageEditorProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
    // Two different ImageLoader types are bound, and only the full class names in these two keys
    // tell them apart. The Volley one is spelled out in full in its adapter because the import
    // refers to the universal image loader class.
    map.contributeProvidesBinding("com.android.volley.toolbox.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.nostra13.universalimageloader.core.ImageLoader", new ProvideUImageLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.HappierImagePreloader", new ProvideHappierImagePreloaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.ui.notifications.device.CourseReminders", new ProvideCourseRemindersProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.utilities.PendingNotificationService", new ProvidePendingNotificationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.api.net.NewHappierApiClient", new ProvideNewHappierApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.dalvofen.android.tracking.HappierEventLogger", new ProvideHappierEventLoggerProvidesAdapter(module));
  }

  /**
   * Binding with no dependencies: it overrides neither attach nor getDependencies, and get only
   * delegates to the module. Passing false to the superclass leaves it unscoped, so every request
   * calls provideApplication again. That call still returns the same application object each time.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // The superclass takes the key, the singleton flag, the declaring module's class name and
      // the method name; the last two only describe the binding and do not affect lookup.
      super("android.app.Application", false, "com.dalvofen.android.injection.ApplicationModule", "provideApplication");
      this.module = module;
      // Marks the binding as a library binding, which exempts it from the unused-binding check.
      // Every adapter in this class sets this flag.
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }

  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      super("@com.dalvofen.android.injection.ForApplication()/android.content.Context", true, "com.dalvofen.android.injection.ApplicationModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }

  }

  /**
   * Delegates to provideInjector, which returns the application itself. Injecting an Injector
   * therefore yields the same object as the Application and application Context bindings.
   */
  public static final class ProvideInjectorProvidesAdapter extends ProvidesBinding<Injector> implements Provider<Injector> {
    private final ApplicationModule module;

    public ProvideInjectorProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.injection.Injector", false, "com.dalvofen.android.injection.ApplicationModule", "provideInjector");
      this.module = module;
      setLibrary(true);
    }

    @Override public Injector get() {
      return module.provideInjector();
    }

  }

  /**
   * Qualified like the Context binding. It is unscoped, so each request makes a fresh
   * getSystemService call on the application.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater> implements Provider<LayoutInflater> {
    private final ApplicationModule module;

    public ProvideLayoutInflaterProvidesAdapter(ApplicationModule module) {
      super("@com.dalvofen.android.injection.ForApplication()/android.view.LayoutInflater", false, "com.dalvofen.android.injection.ApplicationModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override public LayoutInflater get() {
      return module.provideLayoutInflater();
    }

  }

  public static final class ProvideActivityManagerProvidesAdapter extends ProvidesBinding<ActivityManager> implements Provider<ActivityManager> {
    private final ApplicationModule module;

    public ProvideActivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.app.ActivityManager", false, "com.dalvofen.android.injection.ApplicationModule", "provideActivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActivityManager get() {
      return module.provideActivityManager();
    }

  }

  /**
   * First adapter with dependencies. Its Binding fields stay null until the linker calls attach,
   * so get works only after linking. The singleton flag means provideHappierVolley runs once per
   * graph, reading config and ActivityManager only on that first call.
   */
  public static final class ProvideHappierVolleyProvidesAdapter extends ProvidesBinding<HappierVolley> implements Provider<HappierVolley> {
    private final ApplicationModule module;
    private Binding<HappierConfig> config;
    private Binding<ActivityManager> activityManager;

    public ProvideHappierVolleyProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.net.HappierVolley", true, "com.dalvofen.android.injection.ApplicationModule", "provideHappierVolley");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Each request passes the key, the class that requires it (used when the key cannot be
      // resolved) and the class loader used to locate bindings that no module supplies.
      // HappierConfig is one such key, since no adapter in this class binds it.
      config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
      activityManager = (Binding<ActivityManager>) linker.requestBinding("android.app.ActivityManager", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Hands the attached bindings to the graph so it can link and validate them before any get
     * call. The second set stays empty because this binding injects no members; that holds for
     * every adapter here.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(config);
      getBindings.add(activityManager);
    }

    @Override public HappierVolley get() {
      // Arguments must follow the parameter order of provideHappierVolley. The ActivityManager
      // binding is unscoped, so its get makes a new system-service lookup.
      return module.provideHappierVolley(config.get(), activityManager.get());
    }

  }

  /**
   * Root of the longest chain in this class. A first request for HappierApi links
   * HappierApiClient, which needs HappierPreferences, both request factories and HappierConfig.
   * Each factory in turn needs HappierConfig, UniversalParser, HappierVolley and
   * HappierPreferences. HappierPreferences needs SharedPreferences and UniversalParser, and
   * UniversalParser needs ObjectRegistry. HappierPreferences, UniversalParser and HappierVolley
   * are singletons, so each is built once and shared along all these paths.
   */
  public static final class ProvideHappierApiProvidesAdapter extends ProvidesBinding<HappierApi> implements Provider<HappierApi> {
    private final ApplicationModule module;
    private Binding<HappierApiClient> apiClient;
    private Binding<HappierPreferences> happierPreferences;
    private Binding<ActivityManager> activityManager;

    public ProvideHappierApiProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.net.HappierApi", true, "com.dalvofen.android.injection.ApplicationModule", "provideHappierApi");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Each request is tied to the same field, in the order get later reads them. Renaming a key
      // here without changing getBindings leaves the dependency unresolved.
      apiClient = (Binding<HappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.HappierApiClient", ApplicationModule.class, getClass().getClassLoader());
      happierPreferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", ApplicationModule.class, getClass().getClassLoader());
      activityManager = (Binding<ActivityManager>) linker.requestBinding("android.app.ActivityManager", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiClient);
      getBindings.add(happierPreferences);
      getBindings.add(activityManager);
    }

    @Override public HappierApi get() {
      // The order apiClient, happierPreferences, activityManager must match provideHappierApi's
      // parameters. The result is cached because the adapter is scoped.
      return module.provideHappierApi(apiClient.get(), happierPreferences.get(), activityManager.get());
    }

  }

  /**
   * Scoped. The SharedPreferences dependency is unscoped, but because this get runs only once per
   * graph, provideSharedPreferences is called once on this path.
   */
  public static final class ProvideHappierPreferencesProvidesAdapter extends ProvidesBinding<HappierPreferences> implements Provider<HappierPreferences> {
    private final ApplicationModule module;
    private Binding<SharedPreferences> prefs;
    private Binding<UniversalParser> parser;

    public ProvideHappierPreferencesProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.utilities.HappierPreferences", true, "com.dalvofen.android.injection.ApplicationModule", "provideHappierPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
      // Same UniversalParser key the request factories use, so all of them share one cached
      // parser.
      parser = (Binding<UniversalParser>) linker.requestBinding("com.dalvofen.android.api.models.parsers.UniversalParser", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(prefs);
      getBindings.add(parser);
    }

    @Override public HappierPreferences get() {
      return module.provideHappierPreferences(prefs.get(), parser.get());
    }

  }

  /**
   * Unscoped, so every injection point calls provideSharedPreferences, which opens the named
   * preferences file again.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final ApplicationModule module;

    public ProvideSharedPreferencesProvidesAdapter(ApplicationModule module) {
      super("android.content.SharedPreferences", false, "com.dalvofen.android.injection.ApplicationModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      return module.provideSharedPreferences();
    }

  }

  /**
   * ObjectRegistry has no adapter in this class, so the linker resolves it elsewhere when this
   * binding is attached.
   */
  public static final class ProvideUniversalParserProvidesAdapter extends ProvidesBinding<UniversalParser> implements Provider<UniversalParser> {
    private final ApplicationModule module;
    private Binding<ObjectRegistry> objectRegistry;

    public ProvideUniversalParserProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.models.parsers.UniversalParser", true, "com.dalvofen.android.injection.ApplicationModule", "provideUniversalParser");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      objectRegistry = (Binding<ObjectRegistry>) linker.requestBinding("com.dalvofen.android.api.dal.ObjectRegistry", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(objectRegistry);
    }

    @Override public UniversalParser get() {
      return module.provideUniversalParser(objectRegistry.get());
    }

  }

  /**
   * Scoped. It holds whichever request-factory instances it received on its single get call, even
   * though the factory bindings themselves are unscoped.
   */
  public static final class ProvideHappierApiClientProvidesAdapter extends ProvidesBinding<HappierApiClient> implements Provider<HappierApiClient> {
    private final ApplicationModule module;
    private Binding<HappierPreferences> happierPreferences;
    private Binding<HappierJsonRequest.Factory> jsonRequestFactory;
    private Binding<HappierMultipartRequest.Factory> multipartRequestFactory;
    private Binding<HappierConfig> happierConfig;

    public ProvideHappierApiClientProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.net.HappierApiClient", true, "com.dalvofen.android.injection.ApplicationModule", "provideHappierApiClient");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      happierPreferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", ApplicationModule.class, getClass().getClassLoader());
      // Factory keys use the $ form registered in getBindings; the dotted Java source name would
      // not match.
      jsonRequestFactory = (Binding<HappierJsonRequest.Factory>) linker.requestBinding("com.dalvofen.android.api.net.HappierJsonRequest$Factory", ApplicationModule.class, getClass().getClassLoader());
      multipartRequestFactory = (Binding<HappierMultipartRequest.Factory>) linker.requestBinding("com.dalvofen.android.api.net.HappierMultipartRequest$Factory", ApplicationModule.class, getClass().getClassLoader());
      happierConfig = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(happierPreferences);
      getBindings.add(jsonRequestFactory);
      getBindings.add(multipartRequestFactory);
      getBindings.add(happierConfig);
    }

    @Override public HappierApiClient get() {
      // The argument order here is preferences, JSON factory, multipart factory, config, which is
      // not the order the factories list their own parameters.
      return module.provideHappierApiClient(happierPreferences.get(), jsonRequestFactory.get(), multipartRequestFactory.get(), happierConfig.get());
    }

  }

  /**
   * Unscoped: each injection creates a new factory. All of those factories still receive the same
   * cached UniversalParser, HappierVolley and HappierPreferences, because those bindings are
   * singletons.
   */
  public static final class ProvideHappierJsonRequestFactoryProvidesAdapter extends ProvidesBinding<HappierJsonRequest.Factory> implements Provider<HappierJsonRequest.Factory> {
    private final ApplicationModule module;
    private Binding<HappierConfig> config;
    private Binding<UniversalParser> jsonParser;
    private Binding<HappierVolley> volley;
    private Binding<HappierPreferences> happierPreferences;

    public ProvideHappierJsonRequestFactoryProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.net.HappierJsonRequest$Factory", false, "com.dalvofen.android.injection.ApplicationModule", "provideHappierJsonRequestFactory");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
      jsonParser = (Binding<UniversalParser>) linker.requestBinding("com.dalvofen.android.api.models.parsers.UniversalParser", ApplicationModule.class, getClass().getClassLoader());
      volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", ApplicationModule.class, getClass().getClassLoader());
      happierPreferences = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(config);
      getBindings.add(jsonParser);
      getBindings.add(volley);
      getBindings.add(happierPreferences);
    }

    @Override public HappierJsonRequest.Factory get() {
      return module.provideHappierJsonRequestFactory(config.get(), jsonParser.get(), volley.get(), happierPreferences.get());
    }

  }

  /**
   * Same dependency keys and argument order as the JSON request factory, with the preferences
   * field named prefs here; it is unscoped as well.
   */
  public static final class ProvideHappierMultipartRequestFactoryProvidesAdapter extends ProvidesBinding<HappierMultipartRequest.Factory> implements Provider<HappierMultipartRequest.Factory> {
    private final ApplicationModule module;
    private Binding<HappierConfig> config;
    private Binding<UniversalParser> jsonParser;
    private Binding<HappierVolley> volley;
    private Binding<HappierPreferences> prefs;

    public ProvideHappierMultipartRequestFactoryProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.net.HappierMultipartRequest$Factory", false, "com.dalvofen.android.injection.ApplicationModule", "provideHappierMultipartRequestFactory");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
      jsonParser = (Binding<UniversalParser>) linker.requestBinding("com.dalvofen.android.api.models.parsers.UniversalParser", ApplicationModule.class, getClass().getClassLoader());
      volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", ApplicationModule.class, getClass().getClassLoader());
      prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(config);
      getBindings.add(jsonParser);
      getBindings.add(volley);
      getBindings.add(prefs);
    }

    @Override public HappierMultipartRequest.Factory get() {
      return module.provideHappierMultipartRequestFactory(config.get(), jsonParser.get(), volley.get(), prefs.get());
    }

  }

  /**
   * Unscoped. Each request asks the application for its Resources again.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      super("android.content.res.Resources", false, "com.dalvofen.android.injection.ApplicationModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }

  }

  /**
   * Unscoped system-service binding. The ImageEditor adapter below requests it.
   */
  public static final class ProvideWindowManagerProvidesAdapter extends ProvidesBinding<WindowManager> implements Provider<WindowManager> {
    private final ApplicationModule module;

    public ProvideWindowManagerProvidesAdapter(ApplicationModule module) {
      super("android.view.WindowManager", false, "com.dalvofen.android.injection.ApplicationModule", "provideWindowManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public WindowManager get() {
      return module.provideWindowManager();
    }

  }

  /**
   * Unscoped. Each request asks the application for its ContentResolver again.
   */
  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> implements Provider<ContentResolver> {
    private final ApplicationModule module;

    public ProvideContentResolverProvidesAdapter(ApplicationModule module) {
      super("android.content.ContentResolver", false, "com.dalvofen.android.injection.ApplicationModule", "provideContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override public ContentResolver get() {
      return module.provideContentResolver();
    }

  }

  /**
   * Unscoped: each injection builds a new ImageEditor. On each of those calls get also triggers
   * fresh lookups of the unscoped WindowManager, ContentResolver and ActivityManager bindings.
   */
  public static final class ProvideImageEditorProvidesAdapter extends ProvidesBinding<ImageEditor> implements Provider<ImageEditor> {
    private final ApplicationModule module;
    private Binding<HappierConfig> happierConfig;
    private Binding<WindowManager> windowManager;
    private Binding<ContentResolver> contentResolver;
    private Binding<ActivityManager> activityManager;

    public ProvideImageEditorProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.utilities.ImageEditor", false, "com.dalvofen.android.injection.ApplicationModule", "provideImageEditor");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      happierConfig = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", ApplicationModule.class, getClass().getClassLoader());
      contentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", ApplicationModule.class, getClass().getClassLoader());
      activityManager = (Binding<ActivityManager>) linker.requestBinding("android.app.ActivityManager", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(happierConfig);
      getBindings.add(windowManager);
      getBindings.add(contentResolver);
      getBindings.add(activityManager);
    }

    @Override public ImageEditor get() {
      return module.provideImageEditor(happierConfig.get(), windowManager.get(), contentResolver.get(), activityManager.get());
    }

  }

  /**
   * Unscoped system-service binding with no dependencies.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager> implements Provider<InputMethodManager> {
    private final ApplicationModule module;

    public ProvideInputMethodManagerProvidesAdapter(ApplicationModule module) {
      super("android.view.inputmethod.InputMethodManager", false, "com.dalvofen.android.injection.ApplicationModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public InputMethodManager get() {
      return module.provideInputMethodManager();
    }

  }

  /**
   * Unscoped, but it reads the loader from the singleton HappierVolley, so every call returns
   * whatever that one object's getImageLoader gives.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<com.android.volley.toolbox.ImageLoader> implements Provider<com.android.volley.toolbox.ImageLoader> {
    private final ApplicationModule module;
    private Binding<HappierVolley> volley;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.android.volley.toolbox.ImageLoader", false, "com.dalvofen.android.injection.ApplicationModule", "provideImageLoader");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requesting HappierVolley here links its own config and ActivityManager dependencies as
      // well.
      volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(volley);
    }

    @Override public com.android.volley.toolbox.ImageLoader get() {
      return module.provideImageLoader(volley.get());
    }

  }

  /**
   * Scoped binding for the universal image loader. The module method returns that library's shared
   * instance, so caching here only keeps the reference.
   */
  public static final class ProvideUImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideUImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", true, "com.dalvofen.android.injection.ApplicationModule", "provideUImageLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      return module.provideUImageLoader();
    }

  }

  /**
   * Scoped. Because it depends on HappierApi, requesting this binding links the whole HappierApi
   * chain described above, as well as HappierVolley and the universal image loader.
   */
  public static final class ProvideHappierImagePreloaderProvidesAdapter extends ProvidesBinding<HappierImagePreloader> implements Provider<HappierImagePreloader> {
    private final ApplicationModule module;
    private Binding<ImageLoader> imageLoader;
    private Binding<HappierVolley> volley;
    private Binding<HappierApi> api;

    public ProvideHappierImagePreloaderProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.utilities.HappierImagePreloader", true, "com.dalvofen.android.injection.ApplicationModule", "provideHappierImagePreloader");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoader", ApplicationModule.class, getClass().getClassLoader());
      volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", ApplicationModule.class, getClass().getClassLoader());
      api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(imageLoader);
      getBindings.add(volley);
      getBindings.add(api);
    }

    @Override public HappierImagePreloader get() {
      return module.provideHappierImagePreloader(imageLoader.get(), volley.get(), api.get());
    }

  }

  /**
   * Scoped, with HappierApi as its only dependency. The CourseReminders instance therefore works
   * through the same cached HappierApi as every other consumer in the graph.
   */
  public static final class ProvideCourseRemindersProvidesAdapter extends ProvidesBinding<CourseReminders> implements Provider<CourseReminders> {
    private final ApplicationModule module;
    private Binding<HappierApi> api;

    public ProvideCourseRemindersProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.ui.notifications.device.CourseReminders", true, "com.dalvofen.android.injection.ApplicationModule", "provideCourseReminders");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(api);
    }

    @Override public CourseReminders get() {
      return module.provideCourseReminders(api.get());
    }

  }

  /**
   * Scoped, so every class injected from this graph gets the same Bus. Events posted on it reach
   * subscribers registered by any of them.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final ApplicationModule module;

    public ProvideBusProvidesAdapter(ApplicationModule module) {
      super("com.squareup.otto.Bus", true, "com.dalvofen.android.injection.ApplicationModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }

  }

  /**
   * Scoped. The system-service lookup runs once and later requests get the cached reference.
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> implements Provider<NotificationManager> {
    private final ApplicationModule module;

    public ProvideNotificationManagerProvidesAdapter(ApplicationModule module) {
      super("android.app.NotificationManager", true, "com.dalvofen.android.injection.ApplicationModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotificationManager get() {
      return module.provideNotificationManager();
    }

  }

  /**
   * Unscoped, so each injection calls the module method again and receives whatever the static
   * field it reads holds at that moment.
   */
  public static final class ProvidePendingNotificationServiceProvidesAdapter extends ProvidesBinding<PendingNotificationService> implements Provider<PendingNotificationService> {
    private final ApplicationModule module;

    public ProvidePendingNotificationServiceProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.utilities.PendingNotificationService", false, "com.dalvofen.android.injection.ApplicationModule", "providePendingNotificationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public PendingNotificationService get() {
      return module.providePendingNotificationService();
    }

  }

  /**
   * Scoped. It needs only HappierConfig and HappierPreferences, so it links the preferences chain
   * but not HappierApiClient or the request factories.
   */
  public static final class ProvideNewHappierApiClientProvidesAdapter extends ProvidesBinding<NewHappierApiClient> implements Provider<NewHappierApiClient> {
    private final ApplicationModule module;
    private Binding<HappierConfig> config;
    private Binding<HappierPreferences> prefs;

    public ProvideNewHappierApiClientProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.api.net.NewHappierApiClient", true, "com.dalvofen.android.injection.ApplicationModule", "provideNewHappierApiClient");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
      prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(config);
      getBindings.add(prefs);
    }

    @Override public NewHappierApiClient get() {
      return module.provideNewHappierApiClient(config.get(), prefs.get());
    }

  }

  /**
   * Scoped. Its api dependency is NewHappierApiClient, not HappierApiClient, so creating it links
   * the volley and preferences chains but not the HappierApi chain.
   */
  public static final class ProvideHappierEventLoggerProvidesAdapter extends ProvidesBinding<HappierEventLogger> implements Provider<HappierEventLogger> {
    private final ApplicationModule module;
    private Binding<NewHappierApiClient> api;
    private Binding<HappierConfig> config;
    private Binding<HappierVolley> volley;

    public ProvideHappierEventLoggerProvidesAdapter(ApplicationModule module) {
      super("com.dalvofen.android.tracking.HappierEventLogger", true, "com.dalvofen.android.injection.ApplicationModule", "provideHappierEventLogger");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      api = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", ApplicationModule.class, getClass().getClassLoader());
      config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", ApplicationModule.class, getClass().getClassLoader());
      volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(api);
      getBindings.add(config);
      getBindings.add(volley);
    }

    @Override public HappierEventLogger get() {
      // Arguments must follow provideHappierEventLogger's order: client, config, volley.
      return module.provideHappierEventLogger(api.get(), config.get(), volley.get());
    }

  }

}
