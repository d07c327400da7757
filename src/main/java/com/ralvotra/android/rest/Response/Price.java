package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchasable prime package: name, cost and currency code (e.g. "USD/yr"), how long it is valid
 * and, for the yearly card, its cost text. One built with the flags ends the list.
 */
public class Price {

    /**
     * List-row flags for the loader and end-of-list rows; not part of the JSON.
     */
    public boolean isProgressItem, isProgressItemListEnd;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("validFor")
    @Expose
    private String validFor;
    @SerializedName("yearCost")
    @Expose
    private String yearCost;
    @SerializedName("yearText")
    @Expose
    private String yearText;
    @SerializedName("isAllowFreeTrial")
    @Expose
    private boolean isAllowFreeTrial;

    /**
     * Builds the row that ends the list.
     */
    public Price(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCost() {
        return cost;
    }

    public String getValidFor() {
        return validFor;
    }

    public String getYearCost() {
        return yearCost;
    }

    public String getYearText() {
        return yearText;
    }

    public boolean getIsAllowFreeTrial() {
        return isAllowFreeTrial;
    }
}
