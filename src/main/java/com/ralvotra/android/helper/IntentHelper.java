/*
 * Builds and launches intents for picking documents or CSV files through ACTION_GET_CONTENT, and
 * for viewing a saved document through a FileProvider URI. Each method starts the activity itself
 * and returns the intent it built. The pickers pass several MIME types through EXTRA_MIME_TYPES on
 * KitKat and later, and join them with '|' into the type on older versions.
 */
package com.ralvotra.android.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.view.activity.DocOpenerNotFound;

import java.io.File;

public class IntentHelper {

    /**
     * The result returns to the activity's onActivityResult with request code 104. Each entry of
     * AppConstants.documentTypes is lowercased and mapped by MimeTypeMap; an extension it does not
     * know leaves null in the array.
     */
    public static Intent openDocumentFileSelector(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String[] mimeTypes = new String[AppConstants.documentTypes.length];
        for (int i = 0; i < AppConstants.documentTypes.length; i++) {
            mimeTypes[i] = mime.getMimeTypeFromExtension(AppConstants.documentTypes[i].toLowerCase());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                LogUtils.debug("mime types : " + mimeTypes.toString());
            }
        } else {
            String mimeTypesStr = "";
            for (int i = 0; i < mimeTypes.length; i++) {
                mimeTypesStr += mimeTypes[i] + "|";
            }
            // Drops the trailing '|' left by the loop, so 'a/x|b/y|' becomes 'a/x|b/y'.
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
            LogUtils.debug("mime types : " + mimeTypesStr);
        }
        activity.startActivityForResult(intent, 104);
        return intent;
    }

    public static Intent openDocumentFileSelectorCSV(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);


        // Both CSV MIME names are accepted, and the caller chooses the request code.
        String[] mimeTypes = new String[]{"text/csv", "text/comma-separated-values"};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            String mimeTypesStr = "";
            for (int i = 0; i < mimeTypes.length; i++) {
                mimeTypesStr += mimeTypes[i] + "|";
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
            LogUtils.debug("mime types : " + mimeTypesStr);
        }
        activity.startActivityForResult(intent, requestCode);
        return intent;
    }

    /**
     * The type is upper-cased before matching, so 'docx' and 'DOCX' both map to
     * application/msword. A type outside the four groups starts nothing and returns an ACTION_VIEW
     * intent with no data.
     */
    public static Intent openDocumentFileChooser(final Context context, final String type, String path) {
        final String t = type.toUpperCase();
        Intent viewPdfIntent = new Intent(Intent.ACTION_VIEW);
        String mime = null;
        if (t.equals("DOC") || t.equals("DOCX")) {
            mime = "application/msword";
        } else if (t.equals("PPT") || t.equals("PPTX")) {
            mime = "application/vnd.ms-powerpoint";
        } else if (t.equals("XLS") || t.equals("XLSX")) {
            mime = "application/vnd.ms-excel";
        } else if (t.equals("PDF")) {
            mime = "application/pdf";
        }
        if (mime != null) {
            Uri uri = Uri.parse(path);
            uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    new File(uri.getPath()));
            viewPdfIntent.setDataAndType(uri, mime);
            viewPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewPdfIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            try {
                context.startActivity(viewPdfIntent);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles this MIME type, a fallback screen opens with the
                // upper-cased type.
                DocOpenerNotFound.openActivity(context, t);
            }
        }

        return viewPdfIntent;
    }
}
