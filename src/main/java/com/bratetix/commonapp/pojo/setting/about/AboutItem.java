/*
 * One about entry, pairing a title with its http_address.
 */
package com.bratetix.commonapp.pojo.setting.about;

import java.io.Serializable;

public class AboutItem implements Serializable {
    public String title;
    public String http_address;
}
