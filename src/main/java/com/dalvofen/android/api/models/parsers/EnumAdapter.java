package com.dalvofen.android.api.models.parsers;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalvofen.android.utilities.HLog;

import java.io.IOException;
import java.util.Locale;

/**
 * Writes an enum constant as its lowercase name (PUBLIC becomes "public") and reads names
 * case-insensitively. A name with no matching constant, or a JSON null, reads as null.
 */
public class EnumAdapter<E extends Enum<E>> extends TypeAdapter<E> {
    private final Class<E> enumClass;

    private EnumAdapter(Class<E> enumClass) {
        this.enumClass = enumClass;
    }

    public static <E extends Enum<E>> EnumAdapter<E> newInstance(Class<E> enumClass) {
        return new EnumAdapter<E>(enumClass);
    }

    @Override
    public void write(JsonWriter out, E value) throws IOException {
        // Registered adapters are not wrapped for nulls, so null is written here.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.name().toLowerCase(Locale.US));
        }
    }

    @Override
    public E read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String name = in.nextString();
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        HLog.w("Unknown " + enumClass.getSimpleName() + " value \"" + name + "\", reading it as null");
        return null;
    }
}
