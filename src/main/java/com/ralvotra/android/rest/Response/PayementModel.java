package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment started for a prime package: the page where the user pays. No paymentURL means nothing
 * is to be paid, e.g. a free trial that is active at once.
 */
public class PayementModel {

    @SerializedName("paymentURL")
    @Expose
    private String paymentURL;

    public String getPaymentURL() {
        return paymentURL;
    }

    /**
     * Reply of the payment start, holding the PayementModel.
     */
    public static class PayementUrl {

        @SerializedName("statusCode")
        @Expose
        private String statusCode;
        @SerializedName("errorMessage")
        @Expose
        private String errorMessage;
        @SerializedName("data")
        @Expose
        private PayementModel data;

        public String getStatusCode() {
            return statusCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public PayementModel getData() {
            return data;
        }
    }
}
