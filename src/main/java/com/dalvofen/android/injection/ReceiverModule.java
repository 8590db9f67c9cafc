/*
 * Lets NotificationBroadcastReceiver be members-injected on a graph built over ActivityModule;
 * provides nothing itself.
 */
package com.dalvofen.android.injection;

import com.dalvofen.android.ui.notifications.push.NotificationBroadcastReceiver;

import dagger.Module;

@Module(
    addsTo = ActivityModule.class,
    library = true,
    injects = {
        NotificationBroadcastReceiver.class
    }
)
public class ReceiverModule {}
