package com.dalvofen.android.ui.main;

import com.android.volley.Response;
import com.dalvofen.android.api.models.courses.CourseProgress;
import com.dalvofen.android.api.net.NOPListener;

class MainActivityPresenterImpl$3 implements Response.Listener<CourseProgress> {
   final MainActivityPresenterImpl this$0;

   MainActivityPresenterImpl$3(MainActivityPresenterImpl this$0) {
      this.this$0 = this$0;
   }

   /**
    * Refetches the active course first, then loads the user for tracking. The two requests are
    * independent.
    */
   public void onResponse(CourseProgress progress) {
      MainActivityPresenterImpl.access$200(this.this$0);
      // User fetch failures go to NOPListener.
      this.this$0.api.getCurrentUser(new MainActivityPresenterImpl$3$1(this), NOPListener.INSTANCE);
   }
}
