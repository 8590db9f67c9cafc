/*
 * Reads and writes ObjectId as a 24-character hex string, which deserialize splits into three
 * 8-character groups of 32 bits each for the ObjectId constructor. Writing relies on
 * ObjectId.hexString.
 */
package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalvofen.android.api.models.ObjectId;

import java.lang.reflect.Type;

public class ObjectIdAdapter implements JsonDeserializer<ObjectId>, JsonSerializer<ObjectId> {

    @Override
    public ObjectId deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
        if (json == null) {
            throw new JsonParseException("Gimme a JSON element to parse.");
        }

        String oid = json.getAsString();
        // Any other length is rejected before parsing, so each substring below is exactly 8
        // characters.
        if (oid.length() != 24) {
            throw new JsonParseException("ObjectId not the right length");
        }

        try {
            // Each group goes through Long.parseLong because values above 7fffffff overflow
            // Integer.parseInt; the int cast keeps the low 32 bits, so "ffffffff" becomes -1.
            return new ObjectId( (int)Long.parseLong(oid.substring(0,8), 16),
                                            (int)Long.parseLong(oid.substring(8,16), 16),
                                            (int)Long.parseLong(oid.substring(16), 16) );
        } catch (NumberFormatException nfe) {
            // Non-hex characters land here, and the message shows the three groups as they were
            // split.
            throw new JsonParseException("Couldn't parse object id " + oid.substring(0,8) +
                                         "," + oid.substring(8,16) + "," + oid.substring(16) +
                                         ".  Maybe it's not a hex string?");
        }
    }


    @Override
    public JsonElement serialize(ObjectId src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            throw new IllegalArgumentException("Null objectId, can't serialize.");
        }

        return new JsonPrimitive(src.hexString());
    }

}
