package com.dalvofen.android.utilities;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Temporary image files on external storage, where the camera app can write a photo for us.
 */
public class TempFile {

    private TempFile() {}

    /**
     * Creates a new empty file named after the prefix, e.g. "temp123456.jpg". Returns null if the
     * file cannot be created.
     */
    public static Uri getNewTempFile(String prefix) {
        try {
            File file = File.createTempFile(prefix, ".jpg", Environment.getExternalStorageDirectory());
            return Uri.fromFile(file);
        } catch (IOException e) {
            HLog.e("Couldn't create temp file", e);
            return null;
        }
    }

    /**
     * Deletes a file made by getNewTempFile. A null Uri (no temp file) is ignored.
     */
    public static void deleteTempFile(Uri uri) {
        if (uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.exists() && !file.delete()) {
                HLog.w("Couldn't delete temp file " + uri);
            }
        }
    }
}
