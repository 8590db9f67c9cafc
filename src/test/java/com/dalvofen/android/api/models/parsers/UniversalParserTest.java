/*
 * Exercises UniversalParser and the Gson that UniversalParser.configure returns. Feed items pick
 * their class from sub_type and are shared by _id, and a repeated _id merges by updated_at. Dates
 * are epoch seconds, ObjectIds are 24 hex digits and locations read longitude first. Lesson blocks
 * resolve by block_type even under a Turkish locale, and nested config JSON flattens into dotted
 * Properties keys.
 */
package com.dalvofen.android.api.models.parsers;

import static org.junit.Assert.*;

import android.location.Location;

import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.models.community.Inspiration;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseMarkupWithImageLessonContent;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseVideoLessonContent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class UniversalParserTest {

    /**
     * One author object is embedded in every item, so all items carry the same user _id.
     */
    private static final String USER = "{\"_id\":\"5500000000000000000000aa\",\"updated_at\":100,\"created_at\":100,\"first_name\":\"Ann\"}";

    /**
     * updatedAt fills both updated_at and created_at, so an item's age in the feed follows it.
     */
    private static String moment(String id, long updatedAt, String text) {
        return "{\"_id\":\"" + id + "\",\"updated_at\":" + updatedAt + ",\"sub_type\":\"moment\",\"text\":\"" + text
                + "\",\"created_at\":" + updatedAt + ",\"user\":" + USER + "}";
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty ObjectRegistry
     * and no _id carries over.
     */
    private final UniversalParser parser = new UniversalParser(new ObjectRegistry());

    @Test
    public void feedItemsBecomeMomentsOrInspirationsAndAreInternedById() {
        String feed = "{\"sort_field\":\"created_at\",\"feed\":[" + moment("5500000000000000000000b1", 200, "first")
                + ",{\"_id\":\"5500000000000000000000b2\",\"updated_at\":150,\"sub_type\":\"inspiration\",\"created_at\":150,\"user\":" + USER + "}"
                + ",{\"_id\":\"5500000000000000000000b3\",\"updated_at\":120,\"created_at\":120,\"user\":" + USER + "}]}";
        Feed parsed = parser.fromJson(feed, Feed.class);

        assertTrue(parsed.getFeed().get(0) instanceof Moment);
        assertTrue(parsed.getFeed().get(1) instanceof Inspiration);
        // No sub_type reads as a moment.
        assertTrue(parsed.getFeed().get(2) instanceof Moment);
        // 120 is the smallest created_at of 200, 150 and 120. Times 1000 it gives the Date's
        // 120000 milliseconds.
        assertEquals(new Date(120 * 1000L), Feed.getOldestTimestamp(parsed));

        // The same _id parsed again is the same object.
        Feed again = parser.fromJson(feed, Feed.class);
        // assertSame rather than equals: the second parse hands back the very instance the first
        // one made.
        assertSame(parsed.getFeed().get(0), again.getFeed().get(0));
    }

    @Test
    public void theNewerUpdatedAtWinsTheMerge() {
        Moment kept = parser.fromJson(moment("5500000000000000000000c1", 300, "newer"), Moment.class);

        // The same _id with an older updated_at (200 under 300) returns the kept object unchanged,
        // so its text stays "newer".
        Moment older = parser.fromJson(moment("5500000000000000000000c1", 200, "older"), Moment.class);
        assertSame(kept, older);
        assertEquals("newer", kept.getText());

        // The return value is dropped on purpose, since the newer text at 400 must show through
        // the reference already held.
        parser.fromJson(moment("5500000000000000000000c1", 400, "newest"), Moment.class);
        assertEquals("newest", kept.getText());
    }

    @Test
    public void datesAreEpochSecondsAndIdsAre24HexDigits() {
        Gson gson = UniversalParser.configure();
        // 1.5 seconds reads as 1500 ms, and 1500500 ms writes as 1500.5 seconds, so fractions
        // survive both ways.
        assertEquals(new Date(1500), gson.fromJson("1.5", Date.class));
        assertEquals("1500.5", gson.toJson(new Date(1500500)));

        ObjectId id = gson.fromJson("\"5500000000000000000000AB\"", ObjectId.class);
        // Upper-case hex is accepted on reading and written back lower-case.
        assertEquals("\"5500000000000000000000ab\"", gson.toJson(id));
        try {
            // Only 8 of the required 24 digits. Either exception type counts as a rejection.
            gson.fromJson("\"55000000\"", ObjectId.class);
            fail("a short id must not parse");
        } catch (JsonParseException | IllegalArgumentException expected) {
        }
    }

    @Test
    public void locationsReadLongitudeFirstAndMissingCoordsMeanNoLocation() {
        Gson gson = UniversalParser.configure();
        // coords is [longitude, latitude], so 13.4 becomes the longitude. Each localized name
        // lands in the extras under EXTRA_LOC_NAME_PREFIX plus its locale key.
        Location loc = gson.fromJson("{\"coords\":[13.4,52.5],\"accy\":20,\"name\":{\"en_US\":\"Berlin\"}}", Location.class);
        assertEquals(13.4, loc.getLongitude(), 1e-9);
        assertEquals(52.5, loc.getLatitude(), 1e-9);
        assertEquals("Berlin", loc.getExtras().getString(LocationAdapter.EXTRA_LOC_NAME_PREFIX + "en_US"));

        // A coords array holding one number gives the shared NO_LOCATION instance, not null or a
        // half-filled Location.
        assertSame(LocationAdapter.NO_LOCATION, gson.fromJson("{\"coords\":[1.0],\"accy\":1}", Location.class));
    }

    @Test
    public void lessonBlocksBecomeTheirBlockTypesClass() {
        Gson gson = UniversalParser.configure();
        CourseLessonContent video = gson.fromJson("{\"block_type\":\"video\",\"id\":\"b1\",\"title\":\"Watch\","
                + "\"video\":{\"url\":\"http://x/v.mp4\",\"placeholder_image_url\":\"http://x/p.png\"}}", CourseLessonContent.class);
        assertTrue(video instanceof CourseVideoLessonContent);

        CourseLessonContent image = gson.fromJson("{\"block_type\":\"markup_with_image\",\"id\":\"b2\",\"markup\":\"Hi\","
                + "\"image\":{\"url\":\"http://x/i.png\"}}", CourseLessonContent.class);
        assertTrue(image instanceof CourseMarkupWithImageLessonContent);

        try {
            gson.fromJson("{\"block_type\":\"quiz\",\"id\":\"b3\"}", CourseLessonContent.class);
            fail("an unknown block type must not parse");
        } catch (RuntimeException expected) {
        }

        // on a device set to Turkish, where "i" upper-cases to a dotted capital I
        Locale device = Locale.getDefault();
        // The block type must still resolve when the default locale upper-cases "i" to a dotted
        // capital. The finally restores the previous locale so later tests are unaffected.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertTrue(gson.fromJson("{\"block_type\":\"video\",\"id\":\"b4\"}", CourseLessonContent.class) instanceof CourseVideoLessonContent);
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void configNullsLeaveTheirKeysUnset() {
        // Nested keys join with dots and array elements by index, so "d":[null,2] yields d.1=2.
        // The nulls under a.b and d.0 leave those keys unset.
        Properties properties = UniversalParser.configure().fromJson("{\"a\":{\"b\":null,\"c\":\"x\"},\"d\":[null,2]}", Properties.class);
        assertEquals("x", properties.getProperty("a.c"));
        assertEquals("2", properties.getProperty("d.1"));
        assertFalse(properties.containsKey("a.b"));
    }
}
