/*
 * Subscribers null-check fgResponse, because a failed query is signalled by null rather than by an
 * exception.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;

/** The fan card query's result; fgResponse is null when the query failed. */
public class FGResponseData {
    public FGInfoResponse fgResponse;
}
