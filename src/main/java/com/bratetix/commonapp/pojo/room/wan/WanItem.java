/*
 * One WanItem entry, known only by its id string.
 */
package com.bratetix.commonapp.pojo.room.wan;

import java.io.Serializable;

public class WanItem implements Serializable {
    public String id;
}
