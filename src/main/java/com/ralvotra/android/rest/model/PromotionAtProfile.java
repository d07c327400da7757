/*
 * Holds a promotion's logo URL, title, action button text and action URL, each mapped from the
 * JSON key of the same name. Values are stored as given, with no URL or empty-string checks. The
 * class is Serializable, so a whole instance can go through Java serialization.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionAtProfile implements Serializable {

    @SerializedName("logoUrl")
    @Expose
    private String logoUrl;

    @SerializedName("promotionTitle")
    @Expose
    private String promotionTitle;

    @SerializedName("actionButtonText")
    @Expose
    private String actionButtonText;

    @SerializedName("actionUrl")
    @Expose
    private String actionUrl;

    /**
     * @return logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * @param logoUrl logoUrl
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * @return promotionTitle
     */
    public String getPromotionTitle() {
        return promotionTitle;
    }

    /**
     * @param promotionTitle promotionTitle
     */
    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    /**
     * @return actionButtonText
     */
    public String getActionButtonText() {
        return actionButtonText;
    }

    /**
     * @param actionButtonText actionButtonText
     */
    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    /**
     * @return actionUrl
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * @param actionUrl actionUrl
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

}
