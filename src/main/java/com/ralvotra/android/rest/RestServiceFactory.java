package com.ralvotra.android.rest;

import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.rest.services.ServiceConstants;
import com.ralvotra.android.utils.TempStorage;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit {@link ApiService} on one shared OkHttp client. Every request carries the
 * session token ("myu-auth-token", the header the login and registration replies hand out) and
 * the app version (TempStorage.version, set at start). The base URL is the system property "api.base.url", or
 * {@link ServiceConstants#BASE_SERVICE_URL} when it is not set; the service is rebuilt when that
 * setting changes.
 */
public class RestServiceFactory {

    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final String HEADER_AUTH_TOKEN = "myu-auth-token";
    public static final String HEADER_APP_VERSION = "version";

    private static OkHttpClient okHttpClient;
    private static ApiService apiService;
    private static String apiBaseUrl;

    private RestServiceFactory() {
    }

    /**
     * Returns the REST service for the current base URL. The same instance is handed out until the
     * base URL setting changes.
     */
    public static synchronized ApiService createService() {
        String baseUrl = getBaseUrl();
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks on the main thread, where the screens' callbacks update their views
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    /**
     * Cancels every queued and running call of the shared client, e.g. when the session has
     * expired. Their callbacks see a canceled call.
     */
    public static synchronized void cancelAllRequest() {
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
    }

    /**
     * The base URL always ends with "/", as Retrofit requires.
     */
    private static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            baseUrl = ServiceConstants.BASE_SERVICE_URL;
        }
        baseUrl = baseUrl.trim();
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    private static OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Adds the session and client headers to each request. The token is read per request, so a
     * login takes effect for calls made afterwards; a request that sets a header itself keeps its
     * own value.
     */
    private static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            String authToken = TempStorage.getAuthToken();
            if (authToken != null && !authToken.isEmpty() && original.header(HEADER_AUTH_TOKEN) == null) {
                builder.header(HEADER_AUTH_TOKEN, authToken);
            }
            if (TempStorage.version != null && original.header(HEADER_APP_VERSION) == null) {
                builder.header(HEADER_APP_VERSION, TempStorage.version);
            }
            return chain.proceed(builder.build());
        }
    }
}
