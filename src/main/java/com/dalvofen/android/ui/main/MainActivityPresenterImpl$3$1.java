package com.dalvofen.android.ui.main;

import com.android.volley.Response;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.utilities.HappierActivity;

/**
 * Records a course start once the current user has loaded.
 */
class MainActivityPresenterImpl$3$1 implements Response.Listener<User> {
   final MainActivityPresenterImpl$3 this$1;

   MainActivityPresenterImpl$3$1(MainActivityPresenterImpl$3 this$1) {
      this.this$1 = this$1;
   }

   /**
    * The event carries the user's lifecycle day and the same fixed course id string that was
    * restarted.
    */
   public void onResponse(User user) {
      ((HappierActivity)MainActivityPresenterImpl.access$300(this.this$1.this$0).get()).trackEvent(new HappierEvent.CourseStartedEvent(user.getLifecycleDay(), "attitude-gratitude"));
   }
}
