package com.dalvofen.android.utilities;

import android.content.res.Resources;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.parsers.PropertiesAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App settings read from JSON files in res/raw, flattened to dotted keys ({"a":{"b":1}} gives
 * a.b=1). The files are layered, later ones overriding earlier keys: global, then qa or prod
 * (by the useQa preference), then dev, which holds a developer's local overrides such as
 * auth_override.
 */
@Singleton
public class HappierConfig {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Properties.class, new PropertiesAdapter())
            .create();

    private final Resources resources;
    private volatile Properties properties;

    @Inject
    public HappierConfig(Resources resources, HappierPreferences prefs) {
        this.resources = resources;
        reloadProperties(prefs);
    }

    /**
     * Reads the files again, e.g. after the qa/prod switch changed.
     */
    public void reloadProperties(HappierPreferences prefs) {
        Properties loaded = new Properties();
        loaded.putAll(read(R.raw.global));
        loaded.putAll(read(prefs.useQa.get() ? R.raw.qa : R.raw.prod));
        loaded.putAll(read(R.raw.dev));
        HLog.d("Loaded " + loaded.size() + " config properties for " + (prefs.useQa.get() ? "qa" : "prod"));
        properties = loaded;
    }

    private Properties read(int rawResource) {
        try (InputStream in = resources.openRawResource(rawResource);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            Properties result = GSON.fromJson(reader, Properties.class);
            return result == null ? new Properties() : result;
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read config resource " + rawResource, e);
        }
    }

    /**
     * The value of the key, or null if no file sets it.
     */
    public String get(String key) {
        return properties.getProperty(key);
    }

    public String get(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    /**
     * The value as a float, or the default if it is unset or not a number.
     */
    public float getFloat(String key, float defaultValue) {
        String value = properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            HLog.w("Config value " + key + "=" + value + " is not a float");
            return defaultValue;
        }
    }
}
