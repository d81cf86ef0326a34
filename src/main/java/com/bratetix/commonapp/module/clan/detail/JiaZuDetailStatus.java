/*
 * Mutable pair of a clan id and its detail; both start null until set.
 */
package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.pojo.clan.JiaZuDetail;

/**
 * A clan's detail loaded by ClanManager; clanid names the clan asked for.
 */
public class JiaZuDetailStatus {
    public String clanid;
    public JiaZuDetail detail;
}
