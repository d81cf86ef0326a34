/*
 * A single flag that receivers read after the request ends.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

/** Whether publishing or editing a product succeeded. */
public class ProductFBData {
    public boolean success;
}
