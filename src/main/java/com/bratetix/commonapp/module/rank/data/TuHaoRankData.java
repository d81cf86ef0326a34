/*
 * A distinct RankPage type, so an EventBus subscriber to this class gets only this ranking's
 * pages.
 */
package com.bratetix.commonapp.module.rank.data;

public class TuHaoRankData extends RankPage {
}
