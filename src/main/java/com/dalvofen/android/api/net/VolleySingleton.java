/*
 * Owns the app's Volley request queue and an image loader whose in-memory bitmap LRU cache is
 * sized from the device memory class. It builds avatar URLs from a user's own image identifier, a
 * Facebook id, or a configured placeholder. It also loads bitmaps for callers through the loader.
 * The constructor sets cacheSizeBytes before calling createBitmapCache(), which reads it, so that
 * order must stay.
 */
package com.dalvofen.android.api.net;

import android.app.ActivityManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierConfig;

import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VolleySingleton extends HappierObject implements HappierVolley {
    /**
     * Width and height, in pixels, requested for Facebook profile pictures.
     */
    private static final int FACEBOOK_DIMENSION = 200;

    private HappierConfig happierConfig;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;
    private final int cacheSizeBytes;

    @Inject
    public VolleySingleton(
        Application application,
        HappierConfig happierConfig,
        ActivityManager activityManager) {

        // Turn on following redirects.
        HttpURLConnection.setFollowRedirects(true);

        this.happierConfig = happierConfig;
        // Fraction of the per-app heap given to bitmaps. It is 0.5 when the config key is absent.
        final float bitmapAllocation = this.happierConfig.getFloat(
            "memory_allocation.volley_bitmap_cache", 0.5f);
        final int memoryClassMB = activityManager.getMemoryClass();

        // With a memory class of 64 MB and 0.5: 0.5 * 64 * 1024 * 1024 = 33554432 bytes.
        cacheSizeBytes = (int)(bitmapAllocation * memoryClassMB * 1024 * 1024);
        requestQueue = Volley.newRequestQueue(application.getApplicationContext());
        imageLoader = new ImageLoader(
            requestQueue,
            createBitmapCache());
    }

    private BitmapLruCache createBitmapCache() {
        HLog.v("Creating volley bitmap cache of size " + cacheSizeBytes);
        return new BitmapLruCache(cacheSizeBytes);
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public String getUserAvatarImageUrlResizing(User user, boolean isResizing) {
        final HappierConfig conf = happierConfig;
        // The placeholder is returned for a null user, and for a user with neither an image
        // identifier nor a Facebook id.
        String url = conf.get("images.user_avatar.missing_url");

        if (user != null) {
            HLog.v("Getting user avatar image URL for " + user);
            String avatar_identifier = user.getImageIdentifier();
            // The user's own identifier takes precedence. The Facebook picture is used only when
            // the identifier is null.
            if (avatar_identifier == null) {
                HLog.v("User " + user.getId() + " has no avatar identifer.");
                String facebook_id = user.getFacebookId();
                if (!TextUtils.isEmpty(facebook_id)) {
                    HLog.v("User " + user.getId() + " is a Facebook user.");
                    url = "https://graph.facebook.com/" + facebook_id +
                        "/picture?return_ssl_resources=1&height=" + FACEBOOK_DIMENSION +
                        "&width=" + FACEBOOK_DIMENSION;
                }
            } else {
                url = getImageCdnUrl(conf, avatar_identifier);
                if (isResizing) {
                    // Drops the last four characters and appends "_s.jpg". For example,
                    // ".../ab/cd/abcd12.jpg" becomes ".../ab/cd/abcd12_s.jpg". The URL is assumed
                    // to end in ".jpg".
                    url = url.substring(0, url.length() - ".jpg".length())
                        + "_s.jpg";
                }

                HLog.v("User " + user.getId() + " has our own avatar, url=" + url);
            }
        }

        return url;
    }

    /** Where an uploaded image (an avatar or a moment's photo) lives on the image CDN. */
    public static String getImageCdnUrl(HappierConfig conf, String imageIdentifier) {
        String cdn_name = conf.get(
            "gates.aws.image_cdn_domain",
            "image-cdn.example");

        return "https://" + cdn_name +
            "/" + imageIdentifier.substring(0, 2) +
            "/" + imageIdentifier.substring(2, 4) +
            "/" + imageIdentifier;
    }

    @Override
    public String getUserAvatarImageUrl(User user){
        // Always asks for the resized variant.
        return getUserAvatarImageUrlResizing(user, true);
    }

    @Override
    public void prefetchAvatar(User user) {
        final String avatarUrl = getUserAvatarImageUrl(user);
        // Loading the avatar through the loader stores it in the bitmap cache, so a later request
        // for the same URL can be served from memory.
        imageLoader.get(
            avatarUrl,
            NOPListener.INSTANCE);
    }

    @Override
    public void bitmapFromUrl(
        String url,
        final Response.Listener<Bitmap> successListener,
        final Response.ErrorListener failureListener) {

        // Rejects a null or empty URL before anything is logged or queued.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Gimme a URL.");
        }

        HLog.v("getting bitmap from " + url + "...");

        imageLoader.get(
            url,
            new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader may call this at once with a null bitmap while the
                    // image is still loading; successListener hears only of the loaded bitmap.
                    if (response.getBitmap() != null) {
                        successListener.onResponse(response.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are passed on unchanged.
                    failureListener.onErrorResponse(error);
                }
            });
    }

    /**
     * ImageLoader checks this cache with getBitmap() before queuing a request and stores decoded
     * images with putBitmap().
     */
    private static class BitmapLruCache
        extends LruCache<String, Bitmap>
        implements ImageLoader.ImageCache {

        public BitmapLruCache(int sizeInBytes) {
            super(sizeInBytes);
        }


        /**
         * A 200x200 ARGB_8888 bitmap has 800 row bytes, so it counts 800 * 200 = 160000 bytes.
         */
        @Override
        protected int sizeOf(String s, Bitmap bitmap) {
            // Each entry counts its bytes against the capacity, and eviction happens once the
            // total exceeds it.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        @Override
        public Bitmap getBitmap(String bmp_url) {
            Bitmap bmp = get(bmp_url);
            if (bmp != null) {
                HLog.v("Retrieving bitmap from volley cache: " +
                    bmp.getWidth() + "x" + bmp.getHeight());
            } else {
                HLog.v("Volley cache miss: " + bmp_url);
            }

            return bmp;
        }

        @Override
        public void putBitmap(String bmp_url, Bitmap bitmap) {
            HLog.v("Adding bitmap to volley cache: " +
                bitmap.getWidth() + "x" + bitmap.getHeight());

            put(bmp_url, bitmap);
            // size() is in bytes because sizeOf() returns bytes, so dividing by 1024 gives
            // kilobytes.
            HLog.v("MEMORY: bitmap cache: " + (size() / 1024) + "k");
        }
    }
}
