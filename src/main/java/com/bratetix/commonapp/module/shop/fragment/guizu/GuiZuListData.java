/*
 * One event type serves several screens, so each subscriber matches type to its own page and
 * null-checks guizuInfo.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;

/**
 * The nobility tiers posted by GuiZuListHelper; type is the asking screen's page type, guizuInfo
 * null when the load failed.
 */
public class GuiZuListData {
    public int type;
    public GuiZuBuyListResponse guizuInfo;
}
