/*
 * Reads a last known position once, in the constructor. Without a location service or
 * fine-location permission, it reports that it cannot locate. Otherwise it tries the GPS provider
 * first, then the network provider.
 */
package com.fennotia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/** The device's last known position, from the GPS or the network provider. */
public class GPSTracker {

	private boolean canGetLocation = false;
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (lm.isProviderEnabled(provider)) {
				// Set as soon as a provider is enabled, even when that provider has no saved fix;
				// latitude and longitude then stay 0.0.
				canGetLocation = true;
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// Returning on the first fix keeps a GPS position ahead of a network one.
					return;
				}
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
