/*
 * Converts between an Android Location and a JSON object holding a coords pair, an accy accuracy
 * and an optional name map, going through the private HappierLocation shape. Reading turns names
 * into Location extras and maps missing or malformed coords to the shared NO_LOCATION. Writing
 * emits only coords and accuracy, so names do not survive a round trip.
 */
package com.dalvofen.android.api.models.parsers;

import android.location.Location;
import android.os.Bundle;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.dalvofen.android.utilities.HLog;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LocationAdapter implements JsonDeserializer<android.location.Location>, JsonSerializer<android.location.Location> {
    public static final String EXTRA_LOC_NAME_PREFIX = "location_name_";
    /**
     * One instance is shared by every invalid parse, so anything that changes it changes what
     * later invalid parses return.
     */
    public static final Location NO_LOCATION = new Location("HappierAPI");


    @Override
    public android.location.Location deserialize(JsonElement json, Type typeOfT,
                                                 JsonDeserializationContext context) throws JsonParseException {
        if (json == null) {
            return null;
        }

        HappierLocation loc = context.deserialize(json, HappierLocation.class);
        if (loc == null) {
            throw new JsonParseException("Couldn't deserialize location from JSON: " + json);
        }

        if (loc.isInvalid()) {
            HLog.v("Parsed location was missing.  Assuming unset location");
            return NO_LOCATION;
        }

        Location outLoc = new Location("HappierAPI");
        // Coords are longitude first, so [-122.4, 37.8] gives longitude -122.4 and latitude 37.8.
        outLoc.setLongitude(loc.coords.get(0));
        outLoc.setLatitude(loc.coords.get(1));
        // accy is 0 when absent, since it is a primitive float.
        outLoc.setAccuracy(loc.accy);

        Bundle locationNames = new Bundle();
        if (loc.name != null) {
            for (Map.Entry<String, Object> nameAndValue : loc.name.entrySet()) {
                // Each name entry becomes a string extra, so {"en": "Park"} is stored under
                // location_name_en as "Park"; a null value makes toString throw
                // NullPointerException.
                locationNames.putString(EXTRA_LOC_NAME_PREFIX + nameAndValue.getKey(),
                                        nameAndValue.getValue().toString());
            }
        }
        outLoc.setExtras(locationNames);
        return outLoc;
    }

    @Override
    public JsonElement serialize(android.location.Location src, Type typeOfSrc, JsonSerializationContext context) {
        HappierLocation hloc = new HappierLocation();
        hloc.coords = Arrays.asList(src.getLongitude(), src.getLatitude());
        hloc.accy = src.getAccuracy();

        return context.serialize(hloc);
    }

    private static class HappierLocation {
        @Expose
        public float accy;

        @Expose
        public List<Double> coords;

        @Expose
        public Map<String, Object> name;

        /**
         * Exactly two values are required, so a third value, such as an altitude, also counts as
         * invalid.
         */
        public boolean isInvalid() {
            return coords == null || coords.size() != 2;
        }
    }
}
