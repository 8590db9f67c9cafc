/*
 * Gson deserializer that picks the concrete lesson content class from the block_type field and
 * then has Gson read the same JSON object into that class. A missing or unknown block_type fails
 * before any class is chosen, and each known value maps to exactly one subclass.
 */
package com.dalvofen.android.api.models.parsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseAudioLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseExternalLinkLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseMarkupLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseMarkupWithImageLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseShareLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseVideoLessonContent;

import java.lang.reflect.Type;
import java.util.Locale;

public class CourseLessonContentAdapter implements JsonDeserializer<CourseLessonContent> {

    @Override
    public CourseLessonContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException when the element is not a JSON object, for example an
        // array.
        JsonObject obj = json.getAsJsonObject();
        // block_type is upper-cased before lookup, the same way whatever the device's locale, so
        // "markup_with_image" becomes MARKUP_WITH_IMAGE. An unknown value makes valueOf throw
        // IllegalArgumentException, and a missing field throws NullPointerException.
        CourseLessonContent.BlockType blockType = CourseLessonContent.BlockType
                .valueOf(obj.get("block_type").getAsString().toUpperCase(Locale.US));
        // Raw Class so one variable can hold any of the six subclasses before the generic
        // deserialize call.
        Class contentClass;

        switch (blockType) {
            case VIDEO:
                contentClass = CourseVideoLessonContent.class;
                break;

            case MARKUP:
                contentClass = CourseMarkupLessonContent.class;
                break;

            case SHARE:
                contentClass = CourseShareLessonContent.class;
                break;

            case AUDIO:
                contentClass = CourseAudioLessonContent.class;
                break;

            case MARKUP_WITH_IMAGE:
                contentClass = CourseMarkupWithImageLessonContent.class;
                break;

            case EXTERNAL_LINK:
                contentClass = CourseExternalLinkLessonContent.class;
                break;

            // Unreachable while each of the six constants has its own case; a new BlockType
            // constant added without a case would return null here rather than throwing.
            default:
                return null;
        }

        // Delegating with the concrete class lets Gson fill the subclass fields, such as markup or
        // video, together with the inherited title and id.
        return context.deserialize(obj, contentClass);
    }
}
