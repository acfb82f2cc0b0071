/*
 * Location listener for CityFavorActivity that stops further updates as soon as the first location
 * arrives. Provider enable, disable and status events are ignored.
 */
package com.welrolix.app.dianpin;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
    
    final CityFavorActivity activity;
    
    LocationUpdateListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onLocationChanged(Location location) {
        // This unregisters activity.locationListener, so that field must hold this listener for
        // the removal to take effect.
        this.activity.locationManager.removeUpdates(this.activity.locationListener);
    }
    
    @Override
	public final void onProviderDisabled(String provider) {
    }
    
    @Override
	public final void onProviderEnabled(String provider) {
    }
    
    @Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
}
