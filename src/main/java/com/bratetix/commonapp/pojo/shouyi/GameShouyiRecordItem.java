/*
 * One game earnings row: a name and a money amount string.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class GameShouyiRecordItem implements Serializable {
    public String name;
    public String money;
}
