package com.dalvofen.android.ui.main;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainActivityPresenterImpl$4 implements Response.ErrorListener {
   final MainActivityPresenterImpl this$0;

   MainActivityPresenterImpl$4(MainActivityPresenterImpl this$0) {
      this.this$0 = this$0;
   }

   /**
    * Shows the toast only while logged in. The value 1 is Toast.LENGTH_LONG.
    */
   public void onErrorResponse(VolleyError e) {
      if(this.this$0.api.isLoggedIn()) {
         Toast.makeText((Context)MainActivityPresenterImpl.access$300(this.this$0).get(), "Error connecting to Happier", 1).show();
      }

   }
}
