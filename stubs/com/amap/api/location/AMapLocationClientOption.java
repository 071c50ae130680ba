// Stand-in for AMap's AMapLocationClientOption.
// The stand-in client always answers once, from the network provider's last known (cached) fix,
// which is what Battery_Saving, once-location and cache-enabled ask for.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    boolean needAddress = true;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }
}
