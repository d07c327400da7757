/*
 * Holds a parsed report-submission reply: a class name-list detail object and a list of report
 * configuration entries, both filled by Gson from the keys named in their @SerializedName
 * annotations, plus an isEdit flag that app code sets.
 */
package com.ralvotra.android.rest.Response.Progress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.Response.ProgressListUserDetail;

import java.util.List;

public class SubmitReportResponse {

    @Expose
    @SerializedName("classNamelistResponseDto")
    private ProgressListUserDetail classNamelistResponseDto;
    @Expose
    @SerializedName("dpReportConfigList")
    private List<DpReportConfig> dpReportConfigList;
    private boolean isEdit;

    public ProgressListUserDetail getClassNamelistResponseDto() {
        return classNamelistResponseDto;
    }

    public void setClassNamelistResponseDto(ProgressListUserDetail classNamelistResponseDto) {
        this.classNamelistResponseDto = classNamelistResponseDto;
    }

    public List<DpReportConfig> getDpReportConfigList() {
        return dpReportConfigList;
    }

    public void setDpReportConfigList(List<DpReportConfig> dpReportConfigList) {
        this.dpReportConfigList = dpReportConfigList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
