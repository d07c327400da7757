/*
 * Asks for a package for a user, with a flag saying whether it renews automatically.
 */
package com.ralvotra.android.rest.RequestModel;

public class PayementRequest {
    public int userId;
    public int packageId;
    public boolean autoRenew;

    public PayementRequest(int userId, int packageId, boolean autoRenew){
        this.userId = userId;
        this.packageId = packageId;
        this.autoRenew = autoRenew;
    }

}
