package com.dalvofen.android.ui.main;

import com.android.volley.Response;
import com.dalvofen.android.api.models.courses.Course;

/**
 * Success listener for the active-course request. It picks which main view to show from the
 * calling intent.
 */
class MainActivityPresenterImpl$1 implements Response.Listener<Course> {
   final MainActivityPresenterImpl this$0;

   MainActivityPresenterImpl$1(MainActivityPresenterImpl this$0) {
      this.this$0 = this$0;
   }

   public void onResponse(Course response) {
      // Does nothing once the view has been collected.
      if(MainActivityPresenterImpl.access$000(this.this$0).get() != null) {
         MainViewType viewType;
         if(MainActivityPresenterImpl.access$100(this.this$0) != null) {
            try {
               // The extra must be a string naming a MainViewType constant exactly. A missing or
               // unknown name falls back to ACTIVE_COURSE.
               viewType = MainViewType.valueOf(MainActivityPresenterImpl.access$100(this.this$0).getStringExtra("view_type"));
            } catch (IllegalArgumentException | NullPointerException e) {
               viewType = MainViewType.ACTIVE_COURSE;
            }
         } else {
            viewType = MainViewType.ACTIVE_COURSE;
         }

         ((MainView)MainActivityPresenterImpl.access$000(this.this$0).get()).showView(viewType);
      }

   }
}
