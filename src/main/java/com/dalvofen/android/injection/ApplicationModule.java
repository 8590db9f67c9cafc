/*
 * Supplies a Dagger 1 graph with the app's shared objects, all derived from one HappierApplication
 * instance: the application itself under three types, Android system services, a private
 * preferences file, and the networking, parsing, image, notification and tracking helpers built on
 * them. Methods marked @Singleton run once per graph and their result is reused; the others run on
 * every injection. Providers take other bindings as parameters, so asking for one object, such as
 * HappierApi, builds the objects it depends on first.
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

import com.android.volley.toolbox.ImageLoader;
import com.dalvofen.android.api.dal.DataAccessLayerImpl;
import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.api.net.HappierJsonRequest;
import com.dalvofen.android.api.net.HappierMultipartRequest;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.api.net.VolleySingleton;
import com.dalvofen.android.services.FireNotificationService;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.ui.utils.HappierController;
import com.dalvofen.android.utilities.HappierApplication;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierImagePreloader;
import com.dalvofen.android.utilities.HappierPreferences;
import com.dalvofen.android.utilities.ImageEditor;
import com.dalvofen.android.utilities.PendingNotificationService;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true allows bindings that nothing injects. The injects list names the classes whose
 * fields this graph fills in.
 */
@dagger.Module(injects = {HappierApplication.class, HappierController.class, PendingNotificationService.class, FireNotificationService.class}, library = true)
public class ApplicationModule {

    // Set only by the constructor and read by most provide methods; each of those methods that
    // uses it would fail on its first call if it were null.
    HappierApplication application;

    public ApplicationModule(HappierApplication application) {
        this.application = application;
    }

    @Provides Application provideApplication() {
        return application;
    }

    // Returns the same object as provideApplication and provideInjector, so @Singleton here does
    // not change identity. The qualifier keeps this binding apart from plain Context requests.
    @Provides @ForApplication @Singleton Context provideApplicationContext() {
        return application;
    }

    @Provides Injector provideInjector() {
        return application;
    }

    @Provides
    @ForApplication
    LayoutInflater provideLayoutInflater() {
        // getSystemService returns a plain Object, so each system-service provider casts it to the
        // type matching its constant.
        return (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    ActivityManager provideActivityManager() {
        return (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides @Singleton
    HappierVolley provideHappierVolley(HappierConfig config, ActivityManager activityManager) {
        // Builds the concrete VolleySingleton from the application, config and ActivityManager;
        // @Singleton keeps one instance per graph.
        return new VolleySingleton(application, config, activityManager);
    }

    @Provides @Singleton
    HappierApi provideHappierApi(HappierApiClient apiClient, HappierPreferences happierPreferences, ActivityManager activityManager) {
        return new DataAccessLayerImpl(apiClient, happierPreferences, activityManager);
    }

    @Provides @Singleton
    HappierPreferences provideHappierPreferences(SharedPreferences prefs, UniversalParser parser) {
        return new HappierPreferences(prefs, parser);
    }

    @Provides SharedPreferences provideSharedPreferences() {
        // Opens the preferences file under this fixed name in private mode. Android returns one
        // shared object per name within a process, so leaving this method unscoped still gives
        // every caller the same preferences.
        return application.getSharedPreferences("happier_preferences", Context.MODE_PRIVATE);
    }

    @Provides @Singleton UniversalParser provideUniversalParser(ObjectRegistry objectRegistry) {
        return new UniversalParser(objectRegistry);
    }

    @Provides @Singleton HappierApiClient provideHappierApiClient(HappierPreferences happierPreferences, HappierJsonRequest.Factory jsonRequestFactory,
                                                          HappierMultipartRequest.Factory multipartRequestFactory, HappierConfig happierConfig) {
        // The client is the only one of these helpers that also receives the application.
        return new HappierApiClient(application, happierPreferences, jsonRequestFactory, multipartRequestFactory, happierConfig);
    }

    @Provides HappierJsonRequest.Factory provideHappierJsonRequestFactory(HappierConfig config, UniversalParser jsonParser, HappierVolley volley,
                                                                  HappierPreferences happierPreferences) {
        // Unscoped, so each caller gets its own factory, built from the shared config, parser,
        // volley and preferences.
        return new HappierJsonRequest.Factory(config, jsonParser, volley, happierPreferences);
    }
    @Provides HappierMultipartRequest.Factory provideHappierMultipartRequestFactory(HappierConfig config, UniversalParser jsonParser,
                                                                       HappierVolley volley, HappierPreferences prefs) {
        return new HappierMultipartRequest.Factory(config, jsonParser, volley, prefs);
    }

    @Provides
    Resources provideResources() {
        return application.getResources();
    }

    @Provides
    WindowManager provideWindowManager() {
        return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides
    ContentResolver provideContentResolver() {
        return application.getContentResolver();
    }

    @Provides
    ImageEditor provideImageEditor(HappierConfig happierConfig, WindowManager windowManager, ContentResolver contentResolver,
                                   ActivityManager activityManager) {
        return new ImageEditor(happierConfig, windowManager, contentResolver, activityManager);
    }

    @Provides
    InputMethodManager provideInputMethodManager() {
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    ImageLoader provideImageLoader(HappierVolley volley) {
        // Hands out the Volley image loader owned by the HappierVolley singleton instead of
        // creating a new one.
        return volley.getImageLoader();
    }

    @Provides @Singleton
    com.nostra13.universalimageloader.core.ImageLoader provideUImageLoader() {
        // getInstance returns the library's process-wide loader; @Singleton only caches that
        // reference.
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    @Provides @Singleton
    HappierImagePreloader provideHappierImagePreloader(com.nostra13.universalimageloader.core.ImageLoader imageLoader, HappierVolley volley, HappierApi api) {
        return new HappierImagePreloader(imageLoader, volley, api);
    }

    @Provides @Singleton CourseReminders provideCourseReminders(HappierApi api) {
        return new CourseReminders(api);
    }

    @Provides @Singleton Bus provideBus() {
        // One Bus per graph, so objects that post events and objects that subscribe use the same
        // instance.
        return new Bus();
    }

    @Provides @Singleton NotificationManager provideNotificationManager() {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides PendingNotificationService providePendingNotificationService() {
        // Reads the application's static field on every injection, because this method is not
        // scoped.
        return HappierApplication.pendingNotificationService;
    }

    @Provides @Singleton NewHappierApiClient provideNewHappierApiClient(HappierConfig config, HappierPreferences prefs) {
        return new NewHappierApiClient(application, config, prefs);
    }

    @Provides @Singleton HappierEventLogger provideHappierEventLogger(NewHappierApiClient api, HappierConfig config, HappierVolley volley) {
        // Takes NewHappierApiClient, HappierConfig and HappierVolley along with the application;
        // all three arguments come from singleton-scoped or externally bound providers.
        return new HappierEventLogger(application, api, config, volley);
    }
}
