/*
 * Coordinates kept as text; Serializable, so it can be put into an intent extra.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

/**
 * A place sent in a chat message, as the message keeps it (latitude and longitude as text); the
 * map screen shows it.
 */
public class LocationItem implements Serializable {
    public String lat;
    public String lng;
}
