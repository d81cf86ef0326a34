/*
 * Mutable result holder; success defaults to false and clanid to null until set.
 */
package com.bratetix.commonapp.module.clan.detail;

/**
 * The answer to joining or quitting a clan, posted by ClanManager; success when the server took it.
 */
public class JoinExitStatus {
    public String clanid;
    public boolean success;
}
