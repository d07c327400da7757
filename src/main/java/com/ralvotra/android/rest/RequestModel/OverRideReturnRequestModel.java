/*
 * Wraps a list of member entries in the field data. getMembers and setMembers read and replace
 * that same list reference without copying it.
 */
package com.ralvotra.android.rest.RequestModel;

import java.util.ArrayList;

public class OverRideReturnRequestModel {

    public ArrayList<OverRideRequestModel> data;

    public OverRideReturnRequestModel(ArrayList<OverRideRequestModel> members) {
        this.data = members;
    }

    public ArrayList<OverRideRequestModel> getMembers() {
        return data;
    }

    public void setMembers(ArrayList<OverRideRequestModel> members) {
        this.data = members;
    }
}
