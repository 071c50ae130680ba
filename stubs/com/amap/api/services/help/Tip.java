// Stand-in for AMap search's Tip: one place that Android's Geocoder found.
package com.amap.api.services.help;

public class Tip {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
