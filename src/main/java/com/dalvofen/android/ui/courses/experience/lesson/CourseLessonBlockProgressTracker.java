/*
 * Records, per content block id, the highest progress value reported during a lesson and posts
 * them all to the server on flush. track keeps the maximum for each block, and flush sends one
 * request per block for the course slug and day given at construction. The constructor needs an
 * injector so api is set before any flush.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.utilities.HLog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CourseLessonBlockProgressTracker {

    public final static int MEDIA_VIEWED_0 = 0;
    public final static int MEDIA_VIEWED_25 = 25;
    public final static int MEDIA_VIEWED_50 = 50;
    public final static int MEDIA_VIEWED_75 = 75;
    public final static int MEDIA_VIEWED_97 = 97;
    public final static int TEXT_VIEWED = 100;

    public final static int SHARE_VIEWED = 50;
    public final static int SHARE_CLICKED = 75;

    public final static int EXT_LINK_VIEWED = 50;
    public final static int EXT_LINK_CLICKED = 100;

    @Inject
    HappierApi api;
    private String courseSlug;
    private int day;

    public CourseLessonBlockProgressTracker(Injector injector, String courseSlug, int day) {
        injector.inject(this);
        this.courseSlug = courseSlug;
        this.day = day;
    }

    /**
     * Keyed by block id; a block appears once however many times it is tracked.
     */
    Map<String, Integer> blockProgressMap = new HashMap<>();

    public void track(CourseLessonContent content, int progress) {
        if(content != null) {
            Integer currentProgress = blockProgressMap.get(content.getId());
            if(currentProgress != null) {
                // Progress never drops: tracking 75 and then 25 keeps 75.
                blockProgressMap.put(content.getId(), Math.max(progress, currentProgress));
            } else {
                blockProgressMap.put(content.getId(), progress);
            }
        }
    }

    /**
     * Records 0, which adds an unseen block without lowering a stored value.
     */
    public void track(CourseLessonContent content) {
        track(content, MEDIA_VIEWED_0);
    }

    public void flush() {
        // The map is not cleared, so a later flush sends the same values again; failures are only
        // logged.
        for(String key : blockProgressMap.keySet()) {
            api.postCourseBlockProgress(courseSlug, day, key, blockProgressMap.get(key), NOPListener.INSTANCE, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HLog.e("error posting course block progress: " + error);
                }
            });
        }
    }
}
