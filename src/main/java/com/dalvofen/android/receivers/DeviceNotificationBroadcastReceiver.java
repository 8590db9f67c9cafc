package com.dalvofen.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvofen.android.services.FireNotificationService;

/**
 * Target of the alarms set by NotificationCannon. The alarm's extras (the prebuilt notification,
 * its id and the preference that can switch it off) go on unchanged to FireNotificationService,
 * which posts it through NotificationCannon.fireNotification.
 */
public class DeviceNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent fireIntent = new Intent(intent);
        fireIntent.setClass(context, FireNotificationService.class);
        context.startService(fireIntent);
    }
}
