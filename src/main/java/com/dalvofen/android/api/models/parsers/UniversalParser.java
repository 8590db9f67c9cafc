package com.dalvofen.android.api.models.parsers;

import android.location.Location;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.HappierObjectContainer;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.AccountType;
import com.dalvofen.android.api.models.community.BannerContent;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.FollowStatus;
import com.dalvofen.android.api.models.community.MomentPrivacy;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.notifications.NotificationType;
import com.dalvofen.android.api.net.requests.SendInvitationRequestBody;
import com.dalvofen.android.api.net.responses.SendInvitationResponse;
import com.dalvofen.android.utilities.HLog;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles parsing arbitrary objects from and to JSON.
 * 
 * Provides Gson singleton instance and convenience methods equivalent to Gson methods.
 * 
 * Provides a convenience method closer to the Gson.fromJson method which handles interning of parsed objects.
 */
@Singleton
public class UniversalParser {

    /**
     * Built once when the class loads. The static toJson and toJsonTree use it without any
     * injected instance.
     */
    private static final Gson INSTANCE = configure();

    private final ObjectRegistry registry;
    
    @Inject
    public UniversalParser(ObjectRegistry registry) {
        this.registry = registry;
    }
    
    /**
     * Returns an instance of Gson configured with the app's type adapters.
     */
    public static Gson configure() {
        // Only @Expose fields are read or written, so a new model field needs that annotation.
        // Null fields are written as JSON null. A field fooBar maps to "foo_bar". Each adapter
        // applies to its exact registered type only.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(ObjectId.class, new ObjectIdAdapter())
                .registerTypeAdapter(FeedItem.class, new FeedItemGsonAdapter())
                .registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapter(Properties.class, new PropertiesAdapter())
                .registerTypeAdapter(Location.class, new LocationAdapter())
                .registerTypeAdapter(BannerContent.BannerContentSlot.class, EnumAdapter.newInstance(BannerContent.BannerContentSlot.class))
                .registerTypeAdapter(AccountType.class, EnumAdapter.newInstance(AccountType.class))
                .registerTypeAdapter(FollowStatus.class, EnumAdapter.newInstance(FollowStatus.class))
                .registerTypeAdapter(MomentPrivacy.class, EnumAdapter.newInstance(MomentPrivacy.class))
                .registerTypeAdapter(User.Gender.class, EnumAdapter.newInstance(User.Gender.class))
                .registerTypeAdapter(FeedItem.SubType.class, EnumAdapter.newInstance(FeedItem.SubType.class))
                .registerTypeAdapter(Notification.NotificationStatus.class, EnumAdapter.newInstance(Notification
                        .NotificationStatus.class))
                .registerTypeAdapter(SendInvitationResponse.Status.class, EnumAdapter
                        .newInstance(SendInvitationResponse.Status.class))
                .registerTypeAdapter(SendInvitationRequestBody.Channel.class, EnumAdapter
                        .newInstance(SendInvitationRequestBody.Channel.class))
                .registerTypeAdapter(SendInvitationRequestBody.Method.class, SendInviteMethodEnumAdapter.newInstance())
                .registerTypeAdapter(NotificationType.class, NotificationTypeAdapter.newInstance())
                .registerTypeAdapter(CourseLessonContent.class, new CourseLessonContentAdapter())
                .registerTypeAdapter(CourseLessonContent.BlockType.class, EnumAdapter.newInstance(CourseLessonContent.BlockType.class))
                .create();

        // Each call builds a new Gson. Only INSTANCE is shared.
        return gson;
    }
    
    /**
     * Convenience wrapper method for Gson.toJson.
     */
    public static String toJson(Object src) {
        return INSTANCE.toJson(src);
    }

    /**
     * Convenience wrapper method for Gson.toJsonTree.
     */
    public static JsonElement toJsonTree(Object src) {
        return INSTANCE.toJsonTree(src);
    }

    /**
     * Convenience method comprised of the following elements:
     *  - Parses JSON string using Gson to instantiate desired type.
     *  - Calls internChildren if it's a HappierObjectContainer.
     *  - Interns the result through ObjectRegistry if it's a HappierObject.
     */
    public <T> T fromJson(String json, Type objectClass) {
        // The whole JSON body goes to the verbose log.
        HLog.v("UniversalParser deserializing " + json);

        // Gson returns null for an empty string or the literal null, and that reaches the null
        // branch below.
        T deserialized = INSTANCE.fromJson(json, objectClass);

        // Intern contained objects first.
        if(deserialized instanceof HappierObjectContainer) {
            HappierObjectContainer container = (HappierObjectContainer)deserialized; // downcast
            container.internChildren(registry);
        }

        // An object that is both a container and a HappierObject goes through both steps, children
        // first.
        if(deserialized instanceof HappierObject) {
            HappierObject result = (HappierObject) deserialized; // downcast
            // Intern this object through the registry.
            @SuppressWarnings("unchecked") // downcasting a happier object with no information leaves it with the requested object type
            T object = (T) registry.intern(result);
            return object;

        } else {
            if(deserialized == null) {
                HLog.v("Not interning result object because it is null");
            } else {
                HLog.v("Not interning " + deserialized.getClass().getSimpleName() + " because it's not a HappierObject");
            }
        }

        return deserialized;
    }
}
