/*
 * Tells the user that no app can open a document of a given type and offers to install one from
 * the store. The extension arrives as the "doc_media_type" extra set by openActivity. onCreate
 * maps it to a MIME type, an app package, an icon and a label, and closes the screen for a missing
 * or unsupported extension. The Go button opens the store listing for that package, and Cancel
 * finishes.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;

public class DocOpenerNotFound extends BaseActivity {
    @BindView(R.id.imageViewDocType)
    public ImageView imageViewDocType;
    @BindView(R.id.textViewDesc)
    public TextView textViewDesc;
    @BindView(R.id.textViewDocType)
    public TextView textViewDocType;
    @BindView(R.id.buttonGo)
    public Button buttonGo;
    @BindView(R.id.buttonCancel)
    public Button buttonCancel;
    /**
     * Both refer to this activity and are assigned in onCreate before use.
     */
    private Context context;
    private Activity activity;

    /**
     * docTypePackage is the app package that the Go button opens in the store.
     */
    private String fileExtension, mimeType, docTypePackage;
    private RefrenceWrapper refrenceWrapper;
    private String filePathUri;

    public DocOpenerNotFound() {
    }

    public static void openActivity(Context mContext, String fileExtension) {
        mContext.startActivity(new Intent(mContext, DocOpenerNotFound.class).putExtra("doc_media_type", fileExtension));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_opener_not_found);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);


        fileExtension = getIntent().getStringExtra("doc_media_type");
        // Fonts are applied before the extension is checked, so they are set even when the screen
        // closes at once.
        refrenceWrapper.getFontTypeFace().setRobotoThinTypeFace(context, textViewDocType);
        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewDesc);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, buttonCancel, buttonGo);

        if (fileExtension == null) {
            finish();
        } else {
            // Upper-casing makes the match case-insensitive; for example, "docx" and "Docx" both
            // select the Word branch.
            fileExtension = fileExtension.toUpperCase();
            if (fileExtension.equals("DOC") || fileExtension.equals("DOCX")) {
                mimeType = "application/msword";
                docTypePackage = "com.google.android.apps.docs.editors.docs";
                imageViewDocType.setImageResource(R.drawable.ms_word);
                textViewDocType.setText("Document File");
            } else if (fileExtension.equals("PPT") || fileExtension.equals("PPTX")) {
                mimeType = "application/vnd.ms-powerpoint";
                docTypePackage = "com.google.android.apps.docs.editors.slides";
                imageViewDocType.setImageResource(R.drawable.ms_power_point);
                textViewDocType.setText("Presentation File");
            } else if (fileExtension.equals("XLS") || fileExtension.equals("XLSX")) {
                mimeType = "application/vnd.ms-excel";
                docTypePackage = "com.google.android.apps.docs.editors.sheets";
                imageViewDocType.setImageResource(R.drawable.ms_excel);
                textViewDocType.setText("Spreadsheet File");
            } else if (fileExtension.equals("PDF")) {
                mimeType = "application/pdf";
                docTypePackage = "com.google.android.apps.pdfviewer";
                imageViewDocType.setImageResource(R.drawable.pdf_viewer);
                textViewDocType.setText("PDF File");
            } else {
                finish();
                return;
            }
            // Replaces the icon chosen in the branch above with the one AppConstants maps from the
            // extension.
            imageViewDocType.setImageResource(AppConstants.getImageResourceFromDocumentType(fileExtension));
            textViewDesc.setText(R.string.go_to_store_desc);
        }
    }

    @OnClick(R.id.buttonCancel)
    public void buttonCancelClick(View v) {
        finish();
    }

    @OnClick(R.id.buttonGo)
    public void buttonGoClick(View v) {
        try {
            // The market: URI is tried first so the store app opens directly.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + docTypePackage)));

        } catch (ActivityNotFoundException anfe) {
            // With no app handling market: URIs, the same package page opens through the web URL
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/details?id=" + docTypePackage)));
        }
    }
}
