/*
 * One product row: image, name, price, sku, sell count and id.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class ProductItem implements Serializable {
    public String image;
    public String name;
    public String price;
    public String sku;
    public String sell_num;
    public String id;
}
