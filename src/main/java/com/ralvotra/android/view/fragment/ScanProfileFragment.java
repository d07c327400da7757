package com.ralvotra.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Scan tab of the share-profile screen: reads another user's profile QR code with the camera and
 * opens that profile. The code holds the user's profile link, which ends in the user's id; a class
 * share link (ending in the sharer's id and the class code) opens the sharer's profile with that
 * class.
 */
public class ScanProfileFragment extends Fragment {

    private static final int REQUEST_CAMERA_PERMISSION = 301;

    private Activity activity;
    private Context context;
    private DecoratedBarcodeView barcodeScanner;
    private ProgressBar progressBar;
    private TextView textViewScanHint;
    private View view;

    /**
     * True while a scanned code is being looked up, so the camera ignores further codes.
     */
    private boolean isLoading;
    private boolean isVisibleToUser;
    private boolean isCameraPermissionDenied;
    /**
     * Last scanned text that could not be read as a profile link, so the same code is refused
     * once, not on every frame.
     */
    private String lastInvalidCode;

    public ScanProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scan_profile, container, false);
        barcodeScanner = view.findViewById(R.id.barcodeScanner);
        progressBar = view.findViewById(R.id.progressBar);
        textViewScanHint = view.findViewById(R.id.textViewScanHint);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();

        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewScanHint);
        progressBar.setVisibility(View.GONE);
        // Only QR codes are decoded; that is what the share tab draws.
        barcodeScanner.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        // The hint is shown in this screen's own text view, so the scanner's status line stays
        // empty.
        barcodeScanner.setStatusText("");
        barcodeScanner.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (isLoading || result == null || result.getText() == null || result.getText().equals(lastInvalidCode)) {
                    return;
                }
                onCodeScanned(result.getText());
            }
        });
    }

    /**
     * The tab pager tells the fragment when its page is shown. The camera runs only while the
     * Scan tab is the one on screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (barcodeScanner == null) {
            return;
        }
        if (isVisibleToUser && isResumed()) {
            startScanning();
        } else {
            barcodeScanner.pause();
            // A user who comes back to the tab is asked for the camera again.
            if (!isVisibleToUser) {
                isCameraPermissionDenied = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            startScanning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (barcodeScanner != null) {
            barcodeScanner.pause();
        }
    }

    /**
     * Starts the camera, asking for the camera permission first when it is not granted yet.
     */
    private void startScanning() {
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!isCameraPermissionDenied) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        if (!isLoading) {
            barcodeScanner.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isVisibleToUser && isResumed()) {
                barcodeScanner.resume();
            }
        } else {
            isCameraPermissionDenied = true;
            textViewScanHint.setText(R.string.scan_profile_camera_permission);
        }
    }

    /**
     * Reads the user id (and a class code, for a class link) from the scanned text. For example
     * "https://host/profile/42" gives user 42, "https://host/board/42/AB12CD" gives user 42 with
     * class AB12CD, and "...?userId=42" gives user 42. Anything else is refused with a message.
     */
    private void onCodeScanned(String code) {
        int userId = -1;
        String classCode = null;
        try {
            Uri uri = Uri.parse(code.trim());
            String queryUserId = uri.getQueryParameter("userId");
            if (queryUserId == null) {
                queryUserId = uri.getQueryParameter("id");
            }
            List<String> segments = uri.getPathSegments();
            if (queryUserId != null && isNumber(queryUserId)) {
                userId = Integer.parseInt(queryUserId);
            } else if (!segments.isEmpty() && isNumber(segments.get(segments.size() - 1))) {
                userId = Integer.parseInt(segments.get(segments.size() - 1));
            } else if (segments.size() >= 2 && isNumber(segments.get(segments.size() - 2))) {
                userId = Integer.parseInt(segments.get(segments.size() - 2));
                classCode = segments.get(segments.size() - 1);
            } else if (isNumber(code.trim())) {
                userId = Integer.parseInt(code.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            userId = -1;
        }

        if (userId <= 0) {
            lastInvalidCode = code;
            ToastUtils.show(context, R.string.scan_profile_invalid_code);
            return;
        }
        hitApiToGetUser(userId, classCode);
    }

    private static boolean isNumber(String text) {
        if (text == null || text.isEmpty() || text.length() > 9) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks the user up and opens the profile. The camera stays paused meanwhile and starts again
     * when the lookup fails.
     */
    private void hitApiToGetUser(int userId, final String classCode) {
        isLoading = true;
        barcodeScanner.pause();
        progressBar.setVisibility(View.VISIBLE);
        RestServiceFactory.createService().getUser(userId).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(context, message);
                startScanning();
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (isSuccessFull(response) && response.data != null) {
                    Intent intent = UserProfileActivity.getActivityIntent(context, response.data);
                    if (classCode != null) {
                        intent.putExtra("is_navigation_from_share_class", true);
                        intent.putExtra("class_code", classCode);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, R.string.scan_profile_invalid_code);
                    startScanning();
                }
            }
        });
    }
}
