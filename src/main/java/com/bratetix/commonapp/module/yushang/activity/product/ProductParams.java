/*
 * Values sent unchanged by submitProduct, each under its own request key.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

/** The fields of a product being published; cover and imgs are the uploaded file names. */
public class ProductParams {
    public String name;
    public String profile;
    public String price;
    public String unit;
    public String cate;
    public String detail;
    public String cover;
    /**
     * Joined with commas when sent; null sends an empty string.
     */
    public java.util.ArrayList<String> imgs;
}
