/*
 * All fields are public and unset by default: the references are null and idCode is 0.
 */
package com.bratetix.smack.event;

import com.amap.api.maps.model.LatLng;

/**
 * A place picked on the map for a chat; idCode tells which chat asked for it.
 */
public class AMapLocationEvent {
    public int idCode;
    public String adress;
    public LatLng latLng;
    public String poiName;
    public String picPath;
}
