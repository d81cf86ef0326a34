/*
 * Uses exactly the same requests, event objects and paging helpers, because it adds nothing to its
 * parent.
 */
package com.bratetix.commonapp.module.yushang;

import android.app.Application;

/** The product requests as the room's product list makes them; paging by the same rules. */
public class ProductQueryHelper extends ProductListHelper {
    public ProductQueryHelper(Application application) {
        super(application);
    }
}
