/*
 * Only a holder: isChoosed defaults to false and both strings to null until the poster sets them.
 */
package com.bratetix.commonapp.module.search.activity.star;

/**
 * Posted on EventBus when the star sign screen closes: the chosen sign, or isChoosed false.
 */
public class StarResultData {
    public boolean isChoosed;
    public String starId;
    public String starName;
}
