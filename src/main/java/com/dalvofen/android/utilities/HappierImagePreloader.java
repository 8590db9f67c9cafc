package com.dalvofen.android.utilities;

import com.android.volley.Response;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.api.net.NOPListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Warms caches ahead of display: fetches a user through the API cache, then that user's avatar
 * into the Volley image cache.
 */
public class HappierImagePreloader {
    private final HappierVolley volley;
    private final HappierApi api;

    // The Universal Image Loader is accepted for the module's signature; avatars go through
    // Volley.
    public HappierImagePreloader(ImageLoader imageLoader, HappierVolley volley, HappierApi api) {
        this.volley = volley;
        this.api = api;
    }

    /**
     * Does nothing for a null id (e.g. a notification without a sender).
     */
    @SuppressWarnings("unchecked")
    public void preloadUserAvatar(ObjectId userId) {
        if (userId == null) {
            return;
        }
        api.getUser(userId, new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                volley.prefetchAvatar(user);
            }
        }, NOPListener.INSTANCE);
    }
}
