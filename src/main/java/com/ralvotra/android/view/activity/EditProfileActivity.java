/*
 * Lets the signed-in user edit their own profile. The form is filled from the user model held by
 * TempStorage, and pickers and dialogs change single fields. The check button validates the form,
 * sends one JSON update to the REST service and then finishes. Profile and cover pictures go
 * through a permission check, the media picker with cropping, compression and a multipart upload;
 * the isEditingProfilePic flag carries which picture is meant across these asynchronous steps.
 * Gender is written straight into mUserModel, and department and university ids into fields. The
 * birth date goes into a static text view shared with the nested DatePickerFragment.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.constants.Connectivity;
import com.ralvotra.android.dialog.DepartmentSelectionDialog;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.ProfileEvent;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.ChangePasswordModel;
import com.ralvotra.android.rest.Response.CommonResponse;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.DepartmentModel;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.PictureUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.theartofdev.edmodo.cropper.CropImage;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Views that getUiElementOnEdit() registers with this activity as their click listener are
 * dispatched by onClick, which switches on the clicked view's id; the public methods that take a
 * View parameter can be wired as click handlers as well.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for UniversityListActivity. onActivityResult matches it against codes 1, 2, 103
     * and the CropImage code, so it has to stay distinct from all of them.
     */
    public static final int ADD_SCHOOL = 4;
    /**
     * Static so the static nested DatePickerFragment can write the chosen date into it. It refers
     * to the view of whichever activity instance last ran getUiElementOnEdit().
     */
    static TextView text_dob;
    /**
     * 999 is a sentinel for "no date picked yet". DatePickerFragment tests dayBirth against it and
     * seeds all three fields from today's date when it matches. Being static, the values outlive
     * this activity instance within the process.
     */
    static int dayBirth = 999;
    static int monthBirth = 999;
    static int yearBirth = 999;
    View backButton, changePasswordView;

    EditText text_name, text_user_name, text_bio, text_email, text_mobile;
    TextView text_university, text_department;
    TextView text_graduation, text_gender;
    TextView tv_changeunivercityname, tv_changeunivercityheader;
    @BindView(R.id.layoutGeneralInfo)
    public LinearLayout layoutGeneralInfo;
    @BindView(R.id.layoutSettingInfo)
    public LinearLayout layoutSettingInfo;
    @BindView(R.id.progressBarProfilePic)
    public ProgressBar progressBarProfilePic;
    @BindView(R.id.newUnivercityCardView)
    public CardView newUnivercityCardView;
    @BindView(R.id.progressBarCoverPic)
    public ProgressBar progressBarCoverPic;
    /**
     * Refreshed from TempStorage on every setProfile() call. openGender() stores the picked gender
     * on this object rather than in a field of its own, and updateProfile() reads the gender back
     * from here instead of from text_gender.
     */
    UserDetailModel mUserModel;
    FrameLayout frameLayoutPleaseAddYourPhoto;
    TextView textViewPleaseAddYourPhoto;
    TextView textViewStudentCompleteProfile;
    Activity activity;
    private EditText editTextlastName;
    private EditText studentIdNumber;
    @BindView(R.id.topframelayout)
    public FrameLayout topframelayout;
    private CardView imageUserCardView;
    Button btn_cancelunivercity;
    private View layoutVerifyEmail;
    private final int GALLERY_CROP = 201;
    private final int CAMERA_CROP = 202;
    Dialog dialog;
    private LinearLayout layoutStudentid;
    /**
     * Raw date-of-birth string from the user model. setProfile() parses it with Long.parseLong, so
     * it must hold digits only whenever it is non-null and non-empty.
     */
    private String mDob;
    private String graduateyear = "1900";
    /**
     * -1 means no department is known, and updateProfile() then leaves departmentId out of the
     * request. setProfile() copies the model's id here when the model has a department, and
     * openDialogDepartment() overwrites it on selection.
     */
    private Integer department_id = -1;
    /**
     * Copied from the model in setProfile() and sent unchanged as universityId. Picking a school
     * in onActivityResult does not change it; the pick goes to ReasonForChangeAcitvity instead.
     */
    private Integer university_id = -1;
    /**
     * Request code of the CAMERA permission request in mayRequestContacts().
     */
    private final int CAMERA = 2;
    private Context context;
    private Bitmap mImageBitmap;

    private Bitmap mImageBitmap2;
    /**
     * Chooses the target in sendImageToServer(): true updates the cover image and false updates
     * the profile image.
     */
    private boolean mcheckValue;
    /**
     * Set by openGallery() and openCamera(). Both then call the same beginCrop(), so the flag is
     * the only difference between the two paths.
     */
    private boolean isGallerySelected;
    private ImageView mUserPic;
    private ImageView mBackGroundImage;
    private ProgressDialog progressDialog;
    private String department_name;
    private Calendar calYear;
    /**
     * Set to true by editProfilePic() and to false by editCoverPic() before the permission check.
     * This lets onRequestPermissionsResult reopen the right chooser, and lets onActivityResult
     * upload the result to the right slot.
     */
    private boolean isEditingProfilePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity's onCreate
        // runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_new);
        activity = EditProfileActivity.this;
        context = EditProfileActivity.this;
        ButterKnife.bind(this);
        // One progress dialog is shared by the cancel-university, profile-update and
        // password-change calls. Each callback dismisses it.
        progressDialog = DialogFactory.createProgressDialog(this, context.getString(R.string.please_wait));
        // The views must be looked up before setProfile() writes into them. setProfile() runs
        // again from onResume, so on first start the form is filled twice. Returning to this
        // screen later re-reads TempStorage and overwrites any unsaved edits in the fields.
        getUiElementOnEdit();
        setProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setProfile();
    }

    @Override
    public void onClick(View v) {

        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.layoutVerifyEmail:
                dialogVerifyEmail();
                break;
            //here we get back from the Edit profile and move to the user profile activity...
            case R.id.img_back_profile:
                finish();
                break;
            case R.id.btn_cancelunivercity:
                // The first callback only closes the dialog. The second shows the shared progress
                // dialog and then sends the cancel request, whose callbacks dismiss it again.
                DialogUtils.show2OptionsDialog(context, context.getString(R.string.cancle_univercity_request), context.getString(R.string.cancel), context.getString(R.string.yes), true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        progressDialog.show();
                        hitApiForCancelUnivercity();
                    }
                });
                break;
            //here we get capture the changes and hit on API and move to the user profile activity...
            case R.id.img_okbutton_profile:
                // When offline, only a toast appears; nothing is validated or sent.
                if (!Connectivity.isConnected(this)) {
                    DialogFactory.showToast(this, getString(R.string.alert_connectivity_check));
                    return;
                }
                updateProfile();
                break;
            //here we get select the gender...
            case R.id.edit_text_gender:
                openGender();
                break;
            //here we get select the year...
            case R.id.edit_text_graduation:
                openYear();
                break;
            //here we get select the department...
            case R.id.edit_text_department:
                openDialogDepartment();
                break;
            //here we get select the school name...
            case R.id.edit_text_schoolname:
                // The school list opens only while the pending-change card is hidden. setProfile()
                // shows that card whenever the model carries a university change request.
                if (newUnivercityCardView.getVisibility() == View.GONE) {
                    OpenDialogSchool();
                }
                break;
            //here we get select the date of birth ...
            case R.id.edit_text_dob:
                openDateDialog();
                break;
            //here we open the change password dialog ...
            case R.id.text_changepassword:
                openChangePassword();
                break;
        }
    }

    //this Activity is used for the hit on API to cancle the univercity change request
    public void hitApiForCancelUnivercity(){
        // On success the returned user replaces the TempStorage model and user id and is
        // broadcast. setProfile() then redraws the form, which hides the pending-request card when
        // the returned model has no change request any more.
        RestServiceFactory.createService().cancelUnivercityRequest()
                .enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                        // The isFinishing() check avoids touching the dialog when the answer
                        // arrives after the activity has started closing.
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        // If the server rejects the request, its error message is shown and the
                        // form is left as it was.
                        if (!RestCallBack.isSuccessFull(response)) {
                            ToastUtils.show(context, response.errorMessage);
                            return;
                        }
                        UserDetailModel data = response.data;
                        TempStorage.setUserDetailModel(data);
                        TempStorage.setUserId(data.getId());
                        EventBroadcastHelper.sendProfileUpdate(data);
                        setProfile();
                        // Logs a screen event that carries the localised name of the user type,
                        // looked up from the refreshed model's user type id.
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(getString(R.string.mixpannal_Usertype), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), context.getString(R.string.mixpanal_cancelschoolrequest));
                    }
                });
    }

    //This method hides the soft keyboard on a touch anywhere
    public void onTouchAnyWhere(View v) {
        // Takes a View parameter so it can serve directly as a click handler. It only closes the
        // soft keyboard.
        Utility.hideSoftKeyboard(this);
    }

    //this method is used for checking permission for photo..
    public boolean checkPermission() {
        // Returns whatever mayRequestContacts() returns. False means a request is pending or a
        // rationale should be shown, so the caller must not go on to the camera yet.
        if (!mayRequestContacts()) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the request code used by checkPermissions()
        if (requestCode == 101) {
            // The loop keeps the flag true only while every result is PERMISSION_GRANTED and stops
            // at the first denial. If the permissions array is empty, as when the request was
            // cancelled, the flag stays false and nothing reopens. Results for other request codes
            // are ignored.
            boolean isAllPermissionGranted = false;
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionGranted = true;
                } else {
                    isAllPermissionGranted = false;
                    break;
                }
            }
            if (isAllPermissionGranted) {
                // When everything is granted, the chooser for the picture named by
                // isEditingProfilePic opens again. That method calls checkPermissions() once more,
                // which now passes. Null is enough here because neither method reads its view
                // argument.
                if (isEditingProfilePic)
                    editProfilePic(null);
                else
                    editCoverPic(null);
            }
        }
    }

    //this method is used for the get on activity result...
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as the user backing out of the picker, is ignored
        // for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Code 1 points at a fixed temp file in the PictureUtils directory.
                    // beginCrop(Uri) does not use the uri it is given; it opens the media picker
                    // again.
                    beginCrop(Uri.fromFile(new File(PictureUtils.createDirectory(), "pic_temp.png").getAbsoluteFile()));
                    break;
                case 2:
                    // Code 2 takes the uri from the returned intent. A null uri skips the crop.
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        beginCrop(selectedImageUri);
                    }
                    break;
                case 103:
                    // Code 103 is the one beginCrop() passes to MediaPickerActivity. The cropped
                    // uri of each selected photo is uploaded to the slot named by
                    // isEditingProfilePic; items that are not photos are skipped, and so is a null
                    // list.
                    ArrayList<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);

                    if (mediaItems != null) {
                        for (MediaItem mediaItem : mediaItems) {
                            if (mediaItem.isPhoto()) {
                                hitApiToUploadPic(mediaItem.getUriCropped(), isEditingProfilePic);
                            }
                        }
                    }
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // The cropper's result uri is uploaded to the slot named by
                    // isEditingProfilePic.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    hitApiToUploadPic(resultUri, isEditingProfilePic);
                    break;
                case ADD_SCHOOL:
                    if (data != null) {
                        // The chosen id is read under "univercityId" with a default of 0 when the
                        // extra is missing. It is forwarded under "univercityID", which differs in
                        // case, so each key must match its own screen.
                        int univercityId = data.getIntExtra("univercityId",0);
                        Intent intentUnivercity = new Intent(this, ReasonForChangeAcitvity.class);
                        intentUnivercity.putExtra("univercityID", univercityId);
                        startActivity(intentUnivercity);
                    }
                    break;

            }
        }
    }

    //here hit on API to upload the profile or cover pic...
    private void hitApiToUploadPic(Uri resultUri, final boolean isEditingProfilePic) {
        // Starts null so the compression catch below can put the original file in its place.
        File compressedImageProfile = null;
        try {
            // Both an invalid file and an exception while checking it stop the upload. An invalid
            // file shows a toast; an exception is only printed.
            boolean isFileValid = AppConstants.checkIsFileValid(new File(resultUri.getPath()));
            if (!isFileValid) {
                ToastUtils.show(context, context.getString(R.string.file_corrupted));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            File myDirectory = contextWrapper.getDir("profile", Context.MODE_PRIVATE);
            // compres...
            compressedImageProfile = new Compressor(context)
                    .setMaxWidth(1920)
                    .setMaxHeight(1920)
                    .setQuality(95)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(myDirectory.getAbsolutePath())
                    .compressToFile(new File(resultUri.getPath()), "compressed_" + new File(resultUri.getPath()).getName());
        } catch (Exception e) {
            // If compression throws, the original file is uploaded unchanged.
            compressedImageProfile = new File(resultUri.getPath());
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), compressedImageProfile);
        MultipartBody.Part fileToUpload =
                MultipartBody.Part.createFormData("media", compressedImageProfile.getName(),
                        requestBody);
        String mediaType;
        // A local preview is shown before the upload starts, with the matching spinner. The
        // profile picture is loaded from the local uri and drawn as a circle; the cover just gets
        // the uri. mediaType tells the server which slot the upload is for.
        if (isEditingProfilePic) {
            progressBarProfilePic.setVisibility(View.VISIBLE);
            // Clearing the view cancels any earlier Glide load into it, so a slower earlier
            // request cannot overwrite the new preview.
            Glide.with(context).clear(mUserPic);
            mUserPic.setImageURI(resultUri);
            Glide.with(context)
                    .asBitmap()
                    .load(resultUri)
                    .centerCrop()
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(mUserPic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mUserPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            mediaType = "UserProfile";
        } else {
            progressBarCoverPic.setVisibility(View.VISIBLE);
            Glide.with(context).clear(mBackGroundImage);
            mBackGroundImage.setImageURI(resultUri);
            mediaType = "UserBackGround";
        }



        // Sends the part together with "user", the current time in milliseconds as a string, the
        // stored user id, the slot name, "Image" and an empty string.
        RestServiceFactory.createService().uploadMediaImage(fileToUpload,
                "user",
                System.currentTimeMillis() + "",
                TempStorage.getUserId(),
                mediaType,
                "Image", "")
                .enqueue(new RestCallBack<ResponseModel<MediaModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<MediaModel>> call, String message) {
                        // On failure both spinners are hidden, whichever one was shown, and the
                        // local preview stays in the view.
                        ToastUtils.show(context, message);
                        progressBarCoverPic.setVisibility(View.GONE);
                        progressBarProfilePic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<MediaModel>> call, Response<ResponseModel<MediaModel>> restResponse, ResponseModel<MediaModel> response) {
                        // On success the stored media replaces the matching slot in the
                        // TempStorage model, and the view reloads from the server path. The
                        // profile path is also saved to AppSharedPreferences.
                        if (RestCallBack.isSuccessFull(response)) {
                            if (isEditingProfilePic) {
                                AppSharedPreferences.getInstance().setUserPic(response.data.getMediaPath());
                                TempStorage.getUserDetailModel().setProfileImage(response.data);
                                // This load is bound to the application context, so it is not tied
                                // to this activity's lifecycle the way the other loads are.
                                Glide.with(getApplicationContext())
                                        .asBitmap()
                                        .load(response.data.getMediaPath())
                                        .centerCrop()
                                        .error(R.drawable.user_default_profile_pic)
                                        .into(new BitmapImageViewTarget(mUserPic) {
                                            @Override
                                            protected void setResource(Bitmap resource) {
                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                                circularBitmapDrawable.setCircular(true);
                                                mUserPic.setImageDrawable(circularBitmapDrawable);
                                            }
                                        });
                            } else {
                                // The cover is cached with DiskCacheStrategy.ALL and shown without
                                // the fade animation.
                                TempStorage.getUserDetailModel().setBackgroundImage(response.data);
                                Glide.with(context)
                                        .load(response.data.getMediaPath())
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate()
                                        .into(mBackGroundImage);
                            }
                            // The broadcast comes after the model is updated, so listeners receive
                            // the new media.
                            EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                            progressBarCoverPic.setVisibility(View.GONE);
                            progressBarProfilePic.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(context, response.errorMessage);
                            progressBarCoverPic.setVisibility(View.GONE);
                            progressBarProfilePic.setVisibility(View.GONE);
                        }
                    }
                });


    }

    //opens the media picker with cropping; the profile pic is square, the cover pic follows the view's size
    private void beginCrop() {
        // The builder makes a fresh options object for each call.
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions.createDefault();
        ContextWrapper contextWrapper = new ContextWrapper(context);
        File myDirectory = contextWrapper.getDir("profile", Context.MODE_PRIVATE);
        // The millisecond timestamp gives each crop a new file in the private "profile" directory,
        // so an old crop is never overwritten.
        File croppedFile = new File(myDirectory, "profile_crop_" + System.currentTimeMillis() + ".jpg");
        MediaOptions options;
        if (isEditingProfilePic) {
            // The profile picture is cropped to a fixed 1:1 ratio.
            options = builder.setIsCropped(true)
                    .setFixAspectRatio(true)
                    .canCaptureMedia(true)
                    .setAspectX(1)
                    .setAspectY(1)
                    .setCroppedFile(croppedFile)
                    .build();
        } else {
            // The cover ratio is the cover view's current pixel size, so a 1080 by 540 view gives
            // a 2:1 crop.
            options = builder.setIsCropped(true)
                    .setFixAspectRatio(true)
                    .canCaptureMedia(true)
                    .setAspectX(mBackGroundImage.getWidth())
                    .setAspectY(mBackGroundImage.getHeight())
                    .setCroppedFile(croppedFile)
                    .build();
        }
        // 103 is the request code that onActivityResult matches to upload the cropped result.
        MediaPickerActivity.open(this, 103, options);
    }

    //the given uri is not used, the media picker is opened the same way as beginCrop()
    private void beginCrop(Uri uri) {
        beginCrop();
    }

    //uploads the given image as profile or cover pic of the selected card
    private void sendImageToServer(MultipartBody.Part fileToUpload, String userBackGround, final String image) {
        // The image argument is a path or URL that is loaded into the view on both failure and
        // response. The upload is keyed to mUserModel's id, with the extra value "my_profile".
        RestServiceFactory.createService().uploadMediaImage(fileToUpload,
                "user",
                "",
                mUserModel.getId(),
                userBackGround,
                "Image", "my_profile")
                .enqueue(new RestCallBack<ResponseModel<MediaModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<MediaModel>> call, String message) {
                        ToastUtils.showFailureResponse(EditProfileActivity.this, message);
                        // On failure the same image string is loaded back into the target chosen
                        // by mcheckValue.
                        if (mcheckValue) {
                            Glide.with(context)
                                    .load(image)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .into(mBackGroundImage);
                        } else {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(image)
                                    .centerCrop()
                                    .error(R.drawable.user_default_profile_pic)
                                    .into(new BitmapImageViewTarget(mUserPic) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            mUserPic.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<MediaModel>> call, Response<ResponseModel<MediaModel>> restResponse, ResponseModel<MediaModel> response) {
                        // On a response, the returned media is written into the selected card held
                        // by AppSharedPreferences; that card is then saved and broadcast.
                        UserDetailModel selectedCard = AppSharedPreferences.getInstance().getSelectedCard();
                        if (mcheckValue) {
                            selectedCard.setBackgroundImage(response.data);
                            Glide.with(context)
                                    .load(image)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // The drawable goes into the view's background.
                                            // Returning true tells Glide the resource is handled,
                                            // so it does not also set it as the image.
                                            mBackGroundImage.setBackground(resource);
                                            return true;
                                        }
                                    })
                                    .into(mBackGroundImage);
                        } else {
                            selectedCard.setProfileImage(response.data);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(image)
                                    .centerCrop()
                                    .error(R.drawable.user_default_profile_pic)
                                    .into(new BitmapImageViewTarget(mUserPic) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            mUserPic.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        }
                        AppSharedPreferences.getInstance().setSetSelected(selectedCard);
                        EventBroadcastHelper.sendProfileUpdate(selectedCard);
                    }
                });
    }

    //this method is used for the set background image
    private void setBackGroundImage(Bitmap bitmap) {
        // A non-null bitmap becomes the cover and is kept in mImageBitmap. Any kept profile bitmap
        // is put back, so both views show the last bitmaps they were given. A null bitmap only
        // shows a toast.
        if (bitmap != null) {
            mBackGroundImage.setImageBitmap(bitmap);
            mImageBitmap = bitmap;
            if (mImageBitmap2 != null) {
                mUserPic.setImageBitmap(mImageBitmap2);
            }
        } else {
            ToastUtils.show(this, getString(R.string.no_profile_image));
        }
    }

    //asks for the camera permission on Android 6 and above
    private boolean mayRequestContacts() {
        // Below Android 6 the permission comes with the install, so true is returned at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // When a rationale should be shown, no request is made and false is returned.
        if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            return false;
        }
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE with request code CAMERA (2). The answer
        // arrives later and asynchronously, so false is returned now.
        requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, CAMERA);
        return false;
    }

    //requests the camera and storage/media permissions that are still missing
    private boolean checkPermissions() {
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        // Only missing permissions are collected, so a fully granted app skips the request and
        // true is returned.
        if (ActivityCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add("android.permission.CAMERA");
        }
        // From API 33 the storage check is READ_MEDIA_IMAGES, added only when both images and
        // video are denied. For example, on API 34 with camera and video granted but images
        // denied, nothing is added and true is returned. Below 33, WRITE_EXTERNAL_STORAGE is
        // checked.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add("android.permission.READ_MEDIA_IMAGES");
            }
        } else if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!permissionsNeeded.isEmpty()) {
            // Requests with code 101, which onRequestPermissionsResult matches in order to reopen
            // the chooser. False makes the caller stop until then.
            ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 101);
            return false;
        }
        return true;
    }

    //this method is used for the edit profile pic
    public void editProfilePic(View view) {
        // The flag is set before the permission check, so a flow resumed by
        // onRequestPermissionsResult still targets the profile picture.
        isEditingProfilePic = true;
        if (!checkPermissions()) return;
        final List<String> items = new ArrayList<>();
        // "Remove" is offered only when a profile image exists. That also keeps
        // hitApiToDeletePic() from reading a missing image.
        if (TempStorage.getUserDetailModel().getProfileImage() != null) {
            items.add(context.getString(R.string.remove_photo));
        }
        items.add(context.getString(R.string.select));

        DialogUtils.showBasicList(context, context.getString(R.string.edit_profile_pic), items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                dialog.dismiss();
                // The choice is looked up by index and compared as text. With an image, index 0 is
                // remove and index 1 is select; without one, index 0 is select. Select opens the
                // picker through openCamera().
                String preItem = items.get(which);
                isEditingProfilePic = true;
                if (context.getString(R.string.remove_photo).equals(preItem)) {
                    hitApiToDeletePic(isEditingProfilePic);
                } else if (context.getString(R.string.gallery).equals(preItem)) {
                    openGallery();
                } else if (context.getString(R.string.camera).equals(preItem)) {
                    openCamera();
                } else if (context.getString(R.string.select).equals(preItem)) {
                    openCamera();
                }
            }
        });

    }

    //this method is used for the edit cover pic
    public void editCoverPic(View view) {
        // Unlike the profile chooser, the callback below does not set the flag again; it relies on
        // the false set here.
        isEditingProfilePic = false;
        if (!checkPermissions()) return;
        final List<String> items = new ArrayList<>();
        if (TempStorage.getUserDetailModel().getBackgroundImage() != null) {
            items.add(context.getString(R.string.remove_photo));
        }
        items.add(context.getString(R.string.select));


        DialogUtils.showBasicList(context, context.getString(R.string.edit_cover_pic), items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                dialog.dismiss();
                String preItem = items.get(which);
                if (context.getString(R.string.remove_photo).equals(preItem)) {
                    hitApiToDeletePic(isEditingProfilePic);
                } else if (context.getString(R.string.gallery).equals(preItem)) {
                    openGallery();
                } else if (context.getString(R.string.camera).equals(preItem)) {
                    openCamera();
                } else if (context.getString(R.string.select).equals(preItem)) {
                    openCamera();
                }
            }
        });
    }

    //this method is used for the delete pic hit on API...
    private void hitApiToDeletePic(final boolean isEditingProfilePic) {
        // The media id comes from the model's current image. The view is reset to a placeholder
        // before the server answers, and on failure the placeholder stays and a toast appears.
        int mediaId = 0;
        if (isEditingProfilePic) {
            mediaId = TempStorage.getUserDetailModel().getProfileImage().getId();
            progressBarProfilePic.setVisibility(View.VISIBLE);
            Glide.with(context).clear(mUserPic);
            mUserPic.setImageResource(R.drawable.ic_empty_profile);
        } else {
            mediaId = TempStorage.getUserDetailModel().getBackgroundImage().getId();
            progressBarCoverPic.setVisibility(View.VISIBLE);
            Glide.with(context).clear(mBackGroundImage);
            mBackGroundImage.setImageResource(R.color.theme_profile_background);
        }
        RestServiceFactory.createService().deleteMediaImage(mediaId).enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String message) {
                ToastUtils.show(context, message);
                progressBarCoverPic.setVisibility(View.GONE);
                progressBarProfilePic.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> restResponse, ResponseModel<ExtraInfoMapModel> response) {
                // On success the matching slot in the TempStorage model is cleared and the model
                // is broadcast.
                if (RestCallBack.isSuccessFull(response)) {
                    if (isEditingProfilePic) {
                        TempStorage.getUserDetailModel().setProfileImage(null);
                    } else {
                        TempStorage.getUserDetailModel().setBackgroundImage(null);
                    }
                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                    progressBarCoverPic.setVisibility(View.GONE);
                    progressBarProfilePic.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(context, response.errorMessage);
                    progressBarCoverPic.setVisibility(View.GONE);
                    progressBarProfilePic.setVisibility(View.GONE);
                }
            }
        });
    }

    //this method is used for the select gallery...
    private void openGallery() {
        // Both entry points open the same picker through beginCrop(); only isGallerySelected
        // differs between them.
        isGallerySelected = true;
        beginCrop();
    }

    //this method is used for capture the camera image....
    private void openCamera() {
        isGallerySelected = false;
        beginCrop();
    }

    //this method is used for the save the information of changes...
    public void saveInfo(View view) {
        // Follows the same path as the check button: a connectivity check, then updateProfile().
        if (!Connectivity.isConnected(this)) {
            DialogFactory.showToast(this, getString(R.string.alert_connectivity_check));
            return;
        }
        updateProfile();
    }

    //this method is used for the get all the UI element of layout...
    private void getUiElementOnEdit() {
        backButton = (findViewById(R.id.img_back_profile));
        text_name = (EditText) findViewById(R.id.edit_text_name);
        imageUserCardView = (CardView) findViewById(R.id.imageUserCardView);
        text_user_name = (EditText) findViewById(R.id.edit_text_username);
        text_university = (TextView) findViewById(R.id.edit_text_schoolname);
        textViewStudentCompleteProfile = (TextView) findViewById(R.id.textViewStudentCompleteProfile);
        tv_changeunivercityname = (TextView) findViewById(R.id.tv_changeunivercityname);
        tv_changeunivercityheader = (TextView) findViewById(R.id.tv_changeunivercityheader);
        btn_cancelunivercity = (Button) findViewById(R.id.btn_cancelunivercity);
        text_department = (TextView) findViewById(R.id.edit_text_department);
        text_graduation = (TextView) findViewById(R.id.edit_text_graduation);
        text_bio = (EditText) findViewById(R.id.edit_text_bio);
        text_email = (EditText) findViewById(R.id.edit_text_email);
        text_mobile = (EditText) findViewById(R.id.edit_text_mobile);
        text_gender = (TextView) findViewById(R.id.edit_text_gender);
        text_dob = (TextView) findViewById(R.id.edit_text_dob);
        mBackGroundImage = (ImageView) findViewById(R.id.img_coverpic_edit);
        frameLayoutPleaseAddYourPhoto = (FrameLayout) findViewById(R.id.frameLayoutPleaseAddYourPhoto);
        textViewPleaseAddYourPhoto = (TextView) findViewById(R.id.textViewPleaseAddYourPhoto);
        mUserPic = (ImageView) findViewById(R.id.img_editprofile_pic);
        changePasswordView = findViewById(R.id.text_changepassword);
        layoutVerifyEmail = findViewById(R.id.layoutVerifyEmail);
        editTextlastName = (EditText) findViewById(R.id.edit_text_last_name);
        studentIdNumber = (EditText) findViewById(R.id.edit_studentid);
        layoutStudentid = (LinearLayout) findViewById(R.id.layout_studentId);
        // The user type from AppConstants decides the last-name hint and the 45-character limit.
        // The student-id row below instead depends on the stored model's user type id, hidden for
        // any id other than 2.
        if(AppConstants.userType.GetType()==5){
            editTextlastName.setHint(activity.getResources().getString(R.string.childrenname));
            editTextlastName.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(45)});
        }
        if(TempStorage.getUserDetailModel().getUserTypeId()!=2){
            layoutStudentid.setVisibility(View.GONE);
        }
        layoutVerifyEmail.setOnClickListener(this);
        // Tapping either picture opens PhotoViewer on the full media path, but only when that
        // image exists in the stored model.
        mUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TempStorage.getUserDetailModel().getProfileImage() != null) {
                    PhotoViewer.openActivity(context, TempStorage.getUserDetailModel().getProfileImage().getMediaPath());
                }
            }
        });
        mBackGroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TempStorage.getUserDetailModel().getBackgroundImage() != null) {
                    PhotoViewer.openActivity(context, TempStorage.getUserDetailModel().getBackgroundImage().getMediaPath());
                }
            }
        });
        backButton.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        text_gender.setOnClickListener(this);
        text_graduation.setOnClickListener(this);
        text_university.setOnClickListener(this);
        text_department.setOnClickListener(this);
        btn_cancelunivercity.setOnClickListener(this);
        text_dob.setOnClickListener(this);
        // The counter shows the current length over the maximum from resources, so 12 characters
        // with a maximum of 150 read "12/150". setProfile() fills the bio after this watcher is
        // added, so the counter is set on first load too.
        final TextView inputLength = (TextView) findViewById(R.id.textViewBioLength);
        final int maxLength = getResources().getInteger(R.integer.user_bio_max_length);
        text_bio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLength.setText(s.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Enter key events are consumed, so no newline reaches the bio from key events.
        text_bio.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

    }

    //here we get the information of user and set on the activity...
    private void setProfile() {
        // Each call reads the model afresh from TempStorage and overwrites every field with it.
        mUserModel = TempStorage.getUserDetailModel();
        text_name.setText(mUserModel.getFirstName());
        if (mUserModel.getSurName() != null) {
            editTextlastName.setText(mUserModel.getSurName());
        } else
        if (mUserModel.getChildren() != null) {
            // When there is no surname, the first entry of the children list is shown instead,
            // cast to CharSequence.
            editTextlastName.setText((CharSequence) mUserModel.getChildren().get(0));
        }
        if (mUserModel.getStudentId() != null) {
            studentIdNumber.setText(mUserModel.getStudentId());
        }
        // The username is shown with the at_the_rate prefix. CheckIfUserNameExist() and
        // updateProfile() strip it again before using the name.
        text_user_name.setText(context.getString(R.string.at_the_rate) + mUserModel.getUsername());
        text_university.setText(mUserModel.getUniversity().getName());
        university_id = mUserModel.getUniversityId();
        // A pending university change shows its card, its university name and its message, and
        // greys the top area. Without one the card is hidden, which also lets the school field
        // open the school list.
        if (mUserModel.getChangeUniversityRequest() != null) {
            newUnivercityCardView.setVisibility(View.VISIBLE);
            tv_changeunivercityname.setText(mUserModel.getChangeUniversityRequest().getUniversity().getName());
            tv_changeunivercityheader.setText(mUserModel.getChangeUniversityRequest().getMessage());
            topframelayout.setBackgroundColor(ContextCompat.getColor(context,R.color.theme_gray));
        } else {
            newUnivercityCardView.setVisibility(View.GONE);
            topframelayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        // The profile picture loads from the thumbnail path as a circle; the cover loads from the
        // full media path. A missing image falls back to a placeholder resource.
        if (TempStorage.getUserDetailModel().getProfileImage() != null) {
            Glide.with(context)
                    .asBitmap()
                    .load(TempStorage.getUserDetailModel().getProfileImage().getThumbnailPath())
                    .centerCrop()
                    .error(R.drawable.ic_empty_profile)
                    .into(new BitmapImageViewTarget(mUserPic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mUserPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            mUserPic.setImageResource(R.drawable.ic_empty_profile);
        }
        if (TempStorage.getUserDetailModel().getBackgroundImage() != null) {
            Glide.with(context)
                    .load(TempStorage.getUserDetailModel().getBackgroundImage().getMediaPath())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The listener sets the drawable itself and returns true, so Glide
                            // does not set it a second time.
                            mBackGroundImage.setImageDrawable(resource);
                            return true;
                        }
                    })
                    .into(mBackGroundImage);
        } else {
            mBackGroundImage.setImageResource(R.color.theme_profile_background);
        }
        // The department id and name change only when the model has a department; otherwise the
        // previous values stay. A name that was never set leaves the field empty.
        if (mUserModel.getDepartment() != null) {
            department_id = mUserModel.getDepartmentId();
            department_name = mUserModel.getDepartment().getName();
        }
        text_department.setText(department_name);
        // A graduation year of 0 means none, and the field's existing text is then left untouched.
        int year = 0;
        if (mUserModel.getGraduationYear() != 0)
            year =mUserModel.getGraduationYear();
        if (year != 0) {
            text_graduation.setText(year + "");
        }
        text_bio.setText(mUserModel.getBio());
        text_email.setText(mUserModel.getEmail());
        if (mUserModel.getGender() != null) {
            text_gender.setText(AppConstants.getGender(mUserModel.getGender(), context));
        }
        //the date of birth is stored as a timestamp string
        if (TempStorage.getUserDetailModel().getDob() != null && !TempStorage.getUserDetailModel().getDob().equalsIgnoreCase("")) {
            mDob = TempStorage.getUserDetailModel().getDob();
            Long timestamp = Long.parseLong(mDob);
            // The timestamp is shown as dd-MM-yyyy, the same format that updateProfile() parses
            // back before sending.
            text_dob.setText(AppConstants.getDate(timestamp, "dd-MM-yyyy"));
        }
        if (mUserModel.getMobileNo() != null) {
            text_mobile.setText(mUserModel.getMobileNo());
        }
        // A new editor-action listener replaces the old one on each setProfile() call, so
        // listeners do not pile up. Returning false lets the keyboard's "next" action still move
        // focus after the check starts.
        text_user_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    CheckIfUserNameExist();
                }
                return handled;
            }
        });
        text_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    CheckIfUserEmailExist();
                }
                return handled;
            }
        });
        // The verify-email row is shown only while the model's email is unverified.
        if (mUserModel.isEmailVerified()) {
            layoutVerifyEmail.setVisibility(View.GONE);
        } else {
            layoutVerifyEmail.setVisibility(View.VISIBLE);
        }
        // For user type id 2, empty fields get a colorPrimaryDark tint, applied only from API 21.
        // The complete-profile hint is shown if any listed field is empty or the picture card has
        // no background.
        if(TempStorage.getUserDetailModel().getUserTypeId()==2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (text_mobile.getText().toString().isEmpty()) {
                    text_mobile.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (text_dob.getText().toString().isEmpty()) {
                    text_dob.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (text_university.getText().toString().isEmpty()) {
                    text_university.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (text_graduation.getText().toString().isEmpty()) {
                    text_graduation.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (text_department.getText().toString().isEmpty()) {
                    text_department.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (editTextlastName.getText().toString().isEmpty()) {
                    editTextlastName.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (studentIdNumber.getText().toString().isEmpty()) {
                    studentIdNumber.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
                if (text_gender.getText().toString().isEmpty()) {
                    text_gender.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)));
                }
            }
            if (editTextlastName.getText().toString().isEmpty() || studentIdNumber.getText().toString().isEmpty()
                    || text_gender.getText().toString().isEmpty()
                    || text_mobile.getText().toString().isEmpty()
                    || text_dob.getText().toString().isEmpty()
                    || text_university.getText().toString().isEmpty()
                    || text_department.getText().toString().isEmpty()
                    || imageUserCardView.getBackground() == null) {
                textViewStudentCompleteProfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //this method is used for the hit on API to check whether the user name is aviableble or not..
    public void CheckIfUserNameExist() {
        // The old name from mUserModel is what the field falls back to whenever a check fails.
        final String oldusername = mUserModel.getUsername();
        String username = text_user_name.getText().toString().trim();
        try {
            // Find '@' user name is present then we separate it..
            if (text_user_name.getText().toString().trim().indexOf(context.getString(R.string.at_the_rate)) == 0) {
                // If saparate successfully then we set in username variable
                username = text_user_name.getText().toString().trim().substring(1);
            }
        } catch (Exception e) {

        }
        // An unchanged name needs no server check.
        if (username.toString().trim().equals(oldusername)) {
            return;
        }
        if (username.toString().trim().equals("")) {
            text_user_name.requestFocus();
            text_user_name.setText(oldusername);
            DialogFactory.showToast(this, getString(R.string.request_username));
            return;
        }
        boolean isUsernameValid = AppConstants.isUsernameValid(username);
        // The name must pass AppConstants.isUsernameValid and start with a letter, so "@9lives"
        // becomes "9lives" and fails the letter test. The field is then reset to the prefixed old
        // name.
        boolean isfirstCharacterLetter = Character.isLetter(username.charAt(0));
        if (!isUsernameValid || !isfirstCharacterLetter) {
            DialogFactory.showToast(this, getString(R.string.incorrect_username));
            text_user_name.setText(context.getString(R.string.at_the_rate) + oldusername);
            text_user_name.requestFocus();
            return;
        }
        if (!Connectivity.isConnected(this)) {
            DialogFactory.showToast(this, getString(R.string.alert_connectivity_check));
            text_user_name.setText(context.getString(R.string.at_the_rate) + oldusername);
            return;
        }
        // A success leaves the new name in the field. A failure, such as a name that is already
        // taken, shows the message and restores the old name.
        RestServiceFactory.createService().checkUniqueUser("username", username).enqueue(new RestFulCallback<CommonResponse>() {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
            }

            @Override
            public void onFailure(String message) {
                DialogFactory.showToast(EditProfileActivity.this, message);
                text_user_name.requestFocus();
                text_user_name.setText(context.getString(R.string.at_the_rate) + oldusername);
            }
        });
    }

    //this method is used for the set profile image
    public void setProfileImage(Bitmap bitmap) {
        // Mirrors setBackGroundImage(): the bitmap is kept in mImageBitmap2 and the kept cover
        // bitmap is put back. A null bitmap only shows a toast.
        if ((bitmap) != null) {
            mUserPic.setImageBitmap(bitmap);
            mImageBitmap2 = bitmap;
            if (mImageBitmap != null) {
                mBackGroundImage.setImageBitmap(mImageBitmap);
            }
        } else {
            ToastUtils.show(this, getString(R.string.no_profile_image));
        }
    }

    //this method is used for the check email is valid OR esit or not hit on API..
    public void CheckIfUserEmailExist() {
        final String oldemail = mUserModel.getEmail();
        String email = text_email.getText().toString().trim();
        // The email is checked the same way as the username: unchanged returns early; empty,
        // invalid or offline restores the old email; and only a server failure reverts after the
        // call.
        if (email.equals(oldemail)) {
            return;
        }
        if (email.equals("")) {
            text_email.requestFocus();
            text_email.setText(oldemail);
            DialogFactory.showToast(this, getString(R.string.request_email));
            return;
        }
        if (!AppConstants.isEmailValid(email)) {
            DialogFactory.showToast(this, getString(R.string.request_email));
            text_email.setText(oldemail);
            return;
        }
        if (!Connectivity.isConnected(this)) {
            DialogFactory.showToast(this, getString(R.string.alert_connectivity_check));
            text_email.setText(oldemail);
            return;
        }
        RestServiceFactory.createService().checkUniqueUser("email", email).enqueue(new RestFulCallback<CommonResponse>() {
            @Override
            public void onSuccess(Response<CommonResponse> response) {

            }

            @Override
            public void onFailure(String message) {
                DialogFactory.showToast(EditProfileActivity.this, message);
                text_email.requestFocus();
                text_email.setText(oldemail);
            }
        });
    }

    //this method validates the form and sends the profile update to the API
    private void updateProfile() {

        int userId = TempStorage.getUserId();
        // Refreshes the static token from TempStorage before the request is built.
        AppConstants.Myu_App_Authtoken = TempStorage.getAuthToken();


        String fullname = text_name.getText().toString().trim();
        String username = text_user_name.getText().toString().trim();
        try {
            // Find '@' user name is present then we separate it..
            if (text_user_name.getText().toString().trim().indexOf(context.getString(R.string.at_the_rate)) == 0) {
                // If saparate successfully then we set in username variable
                username = text_user_name.getText().toString().trim().substring(1);
            }
        } catch (Exception e) {

        }
        String graduation = text_graduation.getText().toString().trim();
        String bio = text_bio.getText().toString().trim();
        String email = text_email.getText().toString().trim();
        String mobile = text_mobile.getText().toString().trim();
        // Gender is taken from mUserModel, where openGender() stores it, not from the text shown
        // in text_gender.
        String gender = mUserModel.getGender();
        String dob = text_dob.getText().toString().trim();
        final String studentid = studentIdNumber.getText().toString().trim();
        String lastName = editTextlastName.getText().toString().trim();

        // The checks run in order: name, last name, username, email, username format, then email
        // format. The first failure shows a toast, focuses its field and stops. For user type 5
        // the last-name message asks for the child's name instead.
        if (fullname == null || fullname.isEmpty()) {
            DialogFactory.showToast(this, context.getString(R.string.request_full_name));
            text_name.requestFocus();
            return;
        }
        if (lastName == null || lastName.isEmpty()) {
            if (AppConstants.userType.GetType() == 5) {
                DialogFactory.showToast(this, context.getString(R.string.request_child_name));
            } else {
                DialogFactory.showToast(this, context.getString(R.string.request_last_name));
            }
            editTextlastName.requestFocus();
            return;
        }
        if (username == null || username.isEmpty()) {
            DialogFactory.showToast(this, context.getString(R.string.request_username));
            text_user_name.requestFocus();
            return;
        }
        if (email == null || email.isEmpty()) {
            DialogFactory.showToast(this, context.getString(R.string.request_email));
            text_email.requestFocus();
            return;
        }

        boolean isUsernameValid = AppConstants.isUsernameValid(username);
        boolean isfirstCharacterLetter = Character.isLetter(username.charAt(0));
        if (!isUsernameValid || !isfirstCharacterLetter) {
            DialogFactory.showToast(this, context.getString(R.string.incorrect_username));
            text_user_name.requestFocus();
            return;
        }
        if (!AppConstants.isEmailValid(email)) {
            DialogFactory.showToast(this, context.getString(R.string.request_email));
            text_email.requestFocus();
            return;
        }
        if (mobile == null && mobile.isEmpty()) {
            DialogFactory.showToast(this, context.getString(R.string.incorrect_mobile));
            text_mobile.requestFocus();
            return;
        }

        try {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", fullname);
            jsonObject.addProperty("username", username);
            jsonObject.addProperty("email", email);
            jsonObject.addProperty("universityId", university_id);
            jsonObject.addProperty("userTypeId", mUserModel.getUserTypeId());
            // -1 leaves departmentId out of the request, and any other id is sent as is. For 0,
            // departmentName is also sent from the field's text, so a typed "Robotics" gives
            // departmentId 0 and departmentName "Robotics".
            if (department_id != -1)
                jsonObject.addProperty("departmentId", department_id);
            if (department_id == 0) {
                jsonObject.addProperty("departmentId", 0);
                jsonObject.addProperty("departmentName", text_department.getText().toString().trim());
            }
            jsonObject.addProperty("surName", lastName);
            jsonObject.addProperty("studentId", (studentid == null || studentid.isEmpty()) ? "" : studentid);
            // An empty year, or one equal to the notspecified string ignoring case, is sent as -1;
            // any other text is parsed as an integer.
            if (graduation == null || graduation.isEmpty() || graduation.equalsIgnoreCase(activity.getString(R.string.notspecified))) {
                jsonObject.addProperty("graduationYear", -1);
            } else {
                jsonObject.addProperty("graduationYear", Integer.parseInt(graduation));
            }
            jsonObject.addProperty("bio", (bio == null || bio.isEmpty()) ? "" : bio);
            jsonObject.addProperty("mobileNo", (mobile == null || mobile.isEmpty()) ? "" : mobile);

            // A missing gender, or the notspecified string, is sent as "NS".
            if (gender == null || gender.isEmpty() || gender.equals(context.getString(R.string.notspecified))) {
                jsonObject.addProperty("gender", "NS");
            } else {
                jsonObject.addProperty("gender", gender);
            }
            if (dob != null && !dob.isEmpty()) {
                // The displayed day-month-year text is reordered into year-month-day before
                // sending. A parse failure here jumps to the catch below.
                Date date = new SimpleDateFormat("dd-MM-yyyy").parse(dob);
                String newDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                jsonObject.addProperty("dob", newDate);
            }
            Log.i("EDIT_PROFILE", "");
            // The progress dialog is shown only once the JSON is complete, so a validation or
            // parse failure never leaves it open.
            progressDialog.show();
            RestServiceFactory.createService().updateprofile(userId, jsonObject).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showBasicMessage(context, message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                    // The data is read before the success check. It is used only after that check
                    // passes.
                    UserDetailModel data = response.data;
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    if (!RestCallBack.isSuccessFull(response)) {
                        ToastUtils.show(context, response.errorMessage);
                        return;
                    }
                    // The analytics step compares the returned user with TempStorage's model,
                    // which this success path does not overwrite.
                    setEditProfileMixPannalData(data, jsonObject);
                    EventBroadcastHelper.sendProfileUpdate(data);
                    // The returned user is broadcast and saved as the selected card in
                    // AppSharedPreferences.
                    AppSharedPreferences.getInstance().setSetSelected(data);
                    String departmentName = "";
                    if (data.getDepartment() != null) {
                        departmentName = data.getDepartment().getName();
                    }
                    String usreprofilePicture = "";
                    // A picture path is reported only when the profile image exists and its path
                    // is non-empty.
                    if (data.getProfileImage() != null && !data.getProfileImage().getMediaPath().equalsIgnoreCase("")) {
                        usreprofilePicture = data.getProfileImage().getMediaPath();
                    }
                    RefrenceWrapper.getRefrenceWrapper(context)
                            .getmCleaverTapHandler()
                            .SendCleverTapAnalyticsProfileUpdate(data.getFullName(),
                                    data.getId(),
                                    data.getUsername(),
                                    data.getGender(),
                                    data.getDob(),
                                    data.getEmail(),
                                    data.getUniversity().getName(),
                                    data.getMobileNo(),
                                    departmentName,
                                    "UpdateProfile",
                                    data.getUserTypeId(),
                                    usreprofilePicture, false,
                                    true,
                                    data.isPremiumUser());

                    // Other screens are told through EventBus before this screen closes.
                    EventBus.getDefault().post(new ProfileEvent());
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //this method is set the data for the mix panal
    private void setEditProfileMixPannalData(UserDetailModel loginResponse, JsonObject jsonObject) {
        // The email and username are compared ignoring case, and the university and department by
        // id. changePassword is true once a password change in this activity has succeeded.
        boolean isEmailChange = !(loginResponse.getEmail()).equalsIgnoreCase((TempStorage.getUserDetailModel().getEmail()));
        boolean isusernameChange = !(loginResponse.getUsername()).equalsIgnoreCase((TempStorage.getUserDetailModel().getUsername()));
        boolean isUniversityChange = loginResponse.getUniversityId() != (TempStorage.getUserDetailModel().getUniversityId());
        boolean isDepartmentChange = loginResponse.getDepartmentId() != (TempStorage.getUserDetailModel().getDepartmentId());

        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalEditprofile(isusernameChange, isEmailChange, isUniversityChange, isDepartmentChange, changePassword, AppConstants.getUserType(loginResponse.getUserTypeId()).getLocalName(context),loginResponse);
    }

    //this method is used for the gender selection dialog ...
    private void openGender() {
        // The dialog's starting state comes from mUserModel's gender: null selects "not
        // specified", and "Male" and "Female" select their switch. Any other value leaves the
        // switches as the layout has them.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_gender);
        final SwitchCompat toggle_male = (SwitchCompat) dialog.findViewById(R.id.toggle_male);
        final SwitchCompat toggle_female = (SwitchCompat) dialog.findViewById(R.id.toggle_female);
        final SwitchCompat togglenotspecified = (SwitchCompat) dialog.findViewById(R.id.toggle_notspecified);
        final RadioButton radio_notspecified = (RadioButton) dialog.findViewById(R.id.radio_notspecified);

        final RadioButton radio_male = (RadioButton) dialog.findViewById(R.id.radio_male);
        final RadioButton radio_female = (RadioButton) dialog.findViewById(R.id.radio_female);

        String gender = mUserModel.getGender();
        if (gender == null) {
            toggle_female.setChecked(false);
            toggle_male.setChecked(false);
            togglenotspecified.setChecked(true);
        } else if (gender.equals("Male")) {
            toggle_female.setChecked(false);
            toggle_male.setChecked(true);
            togglenotspecified.setChecked(false);
        } else if (gender.equals("Female")) {
            toggle_female.setChecked(true);
            toggle_male.setChecked(false);
            togglenotspecified.setChecked(false);

        }

        toggle_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_male.setChecked(true);
                toggle_female.setChecked(true);
                togglenotspecified.setChecked(false);

                // Each choice writes the localised label into text_gender and the raw value into
                // mUserModel, then closes the dialog.
                text_gender.setText(AppConstants.getGender("Male", context));
                mUserModel.setGender("Male");
                dialog.dismiss();
            }
        });
        radio_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_male.setChecked(true);
                toggle_female.setChecked(true);
                togglenotspecified.setChecked(false);
                text_gender.setText(AppConstants.getGender("Male", context));
                mUserModel.setGender("Male");
                dialog.dismiss();
            }
        });
        radio_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_male.setChecked(false);
                toggle_female.setChecked(true);
                togglenotspecified.setChecked(false);
                text_gender.setText(AppConstants.getGender("Female", context));
                mUserModel.setGender("Female");
                dialog.dismiss();
            }
        });
        radio_notspecified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_male.setChecked(false);
                toggle_female.setChecked(false);
                togglenotspecified.setChecked(true);
                // "Not specified" clears the text and sets the gender to null, which
                // updateProfile() later sends as "NS".
                text_gender.setText("");
                mUserModel.setGender(null);
                dialog.dismiss();
            }
        });
        toggle_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_male.setChecked(false);
                toggle_female.setChecked(true);
                togglenotspecified.setChecked(false);
                text_gender.setText(AppConstants.getGender("Female", context));
                mUserModel.setGender("Female");
                dialog.dismiss();
            }
        });
        togglenotspecified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_male.setChecked(false);
                toggle_female.setChecked(false);
                togglenotspecified.setChecked(true);
                text_gender.setText("");
                mUserModel.setGender(null);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //this Method is used for the Change password
    private void openChangePassword() {

        // Kept in a field so the hitApiToChangePassword() callbacks can close it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_password_dialoge);

        View btnOk = dialog.findViewById(R.id.change_button_ok);
        View btnCancel = dialog.findViewById(R.id.change_button_cancel);
        final EditText edt_oldpassword = (EditText) dialog.findViewById(R.id.edt_old_password);
        final EditText edt_newpassword = (EditText) dialog.findViewById(R.id.edt_new_password);
        final EditText edt_confirmpassword = (EditText) dialog.findViewById(R.id.edt_confirm_password);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the old password is non-empty, the new one is non-empty and
                // at least 6 characters after trimming, the confirmation is non-empty and at least
                // 6 characters, and the device is online. "abc12 " trims to 5 characters and is
                // rejected. The values are sent untrimmed.
                if (edt_oldpassword.getText() == null || edt_oldpassword.getText().toString().isEmpty()) {
                    DialogFactory.showToast(context, context.getString(R.string.pleaseenteroldpassword));
                    edt_oldpassword.requestFocus();
                    return;
                }
                if (edt_newpassword.getText() == null || edt_newpassword.getText().toString().isEmpty()) {
                    DialogFactory.showToast(context, context.getString(R.string.request_password));
                    edt_newpassword.requestFocus();
                    return;
                }
                if (edt_newpassword.getText().toString().trim().length() < 6) {
                    edt_newpassword.requestFocus();
                    DialogFactory.showToast(context, context.getString(R.string.incorrect_password));
                    return;
                }

                if (edt_confirmpassword.getText() == null || edt_confirmpassword.getText().toString().isEmpty()) {
                    DialogFactory.showToast(context, context.getString(R.string.pleaseenterconfirmpassword));
                    edt_confirmpassword.requestFocus();
                    return;
                }
                if (edt_confirmpassword.getText().toString().trim().length() < 6) {
                    edt_confirmpassword.requestFocus();
                    DialogFactory.showToast(context, context.getString(R.string.pleaseenterconfirmpassword));
                    return;
                }
                if (!Connectivity.isConnected(EditProfileActivity.this)) {
                    DialogFactory.showToast(EditProfileActivity.this, getString(R.string.alert_connectivity_check));
                    return;
                }
                ChangePasswordModel objChangePasswords = new ChangePasswordModel(String.valueOf(TempStorage.getUserId()), edt_oldpassword.getText().toString(), edt_newpassword.getText().toString(), edt_confirmpassword.getText().toString());
                hitApiToChangePassword(objChangePasswords);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        // The keyboard opens with the dialog, and the dialog spans the full width.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


    }

    /**
     * Read by setEditProfileMixPannalData(); set to true when the password change call succeeds.
     */
    private boolean changePassword;

    //this method is used for the hit on API to change the password
    private void hitApiToChangePassword(ChangePasswordModel objChangePasswords) {
        // Both the failure and the response close the progress dialog and the password dialog, so
        // a rejected attempt loses the typed values. Only a successful response sets
        // changePassword.
        progressDialog.show();
        RestServiceFactory.createService().changePassword(objChangePasswords).enqueue(new RestCallBack<ResponseModel>() {
            @Override
            public void onFailure(Call<ResponseModel> call, String message) {
                progressDialog.hide();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                DialogFactory.showToast(EditProfileActivity.this, message);
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> restResponse, ResponseModel response) {
                progressDialog.hide();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dialog.dismiss();
                if (!RestCallBack.isSuccessFull(response)) {
                    DialogFactory.showToast(EditProfileActivity.this, response.errorMessage);
                    return;
                }
                changePassword = true;
                DialogFactory.showToast(EditProfileActivity.this, context.getString(R.string.text_password_change));
            }
        });
    }

    //this method is used for the select school
    private void OpenDialogSchool() {
        // The list screen is told it was opened from "EditProfile". Its result comes back through
        // onActivityResult under ADD_SCHOOL.
        Intent intentUniversity = new Intent(this, UniversityListActivity.class);
        intentUniversity.putExtra("screenname", "EditProfile");
        startActivityForResult(intentUniversity, ADD_SCHOOL);
    }

    //this method is used for selecte Department ...
    private void openDialogDepartment() {
        // The current department_id is passed in, and a selection updates both the shown name and
        // the id. An id of 0 makes updateProfile() also send the shown name.
        DepartmentSelectionDialog departmentDialog = new DepartmentSelectionDialog(activity, department_id, new DepartmentSelectionDialog.CallBacks() {
            @Override
            public void onSelected(Dialog dialog, DepartmentModel department) {
                dialog.dismiss();
                text_department.setText(department.getName());
                department_id = department.getId();
            }
        });
        departmentDialog.show();
    }

    //this method is used for date pick
    public void openDateDialog() {
        // The fragment writes the picked date into the static text_dob and birth-date fields.
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    //this method is used for the select year ...
    private void openYear() {
        final ArrayList<String> years = new ArrayList<>();
        // If the current year is Y, the entries run from Y+10 down to 1901, after the "Not
        // Specified" row, so there are Y+10−1900 year rows. A pick only sets the field's text.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR)+10;

        years.add("Not Specified");
        for (int i = thisYear; i > 1900; i--) {
            years.add(String.valueOf(i));
        }
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .items(years)
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        text_graduation.setText("" + years.get(which));
                    }

                })
                .build();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The dialog sits at the bottom right and covers half the display's width and 70% of its
        // height, so a 1080 by 2340 display gives 540 by 1638 pixels.
        wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout((int) (width * .5), (int) (height * .7));
        dialog.show();
    }

    public void dialogVerifyEmail() {
        // The verification request is sent first. The dialog then shows at once with mUserModel's
        // email formatted into the description, without waiting for the answer.
        hitApiToConfirmEmail();
        DialogUtils.showBasic(context, getString(R.string.verify_email_title), String.format(getString(R.string.verify_email_desc), mUserModel.getEmail()), context.getString(R.string.ok),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }
        );
    }

    private void hitApiToConfirmEmail() {
        RestServiceFactory.createService().verifyEmail(TempStorage.getUserDetailModel().getId()).enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String message) {
                ToastUtils.showInternetFailure(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> restResponse, ResponseModel<ExtraInfoMapModel> response) {
                // A successful answer hides the verify row. A failure shows the error message
                // instead.
                if (RestCallBack.isSuccessFull(response)) {
                    layoutVerifyEmail.setVisibility(View.GONE);
                } else {
                    ToastUtils.showInternetFailure(context, response.errorMessage);
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity. It works only through the outer class's
     * static birth-date fields and text_dob.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The last date formatted in dd-MM-yyyy, the text written into text_dob.
         */
        static String mDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();

            // On the first opening the picker starts at today, even if the profile already has a
            // birth date. Afterwards it starts at the last date picked, because onDateSet saves it
            // in the static fields.
            if (dayBirth == 999) {
                yearBirth = c.get(Calendar.YEAR);
                monthBirth = c.get(Calendar.MONTH);
                dayBirth = c.get(Calendar.DAY_OF_MONTH);
            } else {
                c.set(Calendar.YEAR, yearBirth);
                c.set(Calendar.MONTH, monthBirth);
                c.set(Calendar.DAY_OF_MONTH, dayBirth);

            }

            // Reading the fields back from the Calendar leaves them holding the values actually
            // passed to the dialog.
            yearBirth = c.get(Calendar.YEAR);
            monthBirth = c.get(Calendar.MONTH);
            dayBirth = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, this, yearBirth, monthBirth, dayBirth);
            // Set maxDate to current date so that no future date can be selected.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;


        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            // The Calendar and DatePicker both count months from 0, so the formatted month is
            // month plus one.
            Calendar cal = Calendar.getInstance();
            cal.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
            mDate = format.format(cal.getTime());

            // Saved so the next opening starts at this date.
            dayBirth = day;
            monthBirth = month;
            yearBirth = year;

            // updateProfile() later parses this text in the same dd-MM-yyyy format.
            text_dob.setText(mDate);

            Log.d(" Add subject ", "-- on date set " + mDate);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling only logs; the stored date and the text are unchanged.
            super.onCancel(dialog);
            Log.d(" Add subject ", "-- ON cancel ");

        }
    }
}
