/*
 * Gson adapter whose two methods undo each other at millisecond precision: reading scales seconds
 * up and rounds, and writing divides milliseconds back into fractional seconds.
 */
package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Converts between Date objects and numeric JSON timestamps in seconds since the epoch.
 */
public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
        if (json == null) {
            throw new JsonParseException("Gimme a JSON element to parse.");
        }

        // Fractional seconds are kept, so 1500000000.25 becomes 1500000000250 ms after rounding; a
        // non-numeric string makes getAsDouble throw NumberFormatException.
        Double timestampSeconds = json.getAsDouble();
        return new Date( Math.round(timestampSeconds * 1000.0) );
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            throw new IllegalArgumentException("Null date given, can't serialize.");
        }

        // Dividing by 1000.0 rather than 1000 keeps the milliseconds, so 1500000000250 ms is
        // written as 1500000000.25.
        return new JsonPrimitive( src.getTime() / 1000.0 );
    }
}
