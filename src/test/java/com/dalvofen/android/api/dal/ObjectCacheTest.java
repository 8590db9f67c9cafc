/*
 * Checks that an ObjectCache built with a size limit of 2 stops counting an entry once it leaves.
 * That happens when a third add pushes it out or invalidate removes it. Such entries no longer
 * show in getObjects, isEmpty or isValid.
 */
package com.dalvofen.android.api.dal;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {

    @Test
    public void entriesThatLeaveTheCacheNoLongerCountInIt() {
        ObjectCache<String, String> cache = new ObjectCache<>(2, 60);
        cache.add("a", "first");
        cache.add("b", "second");
        cache.add("c", "third");
        // "a" went over the size limit; what is left is valid
        assertTrue(cache.isValid());
        assertEquals(Set.of("second", "third"), new HashSet<>(cache.getObjects()));

        cache.invalidate("b");
        cache.invalidate("c");
        assertTrue(cache.isEmpty());
        // An emptied cache reports not valid, and a single new add makes it valid again.
        assertFalse(cache.isValid());
        cache.add("a", "again");
        assertTrue(cache.isValid());
    }
}
