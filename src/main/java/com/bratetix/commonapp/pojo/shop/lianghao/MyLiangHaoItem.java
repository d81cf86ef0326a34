/*
 * A number the user owns, with active flag, expiration and its LianghaoItem details.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import java.io.Serializable;

public class MyLiangHaoItem implements Serializable {
    public String id;
    public int active;
    public LianghaoItem haoma_info;
    public String expiration;
    public String haoma;
}
