/*
 * Generic envelope whose public fields are read and written directly, with the typed payload held
 * in data.
 */
package com.ralvotra.android.rest.Response;

public class ResponseModel<T> {

    public String errorMessage;
    public String statusCode;
    public String updateInfoText;
    public int totalCount;
    public T data;
    public boolean dataFromWiderWindow;
}
