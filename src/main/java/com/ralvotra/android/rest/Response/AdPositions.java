/*
 * Holds one parsed reply that pairs a type id with its list of ad positions. Gson fills both
 * fields from the matching JSON keys, and the plain setters let code build one by hand.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdPositions {

    @SerializedName("typeId")
    @Expose
    private int typeId;
    @SerializedName("adPositions")
    @Expose
    private List<AdPositionData> adPositions = null;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<AdPositionData> getAdPositions() {
        return adPositions;
    }

    public void setAdPositions(List<AdPositionData> adPositions) {
        this.adPositions = adPositions;
    }

}
