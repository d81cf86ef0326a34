/*
 * Null-safe emptiness checks for text, reading a TextView's text with or without trimming, and
 * turning an AMap LatLng into the LatLonPoint the search API takes.
 */
package com.bratetix.commonapp.util;

import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Small helpers for the map search screens' text and points.
 */
public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        // Counts blank text and the exact word "null" as empty: "  " and "null" give true, but "
        // null " does not, since only the blank check trims.
        return text == null || text.toString().trim().length() == 0 || "null".equals(text.toString());
    }

    public static String getText(TextView view) {
        // view must not be null; its text is copied into a String.
        return view.getText().toString();
    }

    /**
     * What the user typed, without spaces at the ends.
     */
    public static String getInputText(TextView view) {
        return view.getText().toString().trim();
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
