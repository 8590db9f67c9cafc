/*
 * Volley listener for Course results whose callbacks do nothing until a subclass overrides them.
 */
package com.dalvofen.android.api.dal;

import com.android.volley.Response;
import com.dalvofen.android.api.models.courses.Course;

public class CourseResponseListener implements Response.Listener<Course> {
	@Override
	public void onResponse(Course course) {
	}
	public void onMarketingResponse(Course course) {
	}
}
