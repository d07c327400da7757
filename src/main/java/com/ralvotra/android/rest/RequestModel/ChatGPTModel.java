/*
 * Carries a boolean isPrime flag and an optional message string.
 */
package com.ralvotra.android.rest.RequestModel;

public class ChatGPTModel {
    boolean isPrime;
    String message;

    public ChatGPTModel(boolean isPrime, String message){
        this.isPrime = isPrime;
        this.message = message;
    }

    /**
     * message stays null when this constructor is used.
     */
    public ChatGPTModel(boolean isPrime){
        this.isPrime = isPrime;
    }
}
