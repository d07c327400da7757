/*
 * Shows a promotion page in a WebView for a user handed over through a static field, and lets that
 * page answer back through a JavaScript bridge. The bridge accepts a JSON message only while the
 * loaded page shares scheme, host and port with the promotion URL, and then shows a one-time
 * dialog. Confirming the dialog fetches the promoter detail, writes it into both cached user
 * models, broadcasts a profile update and closes the screen. openActivity must run before
 * onCreate, because onCreate reads the static model. Pull-to-refresh and the first load both go
 * through WebAction.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.PromotionAtProfile;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PromoterWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by every instance: it starts at a fixed address, onCreate overwrites it with the
     * promotion's action URL, and isPromotionOrigin compares pages against it.
     */
    private static String url = "https://www.google.com/";
    /**
     * Set only by openActivity, not by Intent extras, so the activity must be started through
     * openActivity; onCreate, the header and the dialog confirmation all read it.
     */
    private static UserDetailModel userDetailModel;
    private Context context;
    private Activity activity;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.textViewHeader)
    TextView textViewHeader;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    private MaterialDialog dialog;
    /**
     * Written by onPageStarted on the UI thread and read by the JavaScript bridge on its own
     * thread; volatile so the bridge sees the page that is loading now.
     */
    private volatile String currentPageUrl;

    public static void openActivity(Context context, UserDetailModel userDetailModel) {
        PromoterWebActivity.userDetailModel = userDetailModel;
        context.startActivity(new Intent(context, PromoterWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_pomoter);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        // Precondition: userDetailModel and its promotion are non-null here, or onCreate throws.
        url = userDetailModel.getPromotionAtProfile().getActionUrl();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WebAction();
            }
        });
        textViewHeader.setText(userDetailModel.getPromotionAtProfile().getPromotionTitle());
        WebAction();
        imageViewBack.setOnClickListener(this);
    }

    /**
     * On a successful response the new promotion replaces the old one in the TempStorage model and
     * in the static model, listeners get a profile update and the screen closes. On failure a
     * toast shows and the screen stays open; an unsuccessful response changes nothing.
     */
    private void hitAPiToGetPromotorDetail(int id) {
        RestServiceFactory.createService().getPromoterDetail(id).enqueue(new RestCallBack<ResponseModel<PromotionAtProfile>>() {
            @Override
            public void onFailure(Call<ResponseModel<PromotionAtProfile>> call, String error) {
                ToastUtils.show(context, error);
            }

            @Override
            public void onResponse(Call<ResponseModel<PromotionAtProfile>> call,
                                   Response<ResponseModel<PromotionAtProfile>> restResponse,
                                   ResponseModel<PromotionAtProfile> response) {
                if (isSuccessFull(response)) {
                    TempStorage.getUserDetailModel().setPromotionAtProfile(response.data);
                    userDetailModel.setPromotionAtProfile(response.data);
                    EventBroadcastHelper.sendProfileUpdate(userDetailModel);
                    finish();
                }

            }
        });
    }

    private boolean isPromotionOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * Each call clears history, form data and cache, forces network loads, re-registers the bridge
     * and both clients, then loads url. The refresh spinner set here turns off only in
     * onPageFinished.
     */
    public void WebAction() {
        swipeRefreshLayout.setRefreshing(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls responseMessage under this name.
        webView.addJavascriptInterface(new PromoterWebActivity.WebAppInterface(PromoterWebActivity.this), "myUAndroidJavascriptInterface");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.debug("JaneDoe: consoleMessage " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }


        });


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page so responseMessage can check its origin; the url parameter here
                // hides the static field.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.debug("JaneDoe: onLoadResource " + url);
                if (url.equals("https://qa-api.promo-host.example/midl/api/v3/newsExtra/save")) {
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                LogUtils.debug("JaneDoe: shouldOverrideKeyEvent " + resend.toString() + dontResend.toString());
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtils.debug("JaneDoe: shouldOverrideKeyEvent " + event.toString());
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                LogUtils.debug("JaneDoe: onUnhandledKeyEvent " + event.toString());
                super.onUnhandledKeyEvent(view, event);


            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.debug("JaneDoe: onReceivedError " + error.toString());
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.debug("JaneDoe: onPageFinished " + url);

                swipeRefreshLayout.setRefreshing(false);

            }
        });


        webView.loadUrl(url);

    }


    /**
     * Back steps through the WebView history first, and closes the screen only when there is
     * nothing left to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.clearCache(true);
            finish();
        }
    }

    /**
     * Registered only on imageViewBack, so it closes the screen whatever web history remains.
     */
    @Override
    public void onClick(View v) {
        webView.clearCache(true);
        finish();
    }


    /**
     * An inner class so it can reach currentPageUrl, dialog and runOnUiThread of the activity that
     * created it.
     */
    public class WebAppInterface {
        Context context;


        WebAppInterface(Context context) {
            this.context = context;

        }


        /**
         * Expects a JSON string with "title" and "body". If parsing fails the stack trace is
         * printed and the dialog still shows whatever was read before the failure. Example:
         * {"title":"Hi"} sets title to "Hi", then getString("body") throws, so the body stays "".
         */
        @JavascriptInterface
        public void responseMessage(String message) {
            LogUtils.debug("JaneDoe: responseMessage ");
            if (!isPromotionOrigin(currentPageUrl)) {
                return;
            }
            String title = "", body = "";
            try {
                JSONObject object = new JSONObject(message);
                title = object.getString("title");
                body = object.getString("body");


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first accepted message shows a dialog. This field is never cleared here, so
            // later messages are dropped for the life of this activity. The page calls in on the
            // bridge's own thread, so the dialog is built on the UI thread.
            final String dialogTitle = title, dialogBody = body;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog == null) {
                        dialog = DialogUtils.showBasic(PromoterWebActivity.this.context, dialogTitle, dialogBody, getString(R.string.ok),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Confirming the dialog fetches the promotion again for
                                        // this user's id.
                                        hitAPiToGetPromotorDetail(userDetailModel.getId());
                                    }
                                });
                    }
                }
            });

        }
    }
}
