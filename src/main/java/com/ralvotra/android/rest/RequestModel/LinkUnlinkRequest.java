/*
 * Holds an optional linked user id, which the no-argument constructor leaves null.
 */
package com.ralvotra.android.rest.RequestModel;

public class LinkUnlinkRequest {

    Integer linkedUserId;

    public LinkUnlinkRequest(){
        linkedUserId = null;
    }

    public LinkUnlinkRequest(int userLink) {
         this.linkedUserId = userLink;
    }

}
