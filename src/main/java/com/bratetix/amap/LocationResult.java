/*
 * A plain holder with public fields. The coordinates are kept as strings, and the city code, city
 * name and district name come alongside lat and lng.
 */
package com.bratetix.amap;

/**
 * The last position fix, posted on the EventBus after every try; isSuccess tells whether the
 * other fields are from this try.
 */
public class LocationResult {
    public boolean isSuccess;
    public String cityCode;
    public String cityName;
    public String disName;
    public String lat;
    public String lng;
}
