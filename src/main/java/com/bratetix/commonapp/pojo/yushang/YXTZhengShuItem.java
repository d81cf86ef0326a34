/*
 * One image with a review status; a status other than "0" or "2", null included, counts as neither
 * under review nor refused.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YXTZhengShuItem implements Serializable {
    public String status;
    public String image;

    /** status "0": under review, "1": passed, "2": refused. */
    public boolean isRefused() {
        return "2".equals(status);
    }

    public boolean isVerifing() {
        return "0".equals(status);
    }
}
