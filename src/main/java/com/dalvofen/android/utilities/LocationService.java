package com.dalvofen.android.utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's most recent known location, without waiting for a new fix.
 */
public class LocationService {

    public LocationService() {}

    /**
     * The newest last-known location over all enabled providers, or null if there is none or the
     * app may not read the location.
     */
    public Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            HLog.w("No permission to read the location", e);
        }
        return best;
    }
}
