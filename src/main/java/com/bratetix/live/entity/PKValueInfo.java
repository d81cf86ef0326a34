/*
 * Holds four public strings: from, to, usersfrom and usersto.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKValueInfo implements Serializable {
    public String from;
    public String to;
    public String usersfrom;
    public String usersto;
}
