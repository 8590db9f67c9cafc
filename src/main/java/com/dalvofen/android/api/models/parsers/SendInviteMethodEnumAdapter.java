/*
 * Converts SendInvitationRequestBody.Method values to and from JSON strings. Lowercase hyphenated
 * text maps to uppercase underscored constant names and back, so "a-b" reads as A_B and A_B writes
 * as "a-b".
 */
package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalvofen.android.api.net.requests.SendInvitationRequestBody;

import java.lang.reflect.Type;
import java.util.Locale;

public class SendInviteMethodEnumAdapter implements JsonDeserializer<SendInvitationRequestBody.Method>,
        JsonSerializer<SendInvitationRequestBody.Method> {
    public static SendInviteMethodEnumAdapter newInstance() {
        return new SendInviteMethodEnumAdapter();
    }

    @Override
    public SendInvitationRequestBody.Method deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // Locale.US keeps the case mapping the same whatever the device language is.
        String value = json.getAsString().toUpperCase(Locale.US).replace('-', '_');
        // An unknown name makes Enum.valueOf throw IllegalArgumentException, not
        // JsonParseException.
        return Enum.valueOf(SendInvitationRequestBody.Method.class, value);
    }

    @Override
    public JsonElement serialize(SendInvitationRequestBody.Method src, Type typeOfSrc, JsonSerializationContext
            context) {

        // toString gives the constant's name unless the enum overrides it.
        String value = src.toString().toLowerCase(Locale.US).replace('_', '-');
        return new JsonPrimitive(value);
    }
}
