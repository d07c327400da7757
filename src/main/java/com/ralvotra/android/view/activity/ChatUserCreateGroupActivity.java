/*
 * Shows a chat partner's header, using the name from the UserModel passed in the intent. A server
 * call then refreshes the model and adds the relation text and profile picture. An options popup
 * offers block or unblock, chosen by the model's blocked flag, plus a profile visit. Block and
 * unblock each ask for confirmation in a dialog before calling the XMPP helper. Two controls open
 * group creation seeded with this user.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ChatUserCreateGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All bound fields are set by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.imageViewOption)
    public ImageView imageViewOption;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.imageViewAddConversation)
    public ImageView imageViewAddConversation;
    @BindView(R.id.imageUser)
    public ImageView imageUser;
    @BindView(R.id.textViewAddmemberToConversation)
    public TextView textViewAddmemberToConversation;
    @BindView(R.id.textViewRelation)
    public TextView textViewRelation;

    /**
     * Starts as the intent's object and is replaced by the server's copy when the relation call
     * succeeds. Later popups and block changes use whichever copy is current at that time.
     */
    private UserModel userModel;

    /**
     * Puts the model under "user_model_object", the key onCreate reads back, so UserModel must be
     * Serializable.
     */
    public static void openActivity(Context context, UserModel userModel) {
        Intent intent = new Intent(context, ChatUserCreateGroupActivity.class);
        intent.putExtra("user_model_object", userModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatuser_creategroup);
        // Must run before any bound view is touched below.
        ButterKnife.bind(activity);
        context = this;
        userModel = (UserModel) getIntent().getSerializableExtra("user_model_object");
        // The call is asynchronous, so the header shows the intent model's name at once; the
        // relation and picture fill in when the response arrives.
        hitApiTogetUserRelation();
        textViewHeader.setText(userModel.getFullName());
        textViewAddmemberToConversation.setOnClickListener(this);
        imageViewOption.setOnClickListener(this);
        imageViewAddConversation.setOnClickListener(this);
    }

    private void hitApiTogetUserRelation() {
        RestServiceFactory.createService().getUserRelation(userModel.getId()).enqueue(new RestCallBack<ResponseModel<UserModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserModel>> call, String message) {
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<UserModel>> call, Response<ResponseModel<UserModel>> response, ResponseModel<UserModel> baseResponse) {
                // A failed status or null data changes nothing, so the intent model's values stay
                // on screen.
                if (RestCallBack.isSuccessFull(baseResponse)) {
                    if (baseResponse.data != null) {
                        userModel = baseResponse.data;
                        textViewRelation.setText(userModel.getRelation());
                        // The response can arrive after the user has left the screen, and Glide
                        // refuses a destroyed activity, so image loading is skipped once the
                        // activity is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            Glide.with(activity)
                                    .load(userModel.getProfileImage())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.user_default_profile_pic_grp)
                                    .into(imageUser);
                        }

                    }
                }
            }
        });

    }

    /**
     * The popup holds two visible options. The first reads block or unblock from the blocked flag
     * of the model passed in, and the second opens that user's profile.
     */
    private void showPopUpWindowOption(View view, final UserModel userModel) {
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);
        final TextView textViewOption1 = (TextView) popupView.findViewById(R.id.textViewOption1);
        final TextView textViewOption2 = (TextView) popupView.findViewById(R.id.textViewOption2);
        final TextView textViewOption3 = (TextView) popupView.findViewById(R.id.textViewOption3);
        textViewOption3.setVisibility(View.VISIBLE);
        if (userModel.isBlocked()) {
            textViewOption1.setText(getString(R.string.unblock));
        } else {
            textViewOption1.setText(getString(R.string.block));
        }
        textViewOption3.setText(getString(R.string.report));
        textViewOption2.setText(R.string.visit_profile);
        textViewOption3.setVisibility(View.GONE);
        // Focusable, with a transparent background and outside touches enabled, so a tap outside
        // dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        textViewOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Uses the model captured when the popup was opened, so the action matches the
                // label the user saw.
                if (userModel.isBlocked()) {
                    dialogUnblockUser();
                } else {
                    dialogBlockUser();
                }
            }
        });
        textViewOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        textViewOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                UserProfileActivity.openActivity(context, userModel);
            }
        });
        // With gravity 0 the x and y are absolute, so the popup's top-left corner sits at the
        // tapped view's top-left on screen.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, 0, location[0], location[1]);
    }

    /**
     * Public with a single View parameter, the shape a layout onClick attribute needs.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * blockUser runs only from this dialog's positive button; dismissing the dialog any other way
     * leaves the block state unchanged.
     */
    private void dialogBlockUser() {
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.block) + " " + userModel.getFullName() + " " + context.getString(R.string.question_mark), context.getString(R.string.dialog_User_Block), context.getString(R.string.block), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                blockUser();
            }
        });
    }

    /**
     * The local flag changes only if the XMPP call does not throw. A failure in the analytics call
     * after it does not undo the flag. A failure of the XMPP call is shown to the user.
     */
    private void blockUser() {
        try {
            TempStorage.getXMPPHelper().blockUser(userModel.getId());
            userModel.setBlocked(true);
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalBlockeduser(AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context));
        } catch (Exception e) {
            e.printStackTrace();
            if (!userModel.isBlocked()) {
                ToastUtils.showFailureResponse(context, e.getMessage());
            }
        }
    }

    private void dialogUnblockUser() {
        DialogUtils.showBasic(context, context.getString(R.string.dialog_User_UnBlock), context.getString(R.string.unblock), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                unblockUser();
            }
        });
    }

    /**
     * Mirror of blockUser. The flag clears only after the XMPP unblock call returns, and the
     * failure toast shows only if the exception left the user still blocked.
     */
    private void unblockUser() {
        try {
            TempStorage.getXMPPHelper().unblockUser(userModel.getId());
            userModel.setBlocked(false);
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_origin), context.getString(R.string.mixpannal_userprofilepage), context.getString(R.string.mixpannal_unblocking));
        } catch (Exception e) {
            e.printStackTrace();
            if (userModel.isBlocked()) {
                ToastUtils.showFailureResponse(context, e.getMessage());
            }
        }
    }

    /**
     * The add icon and the add-member text both open group creation with this user; any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewOption:
                showPopUpWindowOption(v, userModel);
                break;
            case R.id.imageViewAddConversation:
            case R.id.textViewAddmemberToConversation:
                CreateGroupChatSelectUserActivity.openActivity(context, userModel);
                break;
        }
    }
}
