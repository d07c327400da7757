package com.ralvotra.android.rest.RequestModel;

public class CreateNewResponse {
    public Integer userId;
    public String responseText;
    public Integer assignmentId;
    public Integer newsMappingId;

    /**
     * All ids are Integer, so callers may pass null for assignmentId or newsMappingId.
     */
    public CreateNewResponse(Integer userId, String responseText, Integer assignmentId, Integer newsMappingId) {
        this.userId = userId;
        this.responseText = responseText;
        this.assignmentId = assignmentId;
        this.newsMappingId = newsMappingId;
    }
}
