/*
 * Exposes AMap location and input-tip search to React Native through callbacks. requestLocation
 * builds a fresh single-shot location client per call, answers once and then destroys that client;
 * a successful fix is also kept in lastPos. searchTips centres its keyword search on an explicit
 * "longitude,latitude" string or, failing that, on lastPos, so an earlier successful location call
 * changes later search results. Both methods report an error as the callback's single argument and
 * a result as the second argument, with null first.
 */
package com.tormetor.client.extend;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class AMapModule extends ReactContextBaseJavaModule {

    /**
     * Latitude/longitude pair of the most recent successful fix.
     */
    private class Point {
        public double latitude;
        public double longitude;

        public Point(double lat, double lng) {
            this.latitude = lat;
            this.longitude = lng;
        }
    }

    /**
     * Written by requestLocation's listener and read by searchTips; null until a fix succeeds, and
     * afterwards only ever replaced, never cleared.
     */
    private Point lastPos = null;

    public AMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The key is set here, before requestLocation creates any AMapLocationClient.
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
    }

    @Override
    public String getName() {
        return "AMapModule";
    }

    @ReactMethod
    public void requestLocation(boolean needAddress, final Callback callback) {
        // A new client per call, so each call has its own listener, flag and callback.
        final AMapLocationClient locationClient = new AMapLocationClient(getReactApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        AMapLocationListener locationListener = new AMapLocationListener() {
            // A React Native callback may be invoked only once, so this flag drops any later
            // updates for this call.
            private boolean invoked = false;

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location is ignored without setting the flag, so the client stays alive
                // and a later non-null update still answers.
                if(invoked || amapLocation==null) return;
                else invoked = true;
                // The one answer is given, so this call's client is released.
                locationClient.onDestroy();
                if(amapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    // Error form is one string with the code and message joined by a newline, so
                    // code 4 with info "x" arrives as "4\nx".
                    callback.invoke(amapLocation.getErrorCode() + "\n" +
                            amapLocation.getErrorInfo());
                }else{
                    WritableMap result = Arguments.createMap();
                    result.putDouble("latitude", amapLocation.getLatitude());
                    result.putDouble("longitude", amapLocation.getLongitude());
                    // Kept for searchTips as its default search centre.
                    lastPos = new Point(amapLocation.getLatitude(), amapLocation.getLongitude());
                    WritableMap addr = Arguments.createMap();
                    addr.putString("province", amapLocation.getProvince());
                    addr.putString("cityCode", amapLocation.getCityCode());
                    addr.putString("city", amapLocation.getCity());
                    addr.putString("district", amapLocation.getDistrict());
                    addr.putString("adCode", amapLocation.getAdCode());
                    addr.putString("street", amapLocation.getStreet());
                    addr.putString("number", amapLocation.getStreetNum());
                    addr.putString("address", amapLocation.getAddress());
                    addr.putString("building", amapLocation.getPoiName());
                    // Address fields are nested under "info"; the top-level map holds only the
                    // coordinates.
                    result.putMap("info", addr);
                    callback.invoke(null, result);
                }
            }
        };
        locationClient.setLocationListener(locationListener);
        locationOption.setNeedAddress(needAddress);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Single-shot location; together with the invoked flag, each call answers its callback at
        // most once.
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(true);
        locationClient.setLocationOption(locationOption);
        // Returns at once; the answer arrives later through the listener.
        locationClient.startLocation();
    }

    @ReactMethod
    public void searchTips(String keyword, String city, String location, final Callback callback) {
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        if(location!=null && !location.isEmpty()) {
            // location is "longitude,latitude"
            String [] coordinate = location.split(",");
            // Index 1 is latitude and index 0 longitude, so "116.4,39.9" becomes LatLonPoint(39.9,
            // 116.4); parsing through Float keeps only about seven significant digits.
            query.setLocation(new LatLonPoint(Float.valueOf(coordinate[1]), Float.valueOf(coordinate[0])));
        }else if(lastPos!=null){
            // With no location string the last successful fix centres the search; with neither, no
            // location is set on the query.
            query.setLocation(new LatLonPoint(lastPos.latitude, lastPos.longitude));
        }

        // The current activity is the context handed to the tips request.
        Inputtips inputTips = new Inputtips(getCurrentActivity(), query);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int resultCode) {
                // Any code but 1000 (success) is an error, answered with the code alone.
                if(resultCode != 1000) {
                    callback.invoke(String.valueOf(resultCode));
                    return;
                }
                WritableArray vals = Arguments.createArray();
                // Each tip becomes a map with name and address; other Tip fields are dropped.
                for( Tip tip : list ){
                    WritableMap tipItem = Arguments.createMap();
                    tipItem.putString("name", tip.getName());
                    tipItem.putString("address", tip.getAddress());
                    vals.pushMap(tipItem);
                }
                // Success passes null first, then the array, which is empty when the list is
                // empty.
                callback.invoke(null, vals);
            }
        });
        // Asynchronous; the listener above answers the callback.
        inputTips.requestInputtipsAsyn();
    }

}
