/*
 * Holds the three strings a server check needs (sku id, package name and purchase token) as public
 * fields set by the constructor.
 */
package com.bratetix.commonbase.event;

/**
 * A Google Play purchase to be checked by the server.
 */
public class GooglePayResultData {
    public String skuId;
    public String packageName;
    public String purchaseToken;

    public GooglePayResultData(String skuId, String packageName, String purchaseToken) {
        this.skuId = skuId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
    }
}
