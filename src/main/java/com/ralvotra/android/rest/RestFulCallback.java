package com.ralvotra.android.rest;

import com.google.gson.Gson;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.utils.AppContext;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Simpler callback than {@link RestCallBack}: an HTTP success reaches onSuccess with the whole
 * Retrofit response (the body's own statusCode is left to the caller), anything else reaches
 * onFailure with one readable message. A canceled call reports nothing, since callers cancel a
 * call only to replace it with a newer one or when the session ends.
 */
public interface RestFulCallback<T> extends Callback<T> {

    void onSuccess(Response<T> response);

    void onFailure(String message);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onFailure(errorMessageOf(response));
        }
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        if (t instanceof UnknownHostException && AppContext.getInstance().getContext() != null) {
            onFailure(AppContext.getInstance().getContext().getString(R.string.no_internet));
        } else {
            onFailure(t.getMessage() == null ? t.toString() : t.getMessage());
        }
    }

    /**
     * The server's errorMessage from the error body (the ResponseModel envelope), or
     * "code : message" when the body carries none.
     */
    static String errorMessageOf(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                ResponseModel responseModel = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                if (responseModel != null && responseModel.errorMessage != null && !responseModel.errorMessage.isEmpty()) {
                    return responseModel.errorMessage;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.code() + " : " + response.message();
    }
}
