/*
 * Lets the two GCM service classes be members-injected; unlike the other modules in this package,
 * it is checked against ApplicationModule rather than ActivityModule.
 */
package com.dalvofen.android.injection;

import com.dalvofen.android.services.GcmIntentService;
import com.dalvofen.android.services.GcmRegistrationService;

import dagger.Module;

@Module(
    addsTo = ApplicationModule.class,
    library = true,
    injects = {GcmRegistrationService.class, GcmIntentService.class}
)
public class ServiceModule {}
