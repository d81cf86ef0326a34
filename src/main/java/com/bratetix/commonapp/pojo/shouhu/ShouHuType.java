/*
 * A group of ShouHuItem options sharing one intr text.
 */
package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouHuType implements Serializable {
    public String intr;
    public ArrayList<ShouHuItem> data;
}
