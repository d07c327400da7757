/*
 * Shows a payment page in an embedded WebView and reacts to each URL it finishes loading.
 * openActivity stores the package type and origin in static fields and starts the activity with
 * the page URL as an extra. onCreate configures the WebView and loads that URL under a progress
 * dialog. The inner client dismisses the dialog on each finished page; a URL carrying the
 * splash-screen intent marker records a Stage 5 tracking event and opens
 * UpgradeSuccessfullActivity, and one containing "payment failed" records Stage 4. onBackPressed
 * records Stage 3, and all three events read the user type from TempStorage together with the two
 * static fields.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;

public class WebViewForPayement extends BaseActivity {

    @BindView(R.id.webview)
    public WebView webview;


    private Context context;
    private Activity activity;

    private ProgressDialog progressDialog;
    /**
     * Static so that values set in openActivity before the instance exists are visible to it; a
     * later openActivity call overwrites them for any instance still open.
     */
    private static String mPackageType = "";
    private static String originpage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        // Reuses the documents layout, which provides the webview id that the binder requires.
        setContentView(R.layout.activity_web_view_for_documents);
        activity = this;
        context = this;
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // Back on the dialog dismisses it and finishes the activity; returning true for every key
        // consumes all keys while the dialog shows.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                }
                return true;
            }
        });

        if (getIntent().hasExtra("docs_url_string")) {
            // The client is set before loadUrl so the first page's callbacks reach it.
            webview.setWebViewClient(new AppWebViewClients());
            webview.getSettings().setDomStorageEnabled(true);
            // Lets page scripts run and use DOM storage.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setUseWideViewPort(true);

            // Uses a hardware layer on KitKat (API 19) and newer, and a software layer below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            webview.getSettings().setLoadWithOverviewMode(true);

            webview.loadUrl(getIntent().getStringExtra("docs_url_string"));

            // The dialog stays up until onPageFinished dismisses it.
            progressDialog.show();
        } else {
            finish();
        }
    }

    public static void openActivity(Context context, String docUrl, String packageType, String mOrigin) {
        mPackageType = packageType;
        originpage = mOrigin;
        context.startActivity(new Intent(context, WebViewForPayement.class)
                .putExtra("docs_url_string", docUrl)
        );
    }

    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            super.shouldOverrideUrlLoading(view, request);
            LogUtils.debug("WebView shouldOverrideUrlLoading ");

            // Returning false lets the WebView load every navigation itself, including the marker
            // URL, which is then checked in onPageFinished.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.debug("WebView onPageStarted : " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtils.debug("WebView onPageFinished : " + url);

            // Dismissed on every finished page, including redirects.
            progressDialog.dismiss();

            // A plain substring match: on a hit the webview is hidden, Stage 5 is recorded, the
            // success activity is started and this one finishes.
            if (url.contains("intent://com.ralvotra.android.view.activity.SplashScreenActivity")) {
                webview.setVisibility(View.GONE);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixpanelTrackForPrimePage(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), "Stage 5", mPackageType, originpage);
                Intent intent = new Intent(context, UpgradeSuccessfullActivity.class);
                startActivity(intent);
                finish();
            } else if (url.contains("payment failed")) {

                // Records the failure stage but leaves the page showing and the activity open.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixpanelTrackForPrimePage(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), "Stage 4", mPackageType, originpage);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.debug("WebView url : Error opening file..");

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.debug("WebView url :http Error opening file..");
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already closing when the Stage 3 event is recorded.
        super.onBackPressed();
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelTrackForPrimePage(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), "Stage 3", mPackageType, originpage);

    }
}
