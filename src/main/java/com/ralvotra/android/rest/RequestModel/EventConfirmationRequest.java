/*
 * Pairs an attendee id with an event feed id; both are public and set by the constructor.
 */
package com.ralvotra.android.rest.RequestModel;

public class EventConfirmationRequest {

    public int attendeeId, eventFeedId;

    public EventConfirmationRequest(int attendeeId, int eventFeedId){
        this.attendeeId = attendeeId;
        this.eventFeedId = eventFeedId;
    }
}
