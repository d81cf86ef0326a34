/*
 * Serializable pair of public boolean flags, isSelf and isXiaMai, both false until set.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class ZhuChiChangeData implements Serializable {
    public boolean isSelf;
    public boolean isXiaMai;
}
