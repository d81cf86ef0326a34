/*
 * Adds one int to RankPage; the page list itself still comes from the base class.
 */
package com.bratetix.commonapp.module.rank.data;

/**
 * hashCode names the view that asked, so that only it takes the page.
 */
public class TotalRankData extends RankPage {
    public int hashCode;
}
