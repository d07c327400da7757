/*
 * Shows the QR code and text code for one attendance session with its present and absent counts,
 * and lets the user switch auto attendance on or off, refresh the counts, or mask the code.
 * onCreate takes the board and attendance item from the intent: if the item already has a code, it
 * draws it at once; otherwise it calls hitApiToGetCode. That same request also runs when the
 * switch changes and from the back dialog's turn-off option, and it sends
 * booleaAutoAttendanceSwitch, the state all three paths share. When the flag is true the reply
 * supplies a new code and counts; when false the item is marked inactive, broadcast, and the
 * screen finishes.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ScanQRCodeActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    public ImageView scanImage;
    @BindView(R.id.tv_present)
    public TextView textViewPresent;
    @BindView(R.id.tv_absent)
    public TextView textViewAbsent;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.auto_switch)
    public Switch autoAttendanceSwitch;
    @BindView(R.id.imageviewRefresh)
    public ImageView imageviewRefresh;
    @BindView(R.id.imageViewSetting)
    public ImageView imageViewSave;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.layout_progressbarswitch)
    public FrameLayout progressBarSwitch;
    private BoardModel boardModel;
    private AttendanceItem attendanceItem;
    private Activity activity;
    private Context context;
    private RefrenceWrapper refrenceWrapper;
    @BindView(R.id.progressBarContentRefresh)
    public ProgressBar progressBarContentRefresh;
    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;
    @BindView(R.id.textViewBoardCode)
    public TextView textViewBoardAttendanceDate;
    @BindView(R.id.textviewabsentCount)
    public TextView textviewabsentCount;
    @BindView(R.id.textviewpresentCount)
    public TextView textviewpresentCount;
    @BindView(R.id.textview_askmember)
    public TextView textview_askmember;
    @BindView(R.id.textviewAcceptAttendance)
    public TextView textviewAcceptAttendance;
    @BindView(R.id.tv_scancode)
    public TextView tv_scancode;
    @BindView(R.id.imageViewShowHide)
    public ImageView imageViewShowHide;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;


    /**
     * State sent with each code request; starting as true means the first request from onCreate
     * turns auto attendance on, and while it stays true onBackPressed asks before leaving.
     */
    private boolean booleaAutoAttendanceSwitch = true;

    /**
     * Whether tv_scancode currently shows plain text; only the eye icon's click handler flips it.
     */
    private boolean showText = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_scandetail);
        context = this;
        activity = this;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        // Binding must follow setContentView so the views exist; every @BindView field is null
        // until here, so the font setup below depends on this order.
        ButterKnife.bind(activity);
        refrenceWrapper.getFontTypeFace().setRobotoBoldTypeFace(context, textviewabsentCount, textviewpresentCount,tv_scancode);
        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewAbsent, textViewPresent,textview_askmember);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textviewAcceptAttendance);
        // Both extras are required, since their getters are called right below; attendanceItem
        // supplies the id, date and code used for the rest of the screen's life.
        attendanceItem = (AttendanceItem) getIntent().getSerializableExtra("attendanceitem_model_object");
        boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        imageViewSave.setVisibility(View.GONE);
        textViewTitle.setText(boardModel.getName());

        String formattedDate = AppConstants.getDateOnlyFromMilli(attendanceItem.getCreatedAt());
        textViewBoardAttendanceDate.setText(formattedDate);

        // A non-empty code means the session already has one, so it is drawn without a request; a
        // null or "" code goes to the server with the flag still at its initial true.
        if (attendanceItem.getCode() != null && !attendanceItem.getCode().isEmpty()) {
            textviewabsentCount.setText(AppConstants.formatNumber(context, attendanceItem.getAbsent()));
            textviewpresentCount.setText(AppConstants.formatNumber(context, attendanceItem.getPresent()));
            tv_scancode.setText(attendanceItem.getCode());
            makeQRFromCode(attendanceItem.getCode());
        } else {
            progressBarContent.setVisibility(View.VISIBLE);
            hitApiToGetCode();
        }

        // Every change, by the user or not, resends the new state at once; the switch is hidden
        // behind a progress frame until hitApiToGetCode shows it again, so a second toggle cannot
        // be made while a request is pending.
        autoAttendanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                booleaAutoAttendanceSwitch = isChecked;
                progressBarSwitch.setVisibility(View.VISIBLE);
                autoAttendanceSwitch.setVisibility(View.GONE);
                hitApiToGetCode();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageviewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageviewRefresh.setVisibility(View.GONE);
                progressBarContentRefresh.setVisibility(View.VISIBLE);
                hitApitoRefreshCode();
            }
        });

        // Toggles masking of the attendance code text
        imageViewShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap masks the code with dots and shows the closed-eye icon; the next tap
                // sets the transformation to null, which restores the plain text.
                if(showText){
                    showText = false;
                    imageViewShowHide.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eye_icon_closed));
                    tv_scancode.setTransformationMethod(new PasswordTransformationMethod());
                }else {
                    showText = true;
                    imageViewShowHide.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eye_opened));
                    tv_scancode.setTransformationMethod(null);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While auto attendance is on, leaving needs a choice from the dialog instead of going
        // straight back.
        if (booleaAutoAttendanceSwitch) {

            // First option keeps auto attendance running and leaves; second turns it off via the API
            DialogUtils.show2OptionsDialog(context, context.getString(R.string.auto_attendance_off_title),context.getString(R.string.auto_attendance_keepiton),context.getString(R.string.auto_attendance_turnoff) , false, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                    // Keeping it on leaves with RESULT_OK and makes no request, so the server
                    // keeps the state last sent.
                    dialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // The flag is cleared before the request so hitApiToGetCode sends false; its
                    // success branch then finishes with RESULT_OK, and a failure finishes with
                    // RESULT_CANCELED, so either outcome closes the screen.
                    booleaAutoAttendanceSwitch = false;
                    progressBarSwitch.setVisibility(View.VISIBLE);
                    autoAttendanceSwitch.setVisibility(View.GONE);
                    dialog.dismiss();
                    hitApiToGetCode();


                }
            });
        } else {
            // Auto attendance is already off, so the screen closes without asking.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Re-reads the present and absent counts for the current item. The caller hides the refresh
     * icon; it is shown again when the request ends or cannot be made.
     */
    private void hitApitoRefreshCode() {

        // isInternetAvailable is read as a field, not checked afresh here; when it is false, the
        // icon and spinner are swapped back at once because no callback will run.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            showNoData();
            imageviewRefresh.setVisibility(View.VISIBLE);
            progressBarContentRefresh.setVisibility(View.GONE);
        } else {
            // Only the two counts are taken from this reply; the code, its QR image and the active
            // flag are left untouched.
            Call<ResponseModel<AttendanceItem>> refreshApiCall = RestServiceFactory.createService().getRefreshAttendanceData(attendanceItem.getId());

            refreshApiCall.enqueue(new RestCallBack<ResponseModel<AttendanceItem>>() {
                @Override
                public void onFailure(Call<ResponseModel<AttendanceItem>> call, String message) {
                    ToastUtils.showFailureResponse(context, message);
                    imageviewRefresh.setVisibility(View.VISIBLE);
                    progressBarContentRefresh.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<AttendanceItem>> call, Response<ResponseModel<AttendanceItem>> restResponse, ResponseModel<AttendanceItem> response) {

                    imageviewRefresh.setVisibility(View.VISIBLE);
                    progressBarContentRefresh.setVisibility(View.GONE);
                    // On an unsuccessful reply the counts stay as they were; only the refresh icon
                    // comes back.
                    if (RestCallBack.isSuccessFull(response)) {
                        attendanceItem.setAbsent(response.data.getAbsent());
                        attendanceItem.setPresent(response.data.getPresent());
                        textviewpresentCount.setText(AppConstants.formatNumber(context, response.data.getPresent()));
                        textviewabsentCount.setText(AppConstants.formatNumber(context, response.data.getAbsent()));
                    }
                }
            });
        }
    }

    /**
     * Sends the item id and the current flag; reached from onCreate when there is no code, from
     * the switch, and from the back dialog. Offline, it restores the switch and spinners so the
     * user can try again.
     */
    private void hitApiToGetCode() {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            showNoData();
            progressBarContent.setVisibility(View.GONE);
            progressBarSwitch.setVisibility(View.GONE);
            autoAttendanceSwitch.setVisibility(View.VISIBLE);
        } else {

            Call<ResponseModel<AttendanceItem>> startStopCall = RestServiceFactory.createService().getAttendanceCode(attendanceItem.getId(), booleaAutoAttendanceSwitch);

            // Clears any earlier offline message before the request goes out; the refresh path
            // never hides it.
            hideNoData();
            startStopCall.enqueue(new RestCallBack<ResponseModel<AttendanceItem>>() {
                @Override
                public void onFailure(Call<ResponseModel<AttendanceItem>> call, String message) {
                    ToastUtils.showFailureResponse(context, message);
                    progressBarContent.setVisibility(View.GONE);
                    progressBarSwitch.setVisibility(View.GONE);
                    // Any failure closes the screen with RESULT_CANCELED, whichever of the three
                    // callers started the request.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }

                @Override
                public void onResponse(Call<ResponseModel<AttendanceItem>> call, Response<ResponseModel<AttendanceItem>> restResponse, ResponseModel<AttendanceItem> response) {

                    progressBarContent.setVisibility(View.GONE);
                    progressBarSwitch.setVisibility(View.GONE);
                    autoAttendanceSwitch.setVisibility(View.VISIBLE);
                    // If the reply is not successful, the item and flag stay unchanged and only
                    // the spinners and switch are reset.
                    if (RestCallBack.isSuccessFull(response)) {


                        // Branches on the state that was sent, not on a field of the reply.
                        if (booleaAutoAttendanceSwitch) {

                            // The shared item is updated in place before both broadcasts, so
                            // listeners receive it already active and carrying the new code.
                            attendanceItem.setIsActive(true);
                            attendanceItem.setCode(response.data.getCode());
                            EventBroadcastHelper.sendAttendanceRemoveTakeAttendance(attendanceItem);
                            EventBroadcastHelper.sendAttendanceSubmitUpdate(attendanceItem);
                            tv_scancode.setText(response.data.getCode());
                            textviewpresentCount.setText(AppConstants.formatNumber(context, response.data.getPresent()));
                            textviewabsentCount.setText(AppConstants.formatNumber(context, response.data.getAbsent()));
                            makeQRFromCode(response.data.getCode());
                        } else {
                            autoAttendanceSwitch.setVisibility(View.VISIBLE);
                            attendanceItem.setIsActive(false);
                            // An empty code is what onCreate treats as no code, so opening this
                            // item again would request a new one.
                            attendanceItem.setCode("");
                            attendanceItem.setPresent(response.data.getPresent());
                            attendanceItem.setAbsent(response.data.getAbsent());
                            EventBroadcastHelper.sendAttendanceRemoveTakeAttendance(attendanceItem);
                            EventBroadcastHelper.sendAttendanceSubmitUpdate(attendanceItem);

                            // Nothing is drawn in this branch; turning off always ends the screen
                            // once the reply succeeds.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }
                }
            });
        }
    }

    /**
     * Encodes codeText as a QR BitMatrix sized 500 by 500 pixels, turns it into a Bitmap and shows
     * it; a WriterException is only logged, which leaves the previous image in scanImage.
     */
    private void makeQRFromCode(String codeText) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(codeText, BarcodeFormat.QR_CODE, 500, 500);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            scanImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only by the two offline branches, after they set its text.
     */
    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }

    public static void openActivity(Activity context, BoardModel boardModel, AttendanceItem attendanceItem) {
    }

    /**
     * Starts this screen with the board under "board_model_object" and the code, counts, active
     * flag and config id each under its own extra key.
     */
    public static void openActivity(Context context, BoardModel boardModel, String attendancecode, int attendancepresent, int attendanceabsent, boolean isActive, int boardAttendanceConfigId) {
        context.startActivity(new Intent(context, ScanQRCodeActivity.class).putExtra("board_model_object", boardModel).putExtra("attendancecode", attendancecode).putExtra("attendancepresent", attendancepresent).putExtra("attendanceabsent", attendanceabsent).putExtra("isActive", isActive).putExtra("boardAttendanceConfigId", boardAttendanceConfigId));
    }


}
