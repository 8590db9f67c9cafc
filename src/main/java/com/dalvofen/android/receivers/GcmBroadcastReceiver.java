package com.dalvofen.android.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalvofen.android.services.GcmIntentService;

/**
 * Receives GCM's push messages (com.google.android.c2dm.intent.RECEIVE) and hands each on, extras
 * unchanged, to GcmIntentService, holding a wake lock until the service is done with it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClass(context, GcmIntentService.class);
        startWakefulService(context, serviceIntent);
        setResultCode(Activity.RESULT_OK);
    }
}
