/*
 * Stand-in for ScanLibrary (com.scanlibrary, a document scanner), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.scanlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralvotra.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a photo of a document into a one-page PDF (A4, the photo fitted inside a margin). The
 * photo is taken with the camera app or chosen from the gallery and previewed; Done writes the PDF
 * and returns RESULT_OK with the file's uri as data and its path in the "filepath" extra.
 */
public class ScanActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final String STATE_PHOTO = "photo";
    private static final int MAX_SIDE = 2048;
    private static final int PAGE_WIDTH = 595;   // A4 in PostScript points
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 24;

    private File photoFile;
    private Bitmap photo;
    private ImageView preview;
    private View done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stub always opens its own screen with camera and gallery buttons and reads no extras
        // from the launching intent. The public ScanLibrary ScanActivity instead reads an extra
        // that picks camera or gallery and opens that source at once.
        setContentView(R.layout.stub_scan);
        preview = findViewById(R.id.stub_scan_preview);
        done = findViewById(R.id.stub_scan_done);
        findViewById(R.id.stub_scan_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.stub_scan_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                            .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_GALLERY);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ScanActivity.this, R.string.stub_scan_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPdf();
            }
        });
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO) != null) {
            photoFile = new File(savedInstanceState.getString(STATE_PHOTO));
            if (photoFile.length() > 0) {
                show(Uri.fromFile(photoFile));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO, photoFile.getAbsolutePath());
        }
    }

    private File scanDir() {
        File dir = getExternalFilesDir("scans");
        if (dir == null) {
            dir = new File(getCacheDir(), "scans");
        }
        dir.mkdirs();
        return dir;
    }

    private void takePhoto() {
        photoFile = new File(scanDir(), "SCAN_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.stub_no_camera_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.length() > 0) {
            show(Uri.fromFile(photoFile));
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            show(data.getData());
        }
    }

    /** Loads the photo at uri (at most MAX_SIDE pixels a side) into the preview. */
    private void show(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                photo = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            photo = null;
        }
        if (photo == null) {
            Toast.makeText(this, R.string.stub_scan_failed, Toast.LENGTH_SHORT).show();
        }
        preview.setImageBitmap(photo);
        done.setEnabled(photo != null);
    }

    /**
     * Here the whole photo goes onto the page, with no corner detection, perspective correction or
     * colour filter. In the public ScanLibrary the user drags the document's corners, and the
     * result is the corrected image rather than a PDF.
     */
    private void finishWithPdf() {
        if (photo == null) {
            return;
        }
        File pdf = new File(scanDir(), "SCAN_" + System.currentTimeMillis() + ".pdf");
        PdfDocument document = new PdfDocument();
        try {
            PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create());
            Canvas canvas = page.getCanvas();
            canvas.drawColor(Color.WHITE);
            float scale = Math.min((PAGE_WIDTH - 2f * MARGIN) / photo.getWidth(),
                    (PAGE_HEIGHT - 2f * MARGIN) / photo.getHeight());
            float width = photo.getWidth() * scale;
            float height = photo.getHeight() * scale;
            float left = (PAGE_WIDTH - width) / 2;
            float top = (PAGE_HEIGHT - height) / 2;
            canvas.drawBitmap(photo, null, new RectF(left, top, left + width, top + height),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            document.finishPage(page);
            try (OutputStream out = new FileOutputStream(pdf)) {
                document.writeTo(out);
            }
        } catch (IOException | RuntimeException e) {
            pdf.delete();
            Toast.makeText(this, R.string.stub_scan_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            document.close();
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(pdf))
                .putExtra("filepath", pdf.getAbsolutePath()));
        finish();
    }
}
