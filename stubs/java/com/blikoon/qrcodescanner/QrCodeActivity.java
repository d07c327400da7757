/*
 * Stand-in for QrCodeScanner (com.blikoon:QRCodeScanner), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.blikoon.qrcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralvotra.android.R;

/**
 * Reads a code: scanned from a QR code with the camera (zxing), or typed in. It returns RESULT_OK
 * with the text in "scan_result" and how it was entered in "input_type" ("qr" or "text"); when
 * the camera cannot be used it stays open for typing.
 */
public class QrCodeActivity extends Activity {
    private static final String EXTRA_RESULT = "scan_result";
    private static final String EXTRA_INPUT_TYPE = "input_type";
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private DecoratedBarcodeView scanner;
    private EditText input;
    private boolean done;
    private boolean askedPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_qr_code);
        scanner = findViewById(R.id.stub_qr_scanner);
        input = findViewById(R.id.stub_qr_code_input);
        scanner.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result != null && !TextUtils.isEmpty(result.getText())) {
                    finishWith(result.getText(), "qr");
                }
            }
        });
        findViewById(R.id.stub_qr_code_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTyped();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitTyped();
                    return true;
                }
                return false;
            }
        });
    }

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < 23
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            scanner.resume();
        } else if (Build.VERSION.SDK_INT >= 23 && !askedPermission) {
            askedPermission = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanner.resume();
        }
    }

    private void submitTyped() {
        String code = input.getText().toString().trim();
        if (code.isEmpty()) {
            input.requestFocus();
            return;
        }
        finishWith(code, "text");
    }

    private void finishWith(String code, String inputType) {
        if (done) {
            return;
        }
        done = true;
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, code).putExtra(EXTRA_INPUT_TYPE, inputType));
        finish();
    }
}
