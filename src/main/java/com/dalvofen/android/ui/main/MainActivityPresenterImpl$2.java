package com.dalvofen.android.ui.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainActivityPresenterImpl$2 implements Response.ErrorListener {
   final MainActivityPresenterImpl this$0;

   MainActivityPresenterImpl$2(MainActivityPresenterImpl this$0) {
      this.this$0 = this$0;
   }

   /**
    * Hands every active-course failure to the presenter's shared error handling.
    */
   public void onErrorResponse(VolleyError error) {
      this.this$0.onGetActiveCourseError(error);
   }
}
