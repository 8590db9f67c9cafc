package com.dalvofen.android.utilities;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads picked or captured images at a size the screen can show, and shrinks them for upload.
 */
public class ImageEditor {
    private static final float DEFAULT_MAX_DIMENSION = 1024;

    private final HappierConfig config;
    private final WindowManager windowManager;
    private final ContentResolver contentResolver;
    private final ActivityManager activityManager;

    public ImageEditor(HappierConfig config, WindowManager windowManager, ContentResolver contentResolver,
                       ActivityManager activityManager) {
        this.config = config;
        this.windowManager = windowManager;
        this.contentResolver = contentResolver;
        this.activityManager = activityManager;
    }

    /**
     * Decodes the image, sampled down by a power of two until neither side exceeds the longer side
     * of the screen. Returns null if the image cannot be opened or decoded.
     */
    public Bitmap loadUri(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(uri, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                HLog.e("Couldn't decode image " + uri);
                return null;
            }

            Point screen = new Point();
            windowManager.getDefaultDisplay().getSize(screen);
            int maxSide = Math.max(screen.x, screen.y);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > maxSide
                    || bounds.outHeight / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            // Low-memory devices get half the bytes per pixel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activityManager.isLowRamDevice()) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            HLog.d("Loading " + bounds.outWidth + "x" + bounds.outHeight + " image with sample size " + options.inSampleSize);
            return decode(uri, options);
        } catch (IOException | SecurityException e) {
            HLog.e("Couldn't open image " + uri, e);
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = contentResolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("No content at " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so its longer side is at most the
     * configured images.upload.max_dimension. Smaller bitmaps are returned as they are.
     */
    public Bitmap resize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float maxDimension = config.getFloat("images.upload.max_dimension", DEFAULT_MAX_DIMENSION);
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide <= maxDimension) {
            return bitmap;
        }
        float scale = maxDimension / longerSide;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
