package com.dalvofen.android.utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rx.Observable;

/**
 * Reads text files from the app's assets.
 */
public class FileReader {

    private FileReader() {}

    /**
     * Emits the whole content of the asset file once, then completes. The file is read when the
     * Observable is subscribed to, on the subscribing thread.
     */
    public static Observable<String> readFile(Context context, String fileName) {
        final Context appContext = context.getApplicationContext();
        return Observable.create(subscriber -> {
            StringBuilder content = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(appContext.getAssets().open(fileName), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line).append('\n');
                }
            } catch (IOException e) {
                HLog.e("Couldn't read asset " + fileName, e);
                subscriber.onError(e);
                return;
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(content.toString());
                subscriber.onCompleted();
            }
        });
    }
}
