// Stand-in for AMap's AMapLocationClient (AMap's servers and a real device can't be had): the fix
// is the network provider's last known location from Android's LocationManager, and its address
// comes from Android's Geocoder. Error codes are AMap's: 12 no location permission, 13 no fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    /**
     * Kept but never used, whereas AMap's client sends its key to AMap's servers to authorise
     * location.
     */
    private static String apiKey;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Answers the listener once. */
    public void startLocation() {
        // Answers synchronously, inside this call, and only once, whereas AMap's client delivers
        // fixes asynchronously and keeps delivering them unless set to locate once.
        listener.onLocationChanged(locate());
    }

    /** Releases the client: it answers no more. */
    public void onDestroy() {
        listener = null;
    }

    private static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation failure = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        failure.errorCode = errorCode;
        failure.errorInfo = errorInfo;
        return failure;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(12, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (fix == null) {
            return failure(13, "no location fix");
        }
        AMapLocation result = new AMapLocation(fix);
        if (option.needAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.streetNum = address.getSubThoroughfare();
                    result.address = address.getAddressLine(0);
                    result.poiName = address.getFeatureName();
                    result.adCode = address.getPostalCode();
                }
            } catch (IOException e) {
                result.errorInfo = "no address: " + e.getMessage();
            }
        }
        return result;
    }
}
