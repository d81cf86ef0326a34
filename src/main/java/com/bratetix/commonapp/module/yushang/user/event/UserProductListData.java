/*
 * One page of a user's products, tagged with the user it belongs to.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/** A page of one user's products; a null list marks a failed request. */
public class UserProductListData {
    /** whose products these are */
    public String userid;
    public ArrayList<ProductItem> list;
}
