/*
 * Serializable, so the whole object can travel in an Intent or Bundle extra.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import java.io.Serializable;

/**
 * Carries the id of the pretty number that was just activated.
 */
public class ActiveLiangHaoData implements Serializable {
    public String lianghaoid;
}
