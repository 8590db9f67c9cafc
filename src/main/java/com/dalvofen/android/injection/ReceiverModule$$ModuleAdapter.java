/*
 * Gives Dagger's runtime the single injection key, the empty static-injection and include lists,
 * and the flags for ReceiverModule, and creates that module through newModule.
 */
package com.dalvofen.android.injection;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for ReceiverModule.
 */
public final class ReceiverModule$$ModuleAdapter extends ModuleAdapter<ReceiverModule> {
  /**
   * Must stay equal to the class named in ReceiverModule's injects list.
   */
  private static final String[] INJECTS = {
      "members/com.dalvofen.android.ui.notifications.push.NotificationBroadcastReceiver",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public ReceiverModule$$ModuleAdapter() {
    super(ReceiverModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public ReceiverModule newModule() {
    return new ReceiverModule();
  }
}
