/*
 * Event holding the id from a successful activation; ActivateHorseCallback posts it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import java.io.Serializable;

public class ActiveZuoJiaData implements Serializable {
    public String zuojiaid;
}
