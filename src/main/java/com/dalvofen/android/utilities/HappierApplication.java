package com.dalvofen.android.utilities;

import android.app.Application;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.ApplicationModule;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.injection.ServiceModule;
import com.dalvofen.android.services.GcmRegistrationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Builds the application graph (ApplicationModule with ServiceModule) that activities extend and
 * services inject from.
 */
public class HappierApplication extends Application implements Injector {

    // Read by ApplicationModule on every injection of PendingNotificationService.
    public static PendingNotificationService pendingNotificationService;

    @Inject Bus bus;
    @Inject HappierApi api;

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new ApplicationModule(this), new ServiceModule());
        objectGraph.inject(this);
        bus.register(this);

        // ApplicationModule hands out the shared Universal Image Loader, which must be set up once.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        pendingNotificationService = new PendingNotificationService();
        objectGraph.inject(pendingNotificationService);
    }

    /**
     * GcmRegistrationService reports the device's registration id here (on the main thread); the
     * server needs it to push notifications to this user.
     */
    @Subscribe
    public void onGcmRegistered(GcmRegistrationService.GcmRegisteredEvent event) {
        api.registerGcmRegistrationId(event.getGcmRegistrationId(), NOPListener.INSTANCE, NOPListener.INSTANCE);
    }

    @Override
    public void inject(Object instance) {
        objectGraph.inject(instance);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }
}
