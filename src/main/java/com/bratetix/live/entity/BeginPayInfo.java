/*
 * Holds price and mode strings; only price has a getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class BeginPayInfo implements Serializable {
    public String price;
    public String mode;

    public String getPrice() {
        return price;
    }
}
