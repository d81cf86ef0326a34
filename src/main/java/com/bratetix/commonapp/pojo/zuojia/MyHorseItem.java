/*
 * One mount the user owns, with active flag and expiration.
 */
package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;

public class MyHorseItem implements Serializable {
    public String id;
    public int active;
    public HorseItem horse;
    public String expiration;
}
