/*
 * Builds a profile-sharing screen for the signed-in user from the record in TempStorage: name,
 * @username, university, a circular avatar, and a QR image of the profile share link shown in two
 * places. Views are bound through ButterKnife in onCreateView, and every use of them comes later,
 * in onActivityCreated, which also caches the host as activity and context for the click handlers.
 * One button hands the link to Utility.shareProfileLink. The other renders constraintLayouttop to
 * a bitmap, saves it to MediaStore and opens a share chooser with it.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Needs TempStorage to already hold a user detail model with a university and a user model, since
 * onActivityCreated dereferences all of them without checks.
 */
public class ShareProfileFragment extends Fragment {

    /**
     * Both activity and context point at the same host Activity, assigned in onActivityCreated;
     * they stay null until then, so the click handlers and the Glide callback rely on that call
     * having run.
     */
    private Activity activity;
    private Context context;
    @BindView(R.id.imageViewUserImage)
    ImageView imageViewUserImage;
    @BindView(R.id.iv_qrcode)
    ImageView imageViewQRCode;
    @BindView(R.id.iv_qrcodemanual)
    ImageView imageViewQRCodeFlyer;
    @BindView(R.id.textViewName)
    TextView textViewName;

    @BindView(R.id.textviewContactMeViaMyu)
    TextView textviewContactMeViaMyu;

    @BindView(R.id.textViewFlyertext)
    TextView textViewFlyertext;

    @BindView(R.id.textViewUserName)
    TextView textViewUserName;
    @BindView(R.id.textViewSchoolName)
    TextView textViewSchoolName;
    @BindView(R.id.constraintLayouttop)
    ConstraintLayout constraintLayouttop;
    @BindView(R.id.shareProfileFlyer)
    TextView shareProfileFlyer;
    @BindView(R.id.shareClassLink)
    TextView shareClassLink;
    private View view;

    public ShareProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_share_profile_constraint, container, false);
        // Binding must come before any use of the @BindView fields; all of them are filled here
        // from the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = getActivity();

        // The QR content is the profile share link derived from the stored user model; if encoding
        // fails, both QR views keep whatever the layout gave them.
        makeQRFromCode(Utility.getProfileShareLink(TempStorage.getUserDetailModel()));

        textViewName.setText(TempStorage.getUserDetailModel().getFullName());
        // Prefixes the handle, so a username of sam shows as @sam.
        textViewUserName.setText("@" + TempStorage.getUserDetailModel().getUsername());
        textViewSchoolName.setText(TempStorage.getUserDetailModel().getUniversity().getName());

        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().
                setRobotoBoldTypeFace(context, textViewName, textViewUserName,textViewFlyertext);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().
                setRobotoRegularTypeFace(context, textViewSchoolName,textviewContactMeViaMyu);

        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().
                setRobotoMediumTypeFace(context, shareProfileFlyer,shareClassLink);

        // Loads the avatar thumbnail as a Bitmap so the target below receives raw pixels to round;
        // while loading or on failure the default profile picture shows instead.
        Glide.with(context)
                .asBitmap()
                .load(TempStorage.getUserDetailModel().getUserModel().getProfileImageThumbnail())
                .centerCrop()
                .placeholder(R.drawable.user_default_profile_pic)
                .error(R.drawable.user_default_profile_pic)
                .into(new BitmapImageViewTarget(imageViewUserImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Only a loaded bitmap passes through setResource, so the avatar is
                        // cropped to a circle while the placeholder and error drawables are shown
                        // as they are.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        shareClassLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.shareProfileLink(activity);
            }
        });



        shareProfileFlyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickShare();
            }
        });


    }

    /**
     * Encodes code as a 250 by 250 pixel QR matrix and puts one bitmap into both the main and the
     * flyer image view, so the two always show the same code.
     */
    private void makeQRFromCode(String code) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            // A margin of 1 keeps a one-module quiet zone around the code instead of ZXing's wider
            // default, so more of the 250 pixels go to the modules.
            hintMap.put(EncodeHintType.MARGIN, new Integer(1));
            BitMatrix bitMatrix = multiFormatWriter.encode(code, BarcodeFormat.QR_CODE, 250, 250, hintMap);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            imageViewQRCode.setImageBitmap(bitmap);
            imageViewQRCodeFlyer.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // A failed encode is only printed; no view is changed and no message reaches the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Renders view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out; a width or height of 0 makes Bitmap.createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        // With no background the canvas is filled white first, so the saved PNG has no transparent
        // areas behind the content.
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    public void shareProfileLink(View v){
        Utility.shareProfileLink(activity);
    }

    /**
     * Captures constraintLayouttop, stores it in MediaStore and offers it through a chooser. Any
     * failure, including a null path from insertImage, is printed, a toast tells the user and no
     * chooser appears.
     */
    public void OnClickShare() {
        // Captured at tap time, so the image shows whatever the card holds now, including the QR
        // bitmap and the loaded avatar.
        Bitmap returnedBitmap = getBitmapFromView(constraintLayouttop);
        String pathofBmp = null;
        try {
            // Each tap inserts a new image into the shared gallery; the returned content URI
            // string is what the receiving app reads through EXTRA_STREAM.
            pathofBmp = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    returnedBitmap, "myu_qr_profile.png", null);
            Uri bmpUri = Uri.parse(pathofBmp);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent,"Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to share image", Toast.LENGTH_SHORT).show();
        }

    }
}
