/*
 * Lets a user name a new group chat, optionally attach a cropped square photo, and create the
 * group on the server and in the local chat store. A save tap checks the name and uploads it, with
 * the photo shrunk when large, through the REST service. createGroup then stores the group and its
 * owner conversation, addParticipants sends a subscription stanza for the current user and each
 * chosen member and stores missing one-to-one entries, and goToNextScreen opens the chat after a
 * delay. The member list comes from the static userModels set by openActivity, so the screen must
 * be started through that method. On any failure along the way the progress bar is hidden and the
 * save button shown again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.UsersAdapter;
import com.ralvotra.android.rest.ProgressRequestBody;
import com.ralvotra.android.rest.Response.GroupChatModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.iq.IQ_UserSubscription;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

import retrofit2.Call;
import retrofit2.Response;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class CreateGroupChatActivity extends BaseActivity {

    /**
     * Shared static copy of the chosen members; onCreate reverses it in place, and addParticipants
     * later reads the same reversed list.
     */
    private static List<UserModel> userModels;
    /**
     * Activities of the earlier steps; each non-null one is finished when the new chat opens.
     */
    public static List<Activity> stepsStack = new ArrayList<>(4);
    private UsersAdapter usersAdapter;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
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
     * Absolute path of the cropped photo, or null when none was picked; if the picker returns
     * several photos, the last one wins.
     */
    private String imagePath;
    private DataBase dataBase;
    /**
     * Filled by createGroup before the participants step, and read by the delayed runnable to open
     * the chat.
     */
    private ConversationData conversationData;
    private Handler handler;
    /**
     * Kept so onDestroy can cancel the pending navigation; null until goToNextScreen runs.
     */
    private Runnable runnableAddParticipants;

    public static void openActivity(Context context, List<UserModel> userModels) {
        // Copies the caller's list, so reversing it in onCreate leaves the caller's list
        // untouched.
        CreateGroupChatActivity.userModels = new ArrayList<>(userModels);
        context.startActivity(new Intent(context, CreateGroupChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_chat);
        ButterKnife.bind(activity);
        handler = new Handler();
        dataBase = DataBase.getInstance(context);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(true);
        usersAdapter = new UsersAdapter(context);
        recyclerViewUsers.setAdapter(usersAdapter);
        // Reverses the member order in place, e.g. [A, B, C] becomes [C, B, A], both on screen and
        // for the later subscription stanzas.
        Collections.reverse(userModels);
        usersAdapter.addUsers(userModels);
    }


    @OnClick(R.id.textViewSave)
    public void textViewSave(View view) {
        // The name is trimmed, so a name of only spaces counts as empty and only shows a toast.
        String input = editTextName.getText().toString().trim();
        if (input.isEmpty()) {
            ToastUtils.show(context, R.string.enter_your_group_name);
        } else {
            // Swapping the button for the progress bar keeps it from being tapped again while the
            // request runs; every failure path swaps them back.
            progressBarSave.setVisibility(View.VISIBLE);
            textViewSave.setVisibility(View.INVISIBLE);
            File file = null;
            if (imagePath != null)
                file = new File(imagePath);
            hitApiToCreate(input, file);
        }
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.layoutPhoto)
    public void layoutPhoto(View view) {
        // While the permission is missing, the picker opens once the request is answered.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 291 is matched again in onRequestPermissionsResult to open the picker after the
            // answer.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 291);
            return;
        }
        openImagePicker();
    }

    private void openImagePicker() {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        // The crop output goes to an app-private directory under a timestamped name, so each pick
        // gets a fresh file.
        File directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "profile_grp_crop_" + System.currentTimeMillis() + ".jpg");
        try {
            // The empty file is created before the picker writes to it; a failure here is only
            // logged, and the picker still opens.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Photo only, cropped to a fixed 1:1 aspect ratio, with camera capture allowed; the result
        // comes back to onActivityResult under request code 103.
        MediaOptions options = new MediaOptions.Builder().selectPhoto().setIsCropped(true).setFixAspectRatio(true)
                .canCaptureMedia(true).setAspectX(1).setAspectY(1).setCroppedFile(file).canSelectMultiVideo(false).build();
        MediaPickerActivity.open(activity, 103, options);
    }

    private void hitApiToCreate(String groupName, File file) {
        Call<ResponseModel<GroupChatModel>> call;
        if (file != null) {
            String imagePath = file.getAbsolutePath();
            int[] dropBoxIMGSize = BitmapUtils.getDropBoxIMGSize(context, imagePath);
            // Only large images are compressed before upload
            if (!(dropBoxIMGSize[0] == 0 || dropBoxIMGSize[1] == 0
                    || dropBoxIMGSize[0] < 1440 || dropBoxIMGSize[1] < 1440
            )) {
                // Reached only when neither dimension is zero and both are at least 1440. For
                // example, 2000x1500 is shrunk to fit 1920x1920 at JPEG quality 95, while
                // 1200x3000 is sent as it is.
                try {
                    File destinationDir;
                    ContextWrapper contextWrapper = new ContextWrapper(context);
                    destinationDir = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
                    Compressor compressor = new Compressor(context)
                            .setMaxWidth(1920)
                            .setMaxHeight(1920)
                            .setQuality(95)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(destinationDir.getAbsolutePath());
                    file = compressor.compressToFile(new File(imagePath));
                } catch (Exception ignored) {
                    // If compression fails, the original file is uploaded instead.
                    file = new File(imagePath);
                    ignored.printStackTrace();
                }
            }
            // The photo goes in a multipart part named "image"; the upload callbacks do nothing,
            // so no progress is shown beyond the spinner.
            MultipartBody.Part body = MultipartBody.Part.createFormData("Image".toLowerCase(), file.getName(), new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {

                }
            }));
            // The name sent is read again from editTextName and trimmed, the same way groupName
            // was built.
            call = RestServiceFactory.createService().createGroupChat(body, editTextName.getText().toString().trim());
        } else {
            call = RestServiceFactory.createService().createGroupChat(editTextName.getText().toString().trim());
        }
        call.enqueue(new RestCallBack<ResponseModel<GroupChatModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<GroupChatModel>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
                progressBarSave.setVisibility(View.GONE);
                textViewSave.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<GroupChatModel>> call, Response<ResponseModel<GroupChatModel>> response, ResponseModel<GroupChatModel> responseModel) {
                // Only a successful response moves on; its data supplies the new group's id, name
                // and photo to createGroup.
                if (RestCallBack.isSuccessFull(responseModel)) {
                    createGroup(responseModel.data);
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                    progressBarSave.setVisibility(View.GONE);
                    textViewSave.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Subscribes the current user, listed first, and then every chosen member to the group room,
     * sending one IQ_UserSubscription stanza each. It then records, in batched inserts, a
     * one-to-one conversation (type 0) and user info only for users with no stored conversation.
     * Navigation happens only if every step succeeds; any exception just logs and restores the
     * save button, leaving the group already stored.
     */
    private void addParticipants(final GroupChatInfo chatModel, final EntityBareJid entityBareJid) {
        try {
            XMPPHelper xmppHelper = TempStorage.getXMPPHelper();
            List<ChatConversation> chatConversationList = new ArrayList<>();
            List<UserInfo> infoList = new ArrayList<>();
            List<UserModel> userList = new ArrayList<>();
            userList.add(TempStorage.getUserDetailModel().getUserModel());
            userList.addAll(userModels);
            for (UserModel userModel : userList) {
                IQ_UserSubscription subscription = new IQ_UserSubscription(entityBareJid, userModel.getId());
                xmppHelper.connection.sendStanza(subscription);
                ChatConversation conversationNew = new ChatConversation();
                conversationNew.setConversationId(userModel.getId());
                conversationNew.setConversationType(0);
                // Users already known locally are skipped for both inserts, so their existing
                // conversation and info stay as they are.
                ConversationData exist = MyuApplication.getChatDataBase().chatConversationDao().haveUser(userModel.getId());
                if (exist == null) {
                    chatConversationList.add(conversationNew);
                    UserInfo userInfo = new UserInfo().setUserModel(userModel);
                    infoList.add(userInfo);
                }
            }
            if (!infoList.isEmpty())
                MyuApplication.getChatDataBase().userInfoDao().insert(infoList);
            if (!chatConversationList.isEmpty())
                MyuApplication.getChatDataBase().chatConversationDao().insertIgnore(chatConversationList);
            goToNextScreen(chatModel);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            LogUtils.newMessagesXMPP("addParticipants : " + ignored.getMessage());
            progressBarSave.setVisibility(View.GONE);
            textViewSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Waits 2000 ms before opening the chat, then finishes each earlier step activity and this
     * one, so going back does not return into the creation flow.
     */
    private void goToNextScreen(final GroupChatInfo chatModel) {
        runnableAddParticipants = new Runnable() {
            @Override
            public void run() {
                progressBarSave.setVisibility(View.GONE);
                textViewSave.setVisibility(View.VISIBLE);
                ChattingActivity.openActivity(context, conversationData);
                for (Activity activity : stepsStack) {
                    if (activity != null)
                        try {
                            activity.finish();
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                }
                finish();
            }
        };
        handler.postDelayed(runnableAddParticipants, 2000);
    }

    /**
     * Turns the server's group into local records: the room's bare JID is the group id with the
     * conference.localhost domain, the group info accepts private messages, and a group
     * conversation (type 1) is stored with this user as owner. conversationData must be set before
     * addParticipants, because the delayed navigation opens it. An invalid JID or a failed insert
     * is caught and logged, and the save button is restored.
     */
    private void createGroup(GroupChatModel chatModel) {
        try {
            EntityBareJid entityBareJid = (EntityBareJid) JidCreate.bareFrom(chatModel.getId() + "@conference.localhost");
            LogUtils.newMessagesXMPP("createGroup : done");
            final GroupChatInfo info = new GroupChatInfo();
            info.setId(chatModel.getId());
            info.setReceivePrivateMsg(true);
            info.setProfileImage(chatModel.getProfileImage());
            info.setName(chatModel.getName());
            ChatConversation conversation = new ChatConversation();
            conversation.setConversationId(chatModel.getId());
            conversation.setConversationType(1);
            conversation.setGroupRole("owner");
            MyuApplication.getChatDataBase().groupChatInfoDao().insert(info);
            MyuApplication.getChatDataBase().chatConversationDao().insert(conversation);
            conversationData = new ConversationData();
            conversationData.chatConversation = conversation;
            conversationData.groupChatInfo = info;
            addParticipants(info, entityBareJid);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            LogUtils.newMessagesXMPP("createGroup : " + ignored.getMessage());
            progressBarSave.setVisibility(View.GONE);
            textViewSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or not: from Android 13 these permissions are always refused, and the picker
        // asks for its own read permission.
        if (requestCode == 291 && grantResults.length > 0) openImagePicker();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending navigation if the screen is destroyed within the 2000 ms delay, so
        // no chat is opened from a finished activity.
        handler.removeCallbacks(runnableAddParticipants);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under request 103 from openImagePicker is handled; a cancel keeps
        // any earlier photo.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                for (MediaItem mediaItem : mediaItems) {
                    if (mediaItem.isPhoto()) {
                        try {
                            // The cropped file is used, not the original; a failure here is logged
                            // and leaves the earlier imagePath.
                            File file = new File(mediaItem.getUriCropped().getPath());
                            imagePath = file.getAbsolutePath();
                            Glide.with(context).asBitmap().load(imagePath).centerCrop().into(imageViewPhoto);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
