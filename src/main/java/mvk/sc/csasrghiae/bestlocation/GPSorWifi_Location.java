package mvk.sc.csasrghiae.bestlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Reads the device position from the GPS provider and, when allowed, the network provider. The
 * last known fix is used at once; updates are listened to until RemoveUpLocation is called.
 * Without the location permission (SecurityException) or an enabled provider there is no fix and
 * canGetLocation() is false.
 */
public class GPSorWifi_Location implements LocationListener {
    /**
     * Updates come at most once a minute (60000 ms) and only after a move of 10 metres.
     */
    private static final long MIN_TIME_UPDATES = 60000;
    private static final float MIN_DISTANCE_UPDATES = 10;

    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;

    /**
     * @param gpsOnly    ask the GPS provider only
     * @param useNetwork also ask the network (Wi-Fi / cell) provider, unless gpsOnly is set
     */
    public GPSorWifi_Location(Context context, boolean gpsOnly, boolean useNetwork) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service there is no position: canGetLocation stays false and the
        // getters return 0.
        if (locationManager == null)
            return;
        // GPS is read first, so its last known position wins over the network one.
        readProvider(LocationManager.GPS_PROVIDER);
        if (!gpsOnly && useNetwork)
            readProvider(LocationManager.NETWORK_PROVIDER);
    }

    private void readProvider(String provider) {
        try {
            if (!locationManager.isProviderEnabled(provider))
                return;
            // Updates are delivered on the main looper, so this constructor may run on a thread
            // without a Looper.
            locationManager.requestLocationUpdates(provider, MIN_TIME_UPDATES, MIN_DISTANCE_UPDATES, this, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            // The GPS fix, read first, is kept when both providers have one.
            if (last != null && location == null) {
                location = last;
                canGetLocation = true;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no fix from this one
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 when there is no position; check canGetLocation first, since 0,0 is also a real place.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * The manager holds this listener until this is called; call it when the screen stops using
     * the position.
     */
    public void RemoveUpLocation() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                // nothing was registered
            }
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // A null update is ignored and leaves the previous position.
        if (newLocation != null) {
            location = newLocation;
            canGetLocation = true;
        }
    }

    /**
     * Required by LocationListener; nothing here depends on provider status.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
