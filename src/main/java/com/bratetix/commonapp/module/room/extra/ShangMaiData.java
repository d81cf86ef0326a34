/*
 * Serializable holder of one flag, isSelf, false on a new instance.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class ShangMaiData implements Serializable {
    public boolean isSelf;
}
