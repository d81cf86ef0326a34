/*
 * Holds every value as a string, sizes and offsets included. A reader must parse page_bg_w,
 * page_bg_h, page_qr_w, page_qr_h, left and top into numbers before it can place the QR code on
 * the poster.
 */
package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * The promotion poster a web page hands to TuiGuangShareActivity: background and QR code images,
 * their sizes in pixels of the poster, and the QR code's offset on it.
 */
public class TuiGuangInfo implements Serializable {
    public String xingtan_point;
    public String today_point;
    public String rule;
    public String share_url;
    public String share_url_str;
    public String share_page_bg;
    public String page_bg_w;
    public String page_bg_h;
    public String page_qr_w;
    public String page_qr_h;
    public String left;
    public String top;
}
