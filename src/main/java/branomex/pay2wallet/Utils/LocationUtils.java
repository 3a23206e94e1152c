package branomex.pay2wallet.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Keeps the device position for a screen: starts from the last known fix of the GPS or network
 * provider and follows their updates until stopListener().
 */
public class LocationUtils implements LocationListener {

    // A bill only needs a rough position, so sparse updates are enough.
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private final LocationManager locationManager;
    private Location location;
    private boolean listening;

    public LocationUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        startListening();
    }

    /**
     * True when a position is known or a provider is on to deliver one.
     */
    public boolean canGetLocation() {
        // The permission may have been granted after construction (runtime prompt).
        if (!listening) {
            startListening();
        }
        return listening && (location != null
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 0.0 while no position is known.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void stopListener() {
        locationManager.removeUpdates(this);
        listening = false;
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        boolean fine = isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS needs the fine permission, the network provider either one. GPS goes first, so its
        // more precise last fix is preferred.
        if (fine) {
            listen(LocationManager.GPS_PROVIDER);
        }
        if (fine || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            listen(LocationManager.NETWORK_PROVIDER);
        }
    }

    @SuppressLint("MissingPermission")
    private void listen(String provider) {
        // Asking a provider the device lacks throws.
        if (!locationManager.getAllProviders().contains(provider)) {
            return;
        }
        // A disabled provider is asked too: updates start once the user turns it on.
        locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
        listening = true;
        if (location == null) {
            location = locationManager.getLastKnownLocation(provider);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    // Required by LocationListener before API 29; provider state is read in canGetLocation().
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
