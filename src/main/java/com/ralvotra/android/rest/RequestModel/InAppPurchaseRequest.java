/*
 * Groups a user id, a package id, a purchase token and an order id.
 */
package com.ralvotra.android.rest.RequestModel;

public class InAppPurchaseRequest {
    public int userId;
    public int packageId;
    public String purchaseToken;
    public String orderId;

    /**
     * packagId is stored in packageId and token in purchaseToken.
     */
    public InAppPurchaseRequest(int userId, int packagId, String token, String orderId){
        this.userId = userId;
        this.packageId = packagId;
        this.purchaseToken = token;
        this.orderId = orderId;
    }
}
