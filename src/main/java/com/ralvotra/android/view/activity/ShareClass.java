/*
 * Shows a class-sharing screen for one board: the signed-in user's name and round profile picture,
 * the board's name, and a QR code of the class share link, with actions to copy the board code or
 * share the link. onCreate takes the board from the intent that openActivity builds, binds the
 * views, then fills them, and every later action reads that same board from the static field. The
 * four clickable views all go to a single onClick, which dispatches on view id.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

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
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class ShareClass extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageViewUserImage)
    ImageView imageViewUserImage;
    @BindView(R.id.imageViewDone)
    ImageView imageViewDone;
    @BindView(R.id.imageViewBackButton)
    ImageView imageViewBackButton;
    @BindView(R.id.iv_qrcode)
    ImageView imageViewQRCode;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewSchoolName)
    TextView textViewSchoolName;
    @BindView(R.id.shareProfileFlyer)
    TextView shareProfileFlyer;
    @BindView(R.id.shareClassLink)
    TextView shareClassLink;

    private Activity activity;
    private Context context;
    /**
     * Read from the intent in onCreate, so a screen the system recreates after the process ended
     * still has its board.
     */
    private static BoardModel boardModel;

    /**
     * The board travels in the intent; the activity must be started through openActivity.
     */
    public static void openActivity(Context context, BoardModel boardModelData) {
        // onCreate reads this key back with getSerializableExtra, so the two key strings must stay
        // equal.
        context.startActivity(new Intent(context, ShareClass.class).putExtra("board_model_object", boardModelData));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it already holds false while the base class's onCreate
        // runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareclass_constraint);
        this.context = this;
        this.activity = this;
        // Binding has to follow setContentView, because the binder looks the views up in the
        // window's decor view; every view field used below is null until this line.
        ButterKnife.bind(this);
        boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        // Writes into the bound QR view, so it must come after binding; the string returned by
        // getClassShareLink is exactly what gets encoded.
        makeQRFromCode(Utility.getClassShareLink(TempStorage.getUserDetailModel(), boardModel));
        textViewName.setText(TempStorage.getUserDetailModel().getFullName());
        textViewSchoolName.setText(boardModel.getName());
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoBoldTypeFace(context, textViewName);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewSchoolName);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoMediumTypeFace(context, shareProfileFlyer, shareClassLink);


        // With no profile image or no thumbnail path, no load starts and the image view keeps its
        // layout image; otherwise the default picture shows while loading and on failure.
        if (TempStorage.getUserDetailModel().getProfileImage() != null && TempStorage.getUserDetailModel().getProfileImage().getThumbnailPath() != null) {
            Glide.with(context)
                    .asBitmap()
                    .load(TempStorage.getUserDetailModel().getProfileImage().getThumbnailPath())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        // Wraps the loaded, center-cropped bitmap in a circular drawable instead
                        // of setting it directly, so the picture shows as a circle.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        // All four views share this activity as their listener; onClick tells them apart by id.
        shareClassLink.setOnClickListener(this);
        shareProfileFlyer.setOnClickListener(this);
        imageViewDone.setOnClickListener(this);
        imageViewBackButton.setOnClickListener(this);
    }

    /**
     * Delegates to Utility.shareClassLink with the board read in onCreate.
     */
    public void shareClassLink() {
        Utility.shareClassLink(context, boardModel);
    }

    /**
     * Puts the board code on the system clipboard as plain text, using the code as both label and
     * content, then confirms with a toast.
     */
    public void copyCode() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(boardModel.getCode(), boardModel.getCode());
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(context, context.getString(R.string.class_code_copied));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the flyer label copies the board code.
            case R.id.shareProfileFlyer:
                copyCode();
                break;
            case R.id.shareClassLink:
                shareClassLink();
                break;
            // Back and done both leave the screen the same way, through onBackPressed.
            case R.id.imageViewBackButton:
                onBackPressed();
                break;
            case R.id.imageViewDone:
                onBackPressed();
                break;
        }
    }

    /**
     * Encodes the given string as a 250 by 250 pixel QR code with a one-module quiet margin and
     * shows it in the QR view. If encoding throws WriterException, the trace is printed and the
     * view keeps its previous image.
     */
    private void makeQRFromCode(String userModel) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Map<EncodeHintType, Object> hintMap = new HashMap();
            hintMap.put(EncodeHintType.MARGIN, new Integer(1));
            BitMatrix bitMatrix = multiFormatWriter.encode(userModel, BarcodeFormat.QR_CODE, 250, 250, hintMap);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            imageViewQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
