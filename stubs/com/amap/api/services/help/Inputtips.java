// Stand-in for AMap search's Inputtips (AMap's servers can't be had): the tips are Android's
// Geocoder results for the keyword in the city, the nearest first when the query has a location.
// Codes are AMap's: 1000 success, 1901 invalid parameter, 1900 unknown error; on an error
// the list is null.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        if (query.keyword == null || query.keyword.isEmpty()) {
            listener.onGetInputtips(null, 1901);
            return;
        }
        String name = query.city == null || query.city.isEmpty() ? query.keyword : query.keyword + ", " + query.city;
        new Geocoder(context).getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<Address> found = new ArrayList<>(addresses);
                if (query.location != null) found.sort(Comparator.comparingDouble(Inputtips.this::distanceTo));
                List<Tip> tips = new ArrayList<>();
                for (Address address : found) {
                    Tip tip = new Tip();
                    tip.name = address.getFeatureName();
                    tip.address = address.getAddressLine(0);
                    tips.add(tip);
                }
                listener.onGetInputtips(tips, 1000);
            }

            @Override
            public void onError(String message) {
                listener.onGetInputtips(null, 1900);
            }
        });
    }

    private float distanceTo(Address address) {
        float[] meters = new float[1];
        Location.distanceBetween(query.location.getLatitude(), query.location.getLongitude(),
                address.getLatitude(), address.getLongitude(), meters);
        return meters[0];
    }
}
