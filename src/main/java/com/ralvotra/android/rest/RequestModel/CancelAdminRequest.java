/*
 * Pairs a request id with the id of the user who cancels it.
 */
package com.ralvotra.android.rest.RequestModel;

public class CancelAdminRequest {

    private int requestId, cancelledBy;

    /**
     * The userId argument is stored in cancelledBy.
     */
    public CancelAdminRequest (int requestId, int userId){
        this.requestId = requestId;
        this.cancelledBy = userId;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * Whatever the parameter names say, setRequestId writes requestId and setCancelledBy writes
     * cancelledBy.
     */
    public void setRequestId(int boardId) {
        this.requestId = boardId;
    }

    public int getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(int addedBy) {
        this.cancelledBy = addedBy;
    }
}
