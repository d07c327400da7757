/*
 * Lets the user choose a rectangle of an image file and reports the result to the hosting
 * activity, which must implement OnFragmentInteractionListener. The image is decoded once in
 * onCreate. initView shows it and sets up the overlay with the starting frame from the arguments.
 * The done button cuts the overlay's rectangle out of that same bitmap. The listener is held only
 * between onAttach and onDetach, so clicks and Back after detaching do nothing.
 */
package com.garralor.imageeditengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garralor.imageeditengine.views.CropOverlayView;
import com.ralvotra.android.R;

/**
 * The crop screen: shows the image file with a frame the user drags, then hands the cut-out
 * bitmap and its rectangle to the activity, or tells it that cropping was cancelled (the cancel
 * button or Back).
 */
public class CropFragment extends BaseFragment {

    private static final String ARG_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    private static final String ARG_CROP_RECT = "EXTRA_CROP_RECT";

    private OnFragmentInteractionListener mListener;
    private Bitmap bitmap;
    private CropOverlayView cropOverlayView;

    /**
     * @param imagePath the image file to crop
     * @param cropRect  the frame to start with, in the decoded image's pixels; null for the whole image
     */
    public static CropFragment newInstance(String imagePath, Rect cropRect) {
        CropFragment fragment = new CropFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_IMAGE_PATH, imagePath);
        bundle.putParcelable(ARG_CROP_RECT, cropRect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that cannot take the result fails here at attach time, before any button can be
        // pressed.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bitmap is decoded in onCreate, not initView, so one bitmap serves every re-created
        // view. It is null for an unreadable file, which initView and cropImage allow for.
        bitmap = decodeImage(requireArguments().getString(ARG_IMAGE_PATH));
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mListener != null) {
                    mListener.onCancelCrop();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        ImageView cropImageView = view.findViewById(R.id.crop_iv);
        cropOverlayView = view.findViewById(R.id.crop_overlay);
        cropImageView.setImageBitmap(bitmap);
        // Without a bitmap the overlay keeps a zero image size, so it draws nothing and ignores
        // touches.
        if (bitmap != null) {
            cropOverlayView.setImage(bitmap.getWidth(), bitmap.getHeight(),
                    (Rect) requireArguments().getParcelable(ARG_CROP_RECT));
        }
        view.findViewById(R.id.cancel_crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelCrop();
                }
            }
        });
        view.findViewById(R.id.crop_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
    }

    private void cropImage() {
        if (mListener == null) {
            return;
        }
        // An unreadable image has nothing to cut, so done acts like cancel.
        if (bitmap == null) {
            mListener.onCancelCrop();
            return;
        }
        // getCropRect is clipped to the image and at least one pixel each way, so createBitmap
        // gets a valid area. The rectangle is passed on in the decoded bitmap's pixels.
        Rect rect = cropOverlayView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        mListener.onImageCropped(cropped, rect);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onImageCropped(Bitmap croppedImage, Rect cropRect);

        void onCancelCrop();
    }
}
