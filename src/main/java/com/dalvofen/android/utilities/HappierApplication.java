package com.dalvofen.android.utilities;

import android.app.Application;

import com.dalvofen.android.injection.ApplicationModule;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.injection.ServiceModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.ObjectGraph;

/**
 * Builds the application graph (ApplicationModule with ServiceModule) that activities extend and
 * services inject from.
 */
public class HappierApplication extends Application implements Injector {

    // Read by ApplicationModule on every injection of PendingNotificationService.
    public static PendingNotificationService pendingNotificationService;

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new ApplicationModule(this), new ServiceModule());
        objectGraph.inject(this);

        // ApplicationModule hands out the shared Universal Image Loader, which must be set up once.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        pendingNotificationService = new PendingNotificationService();
        objectGraph.inject(pendingNotificationService);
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
