/*
 * One record tab with a name, type, url and a boolean selected flag.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class RecordTopItem implements Serializable {
    public boolean selected;
    public String type;
    public String url;
    public String name;
}
