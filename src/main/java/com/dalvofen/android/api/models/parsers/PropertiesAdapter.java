package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Maps object hierarchy into flat tree in properties.
 */
public class PropertiesAdapter implements JsonDeserializer<Properties> {

    /**
     * Walks one JSON value into flat keys: a null leaves the key unset (Properties holds no null),
     * a primitive stores its text, and objects and arrays recurse with a longer key.
     */
    private void parseElement(JsonElement elt, String prefix, Properties properties) {
        if(elt.isJsonNull()) {
            properties.remove(prefix);

        } else if(elt.isJsonPrimitive()) {
            JsonPrimitive prim = elt.getAsJsonPrimitive();

            // JsonPrimitive's value must be string, number or Boolean.
            // Only string should be set directly, otherwise it can have quote characters.
            if(prim.isString()) {
                properties.setProperty(prefix, prim.getAsString());
            } else {
                // Numbers and booleans keep their JSON text, for example 1.5 becomes "1.5" and
                // true becomes "true".
                properties.setProperty(prefix, prim.toString());
            }

        } else if(elt.isJsonObject()) {
            parseObject(elt.getAsJsonObject(), prefix, properties);

        } else if(elt.isJsonArray()) {
            parseArray(elt.getAsJsonArray(), prefix, properties);
        }
    }

    private void parseArray(JsonArray arr, String prefix, Properties properties) {
        for(int i = 0; i < arr.size(); i++) {
            // Sub-properties start with prefix followed by . and element number.
            String subPrefix = prefix + "." + i;
            parseElement(arr.get(i), subPrefix, properties);
        }
    }

    private void parseObject(JsonObject obj, String prefix, Properties properties) {
        Iterator<Map.Entry<String, JsonElement>> iter = obj.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry<String, JsonElement> subElt = iter.next();
            String subPrefix = subElt.getKey();
            // The prefix is null only at the root, so top-level keys stay bare: {"a":{"b":1}}
            // gives a.b=1.
            if(prefix != null) {
                // Sub-properties start with prefix followed by .
                subPrefix = prefix + "." + subPrefix;
            }
            // A literal key "a.b" and a nested a then b map to the same property, and the one
            // visited last is kept.
            parseElement(subElt.getValue(), subPrefix, properties);
        }
    }

    @Override
    public Properties deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The root must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject obj = json.getAsJsonObject();
        Properties res = new Properties();

        parseObject(obj, null, res);

        return res;
    }
}
