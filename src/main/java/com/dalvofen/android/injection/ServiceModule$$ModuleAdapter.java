/*
 * Supplies ServiceModule's two injection keys, its empty static-injection and include lists, and
 * its flags to Dagger's runtime, and builds the module through newModule.
 */
package com.dalvofen.android.injection;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for ServiceModule.
 */
public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
  /**
   * These keys must match ServiceModule's injects list and follow the annotation's order.
   */
  private static final String[] INJECTS = {
      "members/com.dalvofen.android.services.GcmRegistrationService",
      "members/com.dalvofen.android.services.GcmIntentService",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public ServiceModule$$ModuleAdapter() {
    super(ServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public ServiceModule newModule() {
    return new ServiceModule();
  }
}
