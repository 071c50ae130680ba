/*
 * Tests AMapModule's location and tip search under Robolectric, with Android's Geocoder replaced
 * by a shadow that knows two fixed places. One test runs the cases in sequence, and each step
 * depends on state left by the steps before it: location permission first, then no fix, then a
 * last-known network fix, then tips. Every callback answer is added to one list, so answers.get(n)
 * is the answer to the n-th call.
 */
package com.tormetor.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.tormetor.client.extend.AMapModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** JS's requestLocation and searchTips, on the device's location services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AMapModuleTest.DeviceGeocoder.class)
public class AMapModuleTest {

    /** The device's geocoder: knows West at (lat 10, lng 20) and East at (lat 20, lng 10). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * West comes before East here, so any other order in the tips comes from AMapModule's
         * sorting.
         */
        static final List<Address> PLACES = List.of(place("West", 10, 20), place("East", 20, 10));

        /**
         * Every field is derived from the name, which lets the test check values such as "West
         * Road" or "East-code".
         */
        static Address place(String name, double latitude, double longitude) {
            Address address = new Address(Locale.CHINA);
            address.setFeatureName(name);
            address.setPostalCode(name + "-code");
            address.setAddressLine(0, name + " Road");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Chooses by latitude alone: the fix at latitude 20 is above 15 and gives East;
            // anything at or below 15 gives West.
            return List.of(PLACES.get(latitude > 15 ? 1 : 0));
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Answers every name search with both places, whatever the name and the max.
            listener.onGeocode(PLACES);
        }
    }

    @Test
    public void locationFixAndTipsNearestTheGivenLngLatElseTheFix() {
        Host.start();
        AMapModule amap = Host.module(AMapModule.class);
        List<Object[]> answers = new ArrayList<>();
        // With coarse permission the location client gets past its permission check. No last known
        // location is set yet, so it fails with code 13.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        amap.requestLocation(true, answers::add);
        assertEquals(1, answers.get(0).length);
        // A failure answers with one argument, a string that starts with the error code and a
        // newline.
        assertTrue(((String) answers.get(0)[0]).startsWith("13\n"));

        // The string is longitude first: "20,10" is lng 20 and lat 10, which is West, so West
        // comes first.
        amap.searchTips("Place", "City", "20,10", answers::add);
        assertEquals(List.of(Map.of("name", "West", "address", "West Road"), Map.of("name", "East", "address", "East Road")),
                answers.get(1)[1]);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(20);
        fix.setLongitude(10);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location client reads the network provider's last known location, so this becomes
        // the next fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        amap.requestLocation(true, answers::add);
        assertNull(answers.get(2)[0]);
        Map<?, ?> result = (Map<?, ?>) answers.get(2)[1];
        assertEquals(List.of(20.0, 10.0), List.of(result.get("latitude"), result.get("longitude")));
        Map<?, ?> info = (Map<?, ?>) result.get("info");
        // building comes from the geocoded feature name and adCode from its postal code.
        assertEquals(List.of("East", "East-code"), List.of(info.get("building"), info.get("adCode")));

        // With no lngLat, the tips are ordered from the fix at lat 20 and lng 10, which is East,
        // so East comes first.
        amap.searchTips("Place", "City", null, answers::add);
        assertEquals("East", ((Map<?, ?>) ((List<?>) answers.get(3)[1]).get(0)).get("name"));
        amap.searchTips("", "City", null, answers::add);
        // An empty keyword is refused. The first slot holds the string "1901".
        assertEquals("1901", answers.get(4)[0]);
    }
}
