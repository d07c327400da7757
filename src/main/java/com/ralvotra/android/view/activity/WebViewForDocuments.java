/*
 * Opens a remote document by downloading it to the app's download folder and passing the local
 * file path and its extension to IntentHelper.openDocumentFileChooser. onCreate reads the URL, id
 * and file name from the extras that openActivity writes and asks TempStorage whether the document
 * was downloaded before. It then either opens the stored file at once or calls downloadDoc, which
 * first goes through checkPermissions and, after a permission grant, resumes from
 * onRequestPermissionsResult. One non-cancelable progress dialog is shared by all these paths and
 * shows download progress until the activity finishes. The inner web client reuses that dialog and
 * the download flags to offer open or download after an HTTP error.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.DownloadMediaHelper;
import com.ralvotra.android.helper.IntentHelper;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewForDocuments extends BaseActivity {

    @BindView(R.id.webview)
    public WebView webview;


    private Context context;
    private Activity activity;
    /**
     * Starts empty and is overwritten from the intent extras in onCreate.
     */
    private String fileUrl = "";
    private String fileName = "";
    /**
     * Combined with fileName by AppConstants.getDownloadDocFileName to name the stored copy, so
     * the same id and name find the same file again.
     */
    public String prefixId = "";
    /**
     * Set once in onCreate; it picks the cached-open path and decides the error dialog's text and
     * button action.
     */
    private boolean isFileDownloaded;
    /**
     * Set when the error dialog's download button starts downloadDoc, so that later HTTP errors no
     * longer show that dialog.
     */
    private boolean isFileDownloading;

    private DownloadManager downloadManager;
    private long downloadReferenceId;

    private ProgressDialog progressDialog;
    /**
     * Built lazily on the first HTTP error and reused for every later error.
     */
    private MaterialDialog materialDialog;

    /**
     * Static, so it is shared by every instance; downloadDoc passes whatever it holds at call time
     * to DownloadMediaHelper rather than anything from the intent extras.
     */
    public static MediaModel mediaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_for_documents);
        activity = this;
        context = this;
        // Binding after setContentView lets the binder find the webview in the inflated layout;
        // the required lookup throws if the view is absent.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // The dialog is not cancelable, so this listener is the only way out: back dismisses it
        // and finishes the activity, and returning true for every key consumes all key events
        // while it shows.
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

        downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);

        // Without the URL extra there is nothing to open, so the activity finishes right away in
        // the else branch.
        if (getIntent().hasExtra("docs_url_string")) {

            fileUrl = getIntent().getStringExtra("docs_url_string");
            prefixId = getIntent().getStringExtra("docs_url_string_id");
            fileName = getIntent().getStringExtra("docs_url_file_name");

            // The stored name is derived from prefixId and fileName, so a document fetched earlier
            // under the same pair is detected and not downloaded again.
            isFileDownloaded = TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(prefixId, fileName));

            progressDialog.show();

            if (isFileDownloaded) {
                progressDialog.dismiss();

                // On this cached path the dialog is shown and dismissed at once, and the file is
                // looked up in APP_FOLDER_DOWNLOAD with a "/" separator.
                File file = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + AppConstants.getDownloadDocFileName(prefixId, fileName));
                // The extension is the text after the last dot of the absolute path, for example
                // "pdf" from ".../report.pdf"; with no dot, lastIndexOf gives -1 and the whole
                // path is passed as the extension.
                IntentHelper.openDocumentFileChooser(context, file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1, file.getAbsolutePath().length()), file.getAbsolutePath());
                // Finishing after the hand-off keeps this empty activity from remaining behind the
                // viewer.
                finish();

            } else {
                downloadDoc();
            }
        } else {
            finish();
        }
    }


    /**
     * Shows a one-button completion dialog; pressing it builds the path as APP_FOLDER_DOC joined
     * directly to the file name with no separator added, unlike the APP_FOLDER_DOWNLOAD paths
     * elsewhere.
     */
    public void dialogOpenDownloadedFile(Context context) {
        DialogUtils.showBasic(context,
                context.getString(R.string.downloading_completed),
                context.getString(R.string.open),
                new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressDialog.dismiss();
                        String path = AppConstants.APP_FOLDER_DOC + AppConstants.getDownloadDocFileName(prefixId, fileName);
                        IntentHelper.openDocumentFileChooser(context, path.substring(path.lastIndexOf(".") + 1, path.length()), path);
                        finish();
                    }
                });
    }



    /**
     * Writes the three extras that onCreate reads; the id and file name together name the cached
     * copy.
     */
    public static void openActivity(Context context, String docUrl, String id, String fileName) {
        context.startActivity(new Intent(context, WebViewForDocuments.class)
                .putExtra("docs_url_string", docUrl)
                .putExtra("docs_url_file_name", fileName)
                .putExtra("docs_url_string_id", id)
        );
    }

    /**
     * Requests the storage/media permissions (request code 101) if missing.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        // On API 33 and above both media permissions are requested only when both are missing, so
        // if either is granted nothing is requested and the method returns true. Below that level
        // only write access to external storage is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.READ_MEDIA_IMAGES);
                listPermissionsNeeded.add(android.Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // A false return means a request went out, and the caller must stop and wait for
        // onRequestPermissionsResult with code 101.
        if (!listPermissionsNeeded.isEmpty()) {
            String[] s = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            ActivityCompat.requestPermissions(activity, s, 101);
            return false;
        }

        return true;
    }

    public void downloadDoc() {
        // When permission is still missing the download resumes only through
        // onRequestPermissionsResult.
        if (!checkPermissions()) return;

        DownloadMediaHelper.downloadDoc(context, mediaModel, new DownloadMediaHelper.Callbacks() {
            @Override
            public void progress(MediaModel mediaModel, int percentage) {
                // progress and failed post their dialog work to the UI thread with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A percentage of 0 shows the downloading text followed by "..."; 45 shows
                        // the text, a space and "45%".
                        if (percentage == 0) {
                            progressDialog.setMessage(context.getString(R.string.downloading) + "...");
                        } else {
                            progressDialog.setMessage(context.getString(R.string.downloading) + " " + percentage + "%");
                        }
                    }
                });
            }

            @Override
            public void initializing(MediaModel mediaModel) {

            }

            @Override
            public void started(MediaModel mediaModel) {

            }

            @Override
            public void finished(MediaModel mediaModel) {
                // The file name is rebuilt from the callback's mediaModel through the other
                // getDownloadDocFileName overload, with null as its second argument, not from
                // prefixId and fileName.
                File file = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + AppConstants.getDownloadDocFileName(mediaModel, null));

                progressDialog.dismiss();
                IntentHelper.openDocumentFileChooser(context, file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1, file.getAbsolutePath().length()), file.getAbsolutePath());
                finish();
            }

            @Override
            public void failed(MediaModel mediaModel) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // offline, the helper has already shown the no-internet text
                        if (NetworkUtil.isInternetAvailable)
                            ToastUtils.showFailureResponse(context, null);
                        // The activity finishes on failure whether or not the toast was shown.
                        finish();
                    }
                });
            }

            @Override
            public void moved(MediaModel mediaModel) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 101 is handled, and only the first result is checked; on API 33 and
        // above that is the images permission. A denial leaves the progress dialog up, and its
        // back-key listener then finishes the activity.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadDoc();
                }
                break;
        }
    }

    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            super.shouldOverrideUrlLoading(view, request);
            LogUtils.debug("WebView shouldOverrideUrlLoading ");

            // Returning false lets the WebView load every navigation itself.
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

            // Hide rather than dismiss keeps the dialog usable, so the error dialog's download
            // button can show it again.
            progressDialog.hide();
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

            // Skips all dialog work once the activity is finishing, so no dialog is shown on a
            // window that is going away.
            if (activity != null && !activity.isFinishing()) {

                if (materialDialog == null) {
                    // The message and button labels are fixed from isFileDownloaded when the
                    // dialog is first built, but onClick reads the flag again when it is pressed.
                    materialDialog = DialogUtils.getBasic(context,
                            isFileDownloaded ? context.getString(R.string.document_not_open_web_view) : context.getString(R.string.document_not_download_open_web_view),
                            isFileDownloaded ? context.getString(R.string.open) : context.getString(R.string.download),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    if (isFileDownloaded) {
                                        String path = AppConstants.APP_FOLDER_DOC + AppConstants.getDownloadDocFileName(prefixId, fileName);
                                        // This branch passes a file URI string as the target,
                                        // while the other paths pass the plain path; the extension
                                        // still comes from the plain path.
                                        String uri = Uri.fromFile(new File(path)).toString();

                                        IntentHelper.openDocumentFileChooser(context, path.substring(path.lastIndexOf(".") + 1, path.length()), uri);
                                        finish();
                                    } else {
                                        progressDialog.show();
                                        // Set before downloadDoc so that any further HTTP error
                                        // skips the dialog at the check below.
                                        isFileDownloading = true;
                                        downloadDoc();
                                        finish();
                                    }
                                }
                            },
                            context.getString(R.string.close),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });

                }
                // Shows the dialog only when it is not already up and no download has started, and
                // hides the webview so the error page is not seen behind it.
                if (!materialDialog.isShowing() && !isFileDownloading) {
                    materialDialog.show();
                    webview.setVisibility(View.INVISIBLE);
                }

            }
        }
    }
}
