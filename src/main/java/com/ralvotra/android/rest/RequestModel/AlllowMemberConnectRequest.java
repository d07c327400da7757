/*
 * Wraps one flag, connectingAllowed, which comes from the constructor's toggle argument.
 */
package com.ralvotra.android.rest.RequestModel;

public class AlllowMemberConnectRequest {

    boolean connectingAllowed;

    public AlllowMemberConnectRequest(boolean toggle){
        this.connectingAllowed = toggle;
    }
}
