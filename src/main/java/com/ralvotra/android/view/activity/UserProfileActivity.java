/*
 * Shows one user's profile: onCreate reads the user from intent extras, puts the username in the
 * header, shows either the edit or the block control depending on whether this is the signed-in
 * user, and hosts a ProfileFragment given the same extras. The block control opens a popup whose
 * items block, unblock or report after a confirm dialog where needed. The blocked state shown by
 * the popup lives in the static isUserBlocked. The bus subscriber, onResume and onPause keep that
 * static and each screen's userBlocked in step.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.fragment.ProfileFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseActivity {

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.layoutContainer)
    public FrameLayout layoutContainer;

    @BindView(R.id.imageViewEdit)
    public ImageView imageViewEdit;

    @BindView(R.id.imageViewBlock)
    public ImageView imageViewBlock;

    private Context context;
    private Activity activity;

    UserDetailModel userDetailModel;

    /**
     * When true, leaving this screen first brings HomeScreenActivity to the front.
     */
    private boolean isNavigationFromShareClass;
    /**
     * Never null after onCreate, because a missing extra becomes an empty string before it reaches
     * the fragment.
     */
    private String classCode;
    /**
     * Static, so all instances share it. The popup reads it to choose between the block and
     * unblock label and action. Each screen keeps its own value in userBlocked and puts it back
     * here when it resumes.
     */
    public static boolean isUserBlocked;
    /**
     * Also updated by the block/unblock bus event for this user.
     */
    private boolean userBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        context = UserProfileActivity.this;
        activity = this;

        // Must run before any view field below is touched.
        ButterKnife.bind(this);
        // Registered before the early finish below, and onDestroy unregisters it on both paths.
        GlobalBus.getBus().register(this);

        isNavigationFromShareClass = getIntent().getBooleanExtra("is_navigation_from_share_class", false);

        classCode = getIntent().getStringExtra("class_code");

        if (classCode == null)
            classCode = "";


        // A UserModel extra takes priority. The block image's click listener is set after both
        // paths.
        if(getIntent().hasExtra("user_model_object")){
            // Converted so that the rest of onCreate and the fragment deal with a single model
            // type. Visibility for this path is set by the check further down.
            UserModel userModel = (UserModel) getIntent().getSerializableExtra("user_model_object");
            userDetailModel = new UserDetailModel(userModel);
        } else {
            userDetailModel = (UserDetailModel) getIntent().getSerializableExtra("user_detail_model_object");
            // The signed-in user gets the edit control, and anyone else gets the block control.
            if(userDetailModel != null && userDetailModel.getId() == TempStorage.getUserId()) {
                imageViewEdit.setVisibility(View.VISIBLE);
                imageViewBlock.setVisibility(View.GONE);
            } else {
                imageViewEdit.setVisibility(View.GONE);
                imageViewBlock.setVisibility(View.VISIBLE);
            }

            // With no user there is nothing to show, so the screen closes before the model is
            // used.
            if(userDetailModel == null) {
                finish();
                return;
            }
        }

        imageViewBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreSettingsPopupMenu(v);
            }
        });

        // The shared flag and this screen's copy both start from the model's blocked state.
        isUserBlocked = userBlocked = userDetailModel.isBlocked();


        if(userDetailModel != null) {
            // Visibility is decided again here for both intent paths, this time against the stored
            // signed-in user's id.
            if (userDetailModel.getId() == TempStorage.getUserDetailModel().getId()) {
                imageViewEdit.setVisibility(View.VISIBLE);
                imageViewBlock.setVisibility(View.GONE);
            } else {
                imageViewEdit.setVisibility(View.GONE);
                imageViewBlock.setVisibility(View.VISIBLE);
            }
        }

        String at_the_rate = context.getString(R.string.at_the_rate);
        // The header is the at_the_rate string followed directly by the username, with no space
        // between them.
        textViewHeader.setText(at_the_rate + userDetailModel.getUsername());


        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the same keys the activity read from its intent.
        bundle.putSerializable("user_detail_model_object", userDetailModel);
        bundle.putSerializable("class_code", classCode);
        bundle.putSerializable("is_navigation_from_share_class", isNavigationFromShareClass);
        profileFragment.setArguments(bundle);

        // replace keeps only one profile fragment in the container.
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.layoutContainer, profileFragment).
                commit();

    }

    /**
     * Runs on the main thread for each UserBlockUnblocked event on the global bus. Events for
     * other user ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockedUnblockedUsers(Events.UserBlockUnblocked userBlockUnblocked) {
        if (userBlockUnblocked.getUserId() == userDetailModel.getId()) {

            isUserBlocked = userDetailModel.isBlocked();
            // The event's flag goes into this screen's copy, and onResume later copies it to the
            // static.
            userBlocked = userBlockUnblocked.isBlocked();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this screen's value back, because another profile screen may have changed the
        // static while this one was hidden.
        isUserBlocked = userBlocked;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the static before another screen can overwrite it.
        userBlocked = isUserBlocked;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    public static Intent getActivityIntent(Context context, UserModel userModel) {
        // Wraps the UserModel, so the intent carries user_detail_model_object and never
        // user_model_object.
        return getActivityIntent(context, new UserDetailModel(userModel));
    }

    public static Intent getActivityIntent(Context context, UserDetailModel userModel) {
        Intent intent = new Intent(context, UserProfileActivity.class)
                .putExtra("user_detail_model_object", userModel);
        return intent;
    }

    public static void openActivity(Context context, UserModel userModel) {
        openActivity(context, new UserDetailModel(userModel));
    }

    public static void openActivity(Context context, UserDetailModel userModel) {
        // A user type id of -1 opens nothing, and any other value starts this screen.
        if(userModel.getUserTypeId() != -1) {
            context.startActivity(getActivityIntent(context, userModel));
        }
    }

    /**
     * Routes to onBackPressed, so the back control and the system back key behave the same way.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // From a share-class flow, HomeScreenActivity is brought forward first. In either case
        // this screen then finishes.
        if (isNavigationFromShareClass) {

            Intent intent = new Intent(context, HomeScreenActivity.class).
                    addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }
        // Finishes without calling super.onBackPressed, so the default back handling is skipped.
        UserProfileActivity.this.finish();
    }

    public void editProfile(View view) {
        startActivity(new Intent(context, EditProfileActivity.class));
    }

    /**
     * Each tap on the block control replaces this with a new popup.
     */
    PopupMenu popup;

    private void openMoreSettingsPopupMenu(View v) {

        popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.menu.action_block_menu, popup.getMenu());

        // Item 0 takes its title from the shared flag. For example, when isUserBlocked is true it
        // reads unblock.
        if(isUserBlocked) {
            popup.getMenu().getItem(0).setTitle(context.getString(R.string.unblock));
        } else {
            popup.getMenu().getItem(0).setTitle(context.getString(R.string.block));
        }


        // Force the popup to show the menu item icons via its internal helper
        try {
            // mPopup and setForceShowIcon are found by name through reflection. If either is
            // absent or inaccessible, the exception is logged and the popup shows without icons.
            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            Method mMethodShowIcon = mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
            mMethodShowIcon.invoke(mPopup, true);
        } catch (Exception e) {
            Log.w("ERROR", "error forcing menu icons to show", e);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_block:
                        // The shared flag picks the dialog, which matches the title set above.
                        if(isUserBlocked) {
                            dialogUnblockUser();
                        } else {
                            dialogBlockUser();
                        }

                        return true;

                    // Reporting needs no confirmation and opens ReportActivity with the shown
                    // user.
                    case R.id.action_report:

                        ReportActivity.openActivity(context, userDetailModel);

                        return true;

                }
                // Returning false leaves any other item unhandled.
                return false;
            }
        });

        popup.show();
    }

    private void dialogBlockUser() {
        // The title is the block string, the user's name and the question mark string, joined by
        // spaces. Blocking runs only from the button callback.
        DialogUtils.showBasicWithTitle(context,
                context.getString(R.string.block) + " " + userDetailModel.getName() + " " + context.getString(R.string.question_mark),
                context.getString(R.string.dialog_User_Block),
                context.getString(R.string.block), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();

                // The dialog is dismissed first, then the block is sent.
                blockUser();
            }
        });
    }

    private void blockUser() {
        // Any exception from the XMPP call or the follow-up handler is printed and swallowed.
        // isUserBlocked is not changed here, so it changes only through the bus event.
        try {
            TempStorage.getXMPPHelper().blockUser(userDetailModel.getId());

            // Passes the local names of the blocked user's type and the signed-in user's type to
            // the handler from RefrenceWrapper.
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalBlockeduser(AppConstants.getUserType(userDetailModel.getUserTypeId()).getLocalName(context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dialogUnblockUser() {
        // Unlike the block dialog, this dialog has no title.
        DialogUtils.showBasic(context, context.getString(R.string.dialog_User_UnBlock), context.getString(R.string.unblock), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                unblockUser();
            }
        });
    }

    private void unblockUser() {
        try {
            // As with blocking, the shared flag is not touched here and waits for the bus event.
            TempStorage.getXMPPHelper().unblockUser(userDetailModel.getId());


            // Passes three resource strings naming the origin, the page and the unblocking action.
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_origin),
                    context.getString(R.string.mixpannal_userprofilepage), context.getString(R.string.mixpannal_unblocking));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
