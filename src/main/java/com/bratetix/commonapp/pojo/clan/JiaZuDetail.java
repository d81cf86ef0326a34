/*
 * Groups a clan's JiaZuInfo with one clanzz holder and a list of clanfzz holders, each a
 * ZuZhangInfo.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;
import java.util.ArrayList;

public class JiaZuDetail implements Serializable {
    public ZuZhangInfo clanzz;
    public ArrayList<ZuZhangInfo> clanfzz;
    public JiaZuInfo claninfo;
}
