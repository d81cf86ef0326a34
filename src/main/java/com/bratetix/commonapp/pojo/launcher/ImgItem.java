/*
 * One image entry with pic, url and localfile strings.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class ImgItem implements Serializable {
    public String localfile;
    public String pic;
    public String url;
}
