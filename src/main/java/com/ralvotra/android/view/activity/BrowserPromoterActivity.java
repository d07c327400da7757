/*
 * Shows a post's web form in a WebView, passing the post id and the signed-in user's profile in
 * the query string. onCreate reads the post from the intent, builds the profile as JSON,
 * Base64-encodes it into the static url and calls WebAction, which sets up the WebView and loads
 * that url. Pull-to-refresh calls WebAction again. The page reports back through the JavaScript
 * bridge WebAppInterface, whose responseMessage shows a one-button dialog that closes the screen.
 * Back first steps through the page history, while the header's back image closes the screen at
 * once.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.utils.Base64Helper;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class BrowserPromoterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in onCreate, so a screen the system recreates after the process ended
     * still has its post.
     */
    private static NewsModel newsModel;
    /**
     * Stays null until the page first calls responseMessage, and is only written on the UI thread
     * inside that callback.
     */
    private MaterialDialog dialog;
    /**
     * Static, so every instance of this screen shares it. onCreate rebuilds it from the post
     * before WebAction first loads it, and each refresh reuses that value.
     */
    private static String url = "https://www.google.com/";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.textViewHeader)
    TextView textViewHeader;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    private Context context;
    private Activity activity;

    /**
     * The model travels in the intent, so onCreate finds it also in a new process.
     */
    public static void openActivity(Context context, NewsModel model) {
        context.startActivity(new Intent(context, BrowserPromoterActivity.class).putExtra("news_model_object", model));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_pomoter);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        // Expected to be set by openActivity, because the url built below dereferences it without
        // a null check.
        newsModel = (NewsModel) getIntent().getSerializableExtra("news_model_object");

        // Profile fields sent to the page. getUserDetailModel is dereferenced for each field, so
        // it must return a user throughout onCreate.
        JsonObject object = new JsonObject();
        object.addProperty("id", TempStorage.getUserDetailModel().getId());
        object.addProperty("name", TempStorage.getUserDetailModel().getFullName());
        object.addProperty("email", TempStorage.getUserDetailModel().getEmail());
        object.addProperty("gender", TempStorage.getUserDetailModel().getGender());
        object.addProperty("universityId", TempStorage.getUserDetailModel().getUniversityId());
        object.addProperty("usertype", TempStorage.getUserDetailModel().getUserTypeId());
        object.addProperty("mobileNo", TempStorage.getUserDetailModel().getMobileNo());

        // dob is held as epoch milliseconds in a string and is sent as a yyyy-MM-dd date in the
        // device's default time zone; for example "0" becomes 1970-01-01 in UTC. A null or empty
        // value skips it, and a non-numeric value makes parseLong throw, which is caught so the
        // dob property is simply left out.
        if (TempStorage.getUserDetailModel().getDob() != null && !TempStorage.getUserDetailModel().getDob().isEmpty()) {
            try {

                long dateLong = Long.parseLong(TempStorage.getUserDetailModel().getDob());
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar newCal = Calendar.getInstance();
                newCal.setTimeInMillis(dateLong);
                object.addProperty("dob", spf.format(newCal.getTime()));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // No '?' is inserted, so the action URL must already end in '?' or '&'. For an action URL
        // ending in "form?" and post id 7, this gives "...form?n=7&u=" followed by the Base64 of
        // the JSON above.
        url = newsModel.getActionUrl() + "n=" + newsModel.getId() + "&u=" + Base64Helper.encode(object.toString());
        // Pulling down reruns the whole WebAction setup and reload.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WebAction();
            }
        });

        textViewHeader.setText(context.getString(R.string.application_form));
        WebAction();

        imageViewBack.setOnClickListener(this);
    }

    /**
     * Resets the WebView's history, form data and cache, installs the bridge and both clients
     * again, then loads url. Each call repeats all of this, which is how a refresh gets a fresh
     * page. The spinner it starts is stopped only by onPageFinished.
     */
    public void WebAction() {
        swipeRefreshLayout.setRefreshing(true);
        webView.clearHistory();

        webView.clearFormData();
        webView.clearCache(true);
        // Together with clearCache, this makes every load fetch from the network instead of
        // reusing a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for the page to reach the bridge registered next.
        webView.getSettings().setJavaScriptEnabled(true);

        // The page must use this name to call responseMessage.
        webView.addJavascriptInterface(new WebAppInterface(this), "myUAndroidJavascriptInterface");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards the page's console output to the debug log.
                LogUtils.debug("DevLog: " + "consoleMessage " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.debug("DevLog: " + "onLoadResource " + url);
                String Url="https://qa-api.example/midl/api/v3/newsExtra/save";
                if (url.equals(Url)) {

                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                LogUtils.debug("DevLog: " + "shouldOverrideKeyEvent " + resend.toString() + dontResend.toString());
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtils.debug("DevLog: " + "shouldOverrideKeyEvent " + event.toString());
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                LogUtils.debug("DevLog: " + "onUnhandledKeyEvent " + event.toString());
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.debug("DevLog: onReceivedError " + error.toString());
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                LogUtils.debug("DevLog: onPageFinished " + s);
                // Ends the refresh indicator that was turned on at the start of WebAction.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the WebView first. Only when there is no earlier
        // page does it clear the cache and close the screen.
        if (webView.canGoBack())
            webView.goBack();
        else {
            webView.clearCache(true);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The header's back image closes the screen directly, without stepping back through the
        // page history.
        webView.clearCache(true);
        finish();
    }

    public class WebAppInterface {
        Context context;

        //Instantiate the interface and set the context
        WebAppInterface(Context c) {
            this.context = c;

        }

        @JavascriptInterface
        public void responseMessage(String jsonString) {
            LogUtils.debug("DevLog: " + "responseMessage ");
            String title = "";
            String body = "";
            try {
                // Expects an object with string fields title and body. A parse failure is caught
                // and keeps whatever was set so far. For example, {"title":"Saved"} gives the
                // title Saved and an empty body, because getString("body") throws after title is
                // assigned.
                JSONObject jsonObject = new JSONObject(jsonString);
                title = jsonObject.getString("title");
                body = jsonObject.getString("body");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the first message opens a dialog, because the field is never reset. Pressing OK
            // closes the activity. The page calls in on the bridge's own thread, so the dialog is
            // built on the UI thread.
            final String dialogTitle = title, dialogBody = body;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(dialog==null){
                        dialog = DialogUtils.showBasic(BrowserPromoterActivity.this.context,
                                dialogTitle,
                                dialogBody,
                                BrowserPromoterActivity.this.getString(R.string.ok),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // OK closes the whole screen, not just the dialog.
                                        finish();
                                    }
                                });
                    }
                }
            });
        }
    }
}
