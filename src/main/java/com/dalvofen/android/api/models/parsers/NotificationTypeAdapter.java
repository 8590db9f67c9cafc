/*
 * Maps NotificationType to and from hyphenated lower-case JSON strings, such as
 * "comment-on-moment" for COMMENT_ON_MOMENT; the US locale keeps the casing the same whatever the
 * device's locale.
 */
package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalvofen.android.api.models.notifications.NotificationType;

import java.lang.reflect.Type;
import java.util.Locale;

public class NotificationTypeAdapter implements JsonDeserializer<NotificationType>, JsonSerializer<NotificationType> {

    /**
     * Plain factory; the adapter holds no state, so each call returns an independent instance.
     */
    public static NotificationTypeAdapter newInstance() {
        return new NotificationTypeAdapter();
    }

    @Override
    public NotificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Hyphens and underscores both end up as underscores and case is ignored, so
        // "Friend-Request" also parses; an unmatched name makes valueOf throw
        // IllegalArgumentException.
        String typeNorm = json.getAsString().replaceAll("\\-","_").toUpperCase(Locale.US);
        return NotificationType.valueOf(typeNorm);
    }

    @Override
    public JsonElement serialize(NotificationType src, Type typeOfSrc, JsonSerializationContext context) {
        String typeNorm = src.toString().replaceAll("_","-").toLowerCase(Locale.US);
        return new JsonPrimitive(typeNorm);
    }
}
