/*
 * One paid option with a gift name, a price string and an id, plus an isSelected flag.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class VideoTopPayItem implements Serializable {
    public boolean isSelected;
    public String giftname;
    public String giftprice;
    public String id;
}
