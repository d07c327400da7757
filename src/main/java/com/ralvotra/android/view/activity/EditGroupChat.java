/*
 * Lets a user rename a group chat and set, replace or remove its photo, then sends the change to
 * the server. openActivity stores the conversation and GroupChatInfo in static fields before
 * starting the screen, and onCreate reads that GroupChatInfo, so the static call must come first.
 * Picking a photo runs through a storage permission check, a cropping media picker and
 * onActivityResult, which records the cropped file in imagePath; removing the photo sets
 * photoRemoved instead. save compares these with the name and image captured in onCreate to choose
 * between deleting the photo, uploading a new one with the name, renaming only, or just closing.
 * On success it broadcasts the server's group data and stores it in the local chat database.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.ProgressRequestBody;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class EditGroupChat extends BaseActivity {
    private static ChatConversation chatModel;

    @BindView(R.id.layoutPhoto)
    public View layoutPhoto;

    @BindView(R.id.imageViewPhoto)
    public ImageView imageViewPhoto;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.editTextName)
    public EditText editTextName;

    @BindView(R.id.progressBarSave)
    public ProgressBar progressBarSave;

    @BindView(R.id.textViewSave)
    public TextView textViewSave;

    /**
     * Path of the cropped photo picked in this session; empty means no new photo, which save and
     * the back button test with isEmpty.
     */
    private String imagePath = "";
    /**
     * Set when the user chooses to remove the photo and reset when they choose to pick another, so
     * at most one of a removal and a new photo is pending.
     */
    private boolean photoRemoved;
    /**
     * Name and photo path as loaded in onCreate. previousImage is empty when the group had no
     * photo, and save uses that to decide whether a server-side delete is needed.
     */
    private String previousName;
    private String previousImage;
    /**
     * Static, so it is shared by every instance and replaced by each openActivity call. Picking a
     * photo changes the same object the caller passed in.
     */
    private static GroupChatInfo groupInfo;
    private DataBase dataBase;
    private Runnable runnableAddParticipants;
    private Handler handler;

    /**
     * Must be called instead of starting the activity with a bare Intent, because onCreate
     * dereferences groupInfo without a null check. Only object references are stored; nothing
     * travels in the Intent.
     */
    public static void openActivity(Context context, ChatConversation model, GroupChatInfo info) {
        chatModel = model;
        groupInfo = info;
        context.startActivity(new Intent(context, EditGroupChat.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_chat);
        ButterKnife.bind(activity);
        handler = new Handler();
        dataBase = DataBase.getInstance(context);

        previousName = groupInfo.getName();
        editTextName.setText(previousName);
        KeyboardUtils.close(editTextName, context);

        // A photo counts as present only when the media object exists and its path is non-empty;
        // if either is missing, previousImage is left as the empty string.
        if (groupInfo.getProfileImage() != null && !groupInfo.getProfileImage().getMediaPath().isEmpty()) {
            previousImage = groupInfo.getProfileImage().getMediaPath();
            Glide.with(context).asBitmap().load(previousImage).centerCrop().placeholder(R.drawable.circle_grey).into(imageViewPhoto);
        } else previousImage = "";
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View v) {
        // Trimmed so that leading or trailing spaces alone do not count as a name change.
        String name = editTextName.getText().toString().trim();

        // Leaves at once when no photo was removed or picked and the name matches the loaded one.
        // Otherwise it asks for confirmation, and the callback given to the dialog finishes
        // without saving.
        if (!photoRemoved && imagePath.isEmpty() && previousName.equals(name)) activity.finish();
        else {
            DialogUtils.showBasic(context, context.getString(R.string.group_info_exit), context.getString(R.string.dont_save), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }
    }

    @OnClick(R.id.layoutPhoto)
    public void layoutPhoto(View v) {
        // The remove/select list is offered when the group already has a photo or one was picked
        // in this session; otherwise the picker opens directly. Because onActivityResult writes
        // the picked path into groupInfo, the first test alone covers both cases once a photo has
        // been picked.
        if ((groupInfo.getProfileImage() != null && !groupInfo.getProfileImage().getMediaPath().isEmpty()) || !imagePath.isEmpty()) {
            List<String> items = new ArrayList<>();
            items.add(context.getString(R.string.remove_photo));
            items.add(context.getString(R.string.select));

            DialogUtils.showBasicList(context, context.getString(R.string.edit_cover_pic), items, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    dialog.dismiss();
                    // The chosen entry is matched by its text against the same string resources,
                    // so the check does not depend on the order of the list.
                    String item = items.get(which);
                    if (context.getString(R.string.remove_photo).equals(item)) {
                        // Removal only changes local state and the preview; the server is told in
                        // save.
                        imagePath = "";
                        photoRemoved = true;
                        Glide.with(context).clear(imageViewPhoto);
                        imageViewPhoto.setImageResource(R.drawable.circle_grey);
                    } else if (context.getString(R.string.select).equals(item)) {
                        photoRemoved = false;
                        showImagePicker();
                    }
                }
            });
            return;
        }
        showImagePicker();
    }

    private void showImagePicker() {
        // Both storage permissions must be granted. If either is missing, both are requested and
        // the picker is opened from onRequestPermissionsResult instead of here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    291);
            return;
        }
        openImagePicker();
    }

    private void openImagePicker() {
        ContextWrapper cw = new ContextWrapper(this);
        // getDir returns, creating it if needed, a directory in the app's private storage.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        // The timestamp gives each crop a new file, the prefix followed by the milliseconds value
        // and .jpg, so an earlier crop is not overwritten.
        String fileName = "profile_grp_crop_" + System.currentTimeMillis() + ".jpg";
        File file = new File(directory, fileName);
        try {
            // A creation failure is only logged; the picker is still opened with this file as the
            // crop target.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Single photo, camera capture allowed, cropped to a fixed 1:1 aspect into the file
        // created above.
        MediaOptions mediaOptions = new MediaOptions.Builder()
                .selectPhoto()
                .setIsCropped(true)
                .setFixAspectRatio(true)
                .canCaptureMedia(true)
                .setAspectX(1)
                .setAspectY(1)
                .setCroppedFile(file)
                .canSelectMultiVideo(false)
                .build();
        // Request code 103 is the one onActivityResult checks before reading the picked media.
        MediaPickerActivity.open(activity, 103, mediaOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens once the request is answered, granted or not: from Android 13 these
        // permissions are always refused, and the picker asks for its own read permission.
        if (requestCode == 291 && grantResults.length > 0) openImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 103) {
                // A null list leaves the current photo state unchanged.
                ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList == null) return;
                // Non-photo items are skipped. If several photos arrive, each overwrites
                // imagePath, so the last one is kept.
                for (MediaItem image : mMediaSelectedList) {
                    if (!image.isPhoto()) continue;
                    try {
                        File croppedImageFile = new File(image.getUriCropped().getPath());
                        imagePath = croppedImageFile.getAbsolutePath();

                        // The picked path is written into the shared groupInfo, creating a
                        // MediaModel when the group had none, so layoutPhoto treats a photo as
                        // present afterwards.
                        if (groupInfo.getProfileImage() == null) {
                            MediaModel mediaModel = new MediaModel();
                            mediaModel.setMediaPath(imagePath);
                            mediaModel.setThumbnailPath(imagePath);
                            groupInfo.setProfileImage(mediaModel);
                        } else {
                            groupInfo.getProfileImage().setMediaPath(imagePath);
                            groupInfo.getProfileImage().setThumbnailPath(imagePath);
                        }
                        Glide.with(context).asBitmap().load(imagePath).centerCrop().into(imageViewPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rejects an empty trimmed name, then swaps the save label for the progress bar and follows
     * one of four paths: photo removed, new photo picked, name changed only, or nothing changed.
     * Every network failure restores the label so the user can retry.
     */
    public void save(View view) {
        String name = editTextName.getText().toString().trim();

        if (name.isEmpty()) ToastUtils.show(context, R.string.enter_your_group_name);
        else {
            textViewSave.setVisibility(View.INVISIBLE);
            progressBarSave.setVisibility(View.VISIBLE);

            if (photoRemoved) {
                // The server delete is sent only when the group had a photo at load time. A photo
                // that was picked in this session and then removed needs no request.
                if (groupInfo.getProfileImage() != null && !previousImage.isEmpty()) {
                    Call<ResponseModel<ExtraInfoMapModel>> profilePhotoService = RestServiceFactory.createService().deleteMediaImage(groupInfo.getProfileImage().getId());
                    profilePhotoService.enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
                        @Override
                        public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String errorMsg) {
                            ToastUtils.show(context, errorMsg);
                            textViewSave.setVisibility(View.VISIBLE);
                            progressBarSave.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> restResponse, ResponseModel<ExtraInfoMapModel> responseModel) {

                            if (RestCallBack.isSuccessFull(responseModel)) {
                                // When the name changed too, the rename request follows and its
                                // response supplies the group data to broadcast. Otherwise the
                                // photo is cleared locally and the local object is broadcast.
                                if (!previousName.equals(name)) hitApiToChangeName(name);
                                else {
                                    groupInfo.setProfileImage(null);
                                    sendGroupUpdate(groupInfo);
                                    finish();
                                    textViewSave.setVisibility(View.VISIBLE);
                                    progressBarSave.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                                textViewSave.setVisibility(View.VISIBLE);
                                progressBarSave.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else if (!previousName.equals(name)) hitApiToChangeName(name);
                else {
                    // No request is needed here, so the photo is cleared on the local object and
                    // the screen closes without a broadcast.
                    groupInfo.setProfileImage(null);
                    finish();
                    textViewSave.setVisibility(View.VISIBLE);
                    progressBarSave.setVisibility(View.INVISIBLE);
                }

            } else if (!imagePath.isEmpty()) {
                File file = new File(imagePath);

                final String frontImagePath = file.getAbsolutePath();
                int[] imageSize = BitmapUtils.getDropBoxIMGSize(context, frontImagePath);
                // Downscale large images before uploading
                if ((imageSize[0] != 0) && (imageSize[1] != 0) && !(imageSize[0] < 1440 || imageSize[1] < 1440)) {
                    try {
                        ContextWrapper cw = new ContextWrapper(context);
                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                        Compressor compressor = new Compressor(context)
                                .setMaxWidth(1920)
                                .setMaxHeight(1920)
                                .setQuality(95)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(directory.getAbsolutePath());
                        file = compressor.compressToFile(new File(frontImagePath));
                    } catch (Exception e) {
                        // On any compression error, the original file is uploaded instead.
                        file = new File(frontImagePath);
                        e.printStackTrace();
                    }
                }

                // The upload callbacks are empty, so no progress is shown beyond the spinner.
                ProgressRequestBody profileImage = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });

                // The form part name is the lowercased string, image, and the file keeps its own
                // name.
                MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("Image".toLowerCase(), file.getName(), profileImage);

                // This request sends the name together with the photo, so a rename needs no
                // separate call on this path.
                Call<ResponseModel<GroupChatInfo>> service = RestServiceFactory.createService().updateGroupChat(bodyPart, groupInfo.getId(), name);
                service.enqueue(new RestCallBack<ResponseModel<GroupChatInfo>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<GroupChatInfo>> call, String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                        textViewSave.setVisibility(View.VISIBLE);
                        progressBarSave.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<GroupChatInfo>> call, Response<ResponseModel<GroupChatInfo>> restResponse, ResponseModel<GroupChatInfo> responseModel) {

                        if (RestCallBack.isSuccessFull(responseModel)) {
                            // The server's copy of the group is broadcast rather than the local
                            // object, and sendGroupUpdate ignores a null data field.
                            sendGroupUpdate(responseModel.data);
                            finish();
                        } else {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        }
                        textViewSave.setVisibility(View.VISIBLE);
                        progressBarSave.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (!previousName.equals(name)) hitApiToChangeName(name);
            else {
                finish();
                textViewSave.setVisibility(View.VISIBLE);
                progressBarSave.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void hitApiToChangeName(String name) {
        // Name-only update, reached from save when no photo was picked, either directly or after a
        // successful photo delete.
        Call<ResponseModel<GroupChatInfo>> service = RestServiceFactory.createService().updateGroupChat(groupInfo.getId(), name);

        service.enqueue(new RestCallBack<ResponseModel<GroupChatInfo>>() {
            @Override
            public void onFailure(Call<ResponseModel<GroupChatInfo>> call, String errorMsg) {
                ToastUtils.show(context, errorMsg);
                textViewSave.setVisibility(View.VISIBLE);
                progressBarSave.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<GroupChatInfo>> call, Response<ResponseModel<GroupChatInfo>> restResponse, ResponseModel<GroupChatInfo> responseModel) {

                if (RestCallBack.isSuccessFull(responseModel)) {
                    sendGroupUpdate(responseModel.data);
                    finish();
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
                textViewSave.setVisibility(View.VISIBLE);
                progressBarSave.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Returns on null, so a success response without data neither broadcasts nor writes. Otherwise
     * it notifies listeners through the broadcast helper and updates the stored group row through
     * the chat database DAO.
     */
    private void sendGroupUpdate(GroupChatInfo chatInfo) {
        if (chatInfo == null) return;
        EventBroadcastHelper.groupUpdated(chatInfo);
        MyuApplication.getChatDataBase().groupChatInfoDao().update(chatInfo);
    }
}
