/*
 * Chooses between the Inspiration and Moment classes for a feed item by its sub_type string, then
 * has Gson read the whole object into the chosen class. A missing sub_type is logged as an error
 * and treated as a moment.
 */
package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Inspiration;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.utilities.HLog;

import java.lang.reflect.Type;

public class FeedItemGsonAdapter implements JsonDeserializer<FeedItem> {
    private static String SUBTYPE_FIELD = "sub_type";
    private static String SUBTYPE_DEFAULT = "moment";

    @Override
    public FeedItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jobj = json.getAsJsonObject();
        // The cast throws ClassCastException if sub_type holds an object, an array or JSON null
        // instead of a plain value.
        JsonPrimitive subtypeJson = (JsonPrimitive) jobj.get(SUBTYPE_FIELD);

        String subType = SUBTYPE_DEFAULT;
        if (subtypeJson != null) {
            subType = subtypeJson.getAsString();
        } else {
            HLog.e(SUBTYPE_FIELD + " field not found on feed item.  Defaulting to " + SUBTYPE_DEFAULT);
        }

        FeedItem converted;
        // The match is exact and case-sensitive; every other value, including "moment" and unknown
        // ones, yields a Moment.
        if (subType.equals("inspiration")) {
            converted = context.deserialize(jobj, Inspiration.class);
        } else {
            converted = context.deserialize(jobj, Moment.class);
        }

        return converted;
    }

}
