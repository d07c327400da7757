/*
 * Base Retrofit callback that turns each call outcome into one of two abstract methods while
 * applying app-wide side effects. Transport failures show toasts and log call details to
 * Crashlytics. Successful responses are checked for update and prime-expiry headers, which can
 * open dialogs before the subclass's onResponse runs. Error bodies are parsed as ResponseModel,
 * whose statusCode string selects logout, a forced update, crash logging or a posting broadcast.
 * The forced 426 update and the news-path 4XX return without calling onFailure.
 */
package com.ralvotra.android.rest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.Post.PostingUpdatesModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import com.ralvotra.android.view.activity.RegisterLoginActivity;
import com.ralvotra.android.view.activity.UpgradeAcountActivity;

import java.io.IOException;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RestCallBack<T> implements Callback<T> {

    /**
     * A cancelled call reports an empty message and skips toasts and logging. Otherwise the
     * subclass is told first, also with an empty message, and the Throwable is shown and logged
     * afterwards.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            onFailure(call, "");
        } else {
            onFailure(call, "");
            try {
                ToastUtils.showErrorOnLive(AppContext.getInstance().getContext(), t.toString());
                // The no-internet toast is chosen by the exception's text, so it appears after the
                // raw error toast.
                if (t.toString().contains("UnknownHostException"))
                    ToastUtils.show(AppContext.getInstance().getContext(), AppContext.getInstance().getContext().getResources().getString(R.string.no_internet));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Takes the index of ?, or the full length if there is none, so the recorded URL drops
            // the query. For example, /feed?page=2 is cut to /feed.
            int lastIndexOfUrl = call.request().url().toString().indexOf("?");
            if (lastIndexOfUrl == -1) {
                lastIndexOfUrl = call.request().url().toString().length();
            }
            // An exception while logging is swallowed, so logging problems do not escape this
            // callback.
            try {
                // Logs to Crashlytics
                FirebaseCrashlytics.getInstance().setCustomKey("UserId", TempStorage.getUserDetailModel() == null ? "0" : String.valueOf(TempStorage.getUserDetailModel().getId()));
                FirebaseCrashlytics.getInstance().setCustomKey("Method", call.request().method());
                FirebaseCrashlytics.getInstance().setCustomKey("Url", call.request().url().toString());
                FirebaseCrashlytics.getInstance().setCustomKey("RequestBody", call.request().body() == null ? "" : bodyToString(call.request().body()));
                FirebaseCrashlytics.getInstance().setCustomKey("ErrorMessage", t.toString());
                // Code -1 marks a failure with no HTTP status, unlike the 5XX branch, which
                // records the real response code.
                FirebaseCrashlytics.getInstance().recordException(new Exception("Code: " + -1 + " Url: " + call.request().url().toString().substring(0, lastIndexOfUrl)));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {

            try {

                // Headers are read before the subclass callback. If updateInfoText is absent under
                // that name, the lowercase name is tried.
                String updateUrl = response.headers().get("updateInfoText");
                String isPrimePurchaseModelExpire =  response.headers().get("prime-expired");

                if(updateUrl==null)
                    updateUrl = response.headers().get("updateInfoText".toLowerCase());

                // The update dialog needs both an errorMessage header and an update text; the
                // update header's value becomes the dialog message.
                if (response.headers().get("errorMessage") != null) {
                    if (updateUrl != null) {
                        DialogUtils.showBasicwithTwoButton(AppContext.getInstance().getActivity(), AppContext.getInstance().getActivity().getString(R.string.newversionavailable), updateUrl, AppContext.getInstance().getActivity().getString(R.string.update), AppContext.getInstance().getActivity().getString(R.string.ignore), new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                final String appPackageName = AppContext.getInstance().getActivity().getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    // The market scheme opens the store app. If nothing handles
                                    // it, ActivityNotFoundException leads to the store web page
                                    // instead.
                                    AppContext.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    AppContext.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                    }
                }

                // A prime-expired header shows its value in a renew dialog whose callback opens
                // UpgradeAcountActivity with screen set to 1.
                if(isPrimePurchaseModelExpire!=null){
                    DialogUtils.showBasicwithTwoButton(AppContext.getInstance().getActivity(), AppContext.getInstance().getActivity().getString(R.string.free_trial_title), isPrimePurchaseModelExpire, AppContext.getInstance().getActivity().getString(R.string.renew_now), AppContext.getInstance().getActivity().getString(R.string.maybe_later), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(AppContext.getInstance().getActivity(), UpgradeAcountActivity.class);
                            intent.putExtra("screen", 1);
                            AppContext.getInstance().getActivity().startActivity(intent);
                        }
                    });
                }

            } catch (Exception e) {
                // Errors from headers or dialogs are swallowed so the subclass still receives the
                // body.
                e.printStackTrace();
            }

            // Successful responses reach the subclass whatever the header handling did.
            onResponse(call, response, response.body());
        } else {
            try {
                // statusCode comes from the parsed error body, not the HTTP code. An unparsable
                // body, a null model or a null statusCode throws here and lands in the catch,
                // which reports e.g. "500 : Internal Server Error".
                ResponseModel responseModel = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                // On 401, the chat connection is closed and pending requests are cancelled before
                // navigating, and then logout is broadcast. The subclass still gets onFailure
                // afterwards.
                if (responseModel.statusCode.equals("401")) {
                    if(TempStorage.getXMPPHelper()!=null)
                        TempStorage.getXMPPHelper().disconnect(null);
                    RestServiceFactory.cancelAllRequest();
                    // A saved non-empty username leads to RegisterLoginActivity. Otherwise stored
                    // data is cleared and the login screen starts as a fresh task with the back
                    // stack cleared.
                    if (AppSharedPreferences.getInstance().getUserName() != null && !AppSharedPreferences.getInstance().getUserName().equalsIgnoreCase("")) {
                        RegisterLoginActivity.open(AppContext.getInstance().getContext());
                    } else {
                        Intent intent = new Intent(AppContext.getInstance().getContext(), LoginScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppSharedPreferences.getInstance().clearAllData(false);
                        AppContext.getInstance().getContext().startActivity(intent);
                    }

                    EventBroadcastHelper.sendLogout(AppContext.getInstance().getContext());
                    EventBus.getDefault().post(new LogoutEvent());

                } else if (responseModel.statusCode.equals("426")) {
                    // Only a FORCE_UPDATE message shows the update dialog and returns without
                    // onFailure; other 426 messages go on to onFailure.
                    if (responseModel.errorMessage.equalsIgnoreCase("FORCE_UPDATE")) {
                        DialogUtils.showBasicwithButton(AppContext.getInstance().getActivity(), responseModel.updateInfoText, AppContext.getInstance().getContext().getString(R.string.update), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                final String appPackageName = AppContext.getInstance().getActivity().getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    AppContext.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    AppContext.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                        return;
                    }
                } else if (responseModel.statusCode.equals("5XX")) {
                    // Server errors are logged to Crashlytics with the HTTP code and the
                    // query-less URL, then reported through onFailure.
                    int lastIndexOfUrl = call.request().url().toString().indexOf("?");
                    if (lastIndexOfUrl == -1) {
                        lastIndexOfUrl = call.request().url().toString().length();
                    }
                    // Logs to Crashlytics
                    FirebaseCrashlytics.getInstance().setCustomKey("UserId", TempStorage.getUserDetailModel() == null ? "0" : String.valueOf(TempStorage.getUserDetailModel().getId()));
                    FirebaseCrashlytics.getInstance().setCustomKey("Method", call.request().method());
                    FirebaseCrashlytics.getInstance().setCustomKey("Url", call.request().url().toString());
                    FirebaseCrashlytics.getInstance().setCustomKey("RequestBody", call.request().body() == null ? "" : bodyToString(call.request().body()));
                    FirebaseCrashlytics.getInstance().setCustomKey("ErrorMessage", (responseModel.errorMessage != null) ? responseModel.errorMessage : "");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Code: " + response.code() + " Url: " + call.request().url().toString().substring(0, lastIndexOfUrl)));
                } else if (responseModel.statusCode.equals("4XX") && call.request().url().encodedPath().equalsIgnoreCase("/midl/api/v3/news")) {
                    // A 4XX on the news endpoint becomes an ERROR4XX posting update carrying the
                    // server message. Returning here skips the subclass's onFailure.
                    PostingUpdatesModel postingUpdatesModel = new PostingUpdatesModel(PostingUpdatesModel.Type.ERROR4XX);
                    postingUpdatesModel.message = responseModel.errorMessage;
                    EventBroadcastHelper.sendPostingUpdates(postingUpdatesModel);
                    return;
                }
                // Reached by 401, non-forced 426, 5XX and any other status, passing the server's
                // error message to the subclass.
                onFailure(call, responseModel.errorMessage);

            } catch (Exception e) {
                e.printStackTrace();
                onFailure(call, response.code() + " : " + response.message());
            }
        }
    }

    public abstract void onResponse(Call<T> call, Response<T> response, T object);

    public abstract void onFailure(Call<T> call, String errorMessage);


    /**
     * True only when the body's statusCode is exactly "2XX"; a model with a null statusCode throws
     * NullPointerException.
     */
    public static boolean isSuccessFull(ResponseModel response) {
        if (response.statusCode.equals("2XX")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Describes the body only by content type and length, never its contents. An IOException from
     * contentLength yields a fixed message instead.
     */
    private String bodyToString(final RequestBody request) {
        try {
            if (request == null)
                return "";
            return "contentType=" + request.contentType() + ", contentLength=" + request.contentLength();
        } catch (final IOException e) {
            return "response can't be converted into a string";
        }
    }
}
