/*
 * Wraps a list of CsvModelRequest rows in the field data. getMembers and setMembers read and
 * replace that same list reference directly.
 */
package com.ralvotra.android.rest.RequestModel;

import com.ralvotra.android.rest.model.CsvModelRequest;

import java.util.ArrayList;

public class PreviewRequestModel {
    public ArrayList<CsvModelRequest> data;

    public PreviewRequestModel(ArrayList<CsvModelRequest> members){
        this.data = members;
    }

    public ArrayList<CsvModelRequest> getMembers() {
        return data;
    }

    public void setMembers(ArrayList<CsvModelRequest> members) {
        this.data = members;
    }
}
