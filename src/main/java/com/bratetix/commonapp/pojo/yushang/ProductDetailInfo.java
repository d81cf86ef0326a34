/*
 * Full product page: name, title, price, sku, category, cover image, intro text and a list of
 * intro image urls.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailInfo implements Serializable {
    public String name;
    public String title;
    public String price;
    public String sku;
    public String catename;
    public String cateid;
    public String image;
    public String intro;
    public ArrayList<String> intro_images;
}
