/*
 * Shows a troubleshooting screen with three text rows, and each one opens a dialog. The chat row
 * only shows a message. The notification row can lead on to the device maker's auto-start settings
 * screen. The reset row disconnects the XMPP helper, clears the local database, calls getMessages,
 * signals the home view pager and then closes the screen. ButterKnife binds the views in onCreate.
 * The back image is wired by annotation, while the three rows share this activity's onClick, which
 * switches on the clicked view's id.
 */
package com.ralvotra.android.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.AutoStartManagers;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.DataBase;

public class TroubleShootingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.textViewIssueNotification)
    TextView textViewIssueNotification;
    @BindView(R.id.textViewIssueChat)
    TextView textViewIssueChat;

    @BindView(R.id.textViewIssueReset)
    TextView textViewIssueReset;
    /**
     * Fetched once in onCreate and used only by the reset dialog's callback.
     */
    private DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshooting);
        context = this;
        // bind has to follow setContentView, because the lookups search the content view; without
        // it the bound fields stay null and setOnClickListner would throw a NullPointerException.
        ButterKnife.bind(this);
        this.dataBase = DataBase.getInstance(this.context);
        // This must come after bind, since it dereferences the three bound TextViews.
        setOnClickListner();


    }

    private void setOnClickListner() {
        textViewIssueChat.setOnClickListener(this);
        textViewIssueNotification.setOnClickListener(this);
        textViewIssueReset.setOnClickListener(this);
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the cases does nothing.
        switch (v.getId()) {
            case R.id.textViewIssueChat:
                dialogIssueChat(context.getString(R.string.text_settings_issue_with_chat), context.getString(R.string.text_settings_issue_with_chat_info));
                break;
            case R.id.textViewIssueNotification:

                dialogIssueNotification(context.getString(R.string.text_settings_issue_with_notification), context.getString(R.string.text_settings_issue_with_notification_info));
                break;
            case R.id.textViewIssueReset:
                dialogIssueReset(context.getString(R.string.reset_my_data), context.getString(R.string.reset_my_data_info));

                break;
        }
    }

    private void dialogIssueReset(final String title, final String message) {

        DialogUtils.showBasicwithTwoButton(context, title, message, context.getString(R.string.reset_my_data), context.getString(R.string.close), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog dialog, DialogAction which) {
                // The dialog is dismissed first, so it is already gone when finish() later closes
                // the activity.
                dialog.dismiss();
                // Any exception stops the remaining steps. For example, if clearDB throws, then
                // getMessages, the broadcast and finish are skipped, a "try later" toast is shown
                // and the screen stays open.
                try {
                    TempStorage.getXMPPHelper().disconnect(null);
                    dataBase.clearDB();
                    TempStorage.getXMPPHelper().getMessages();
                    EventBroadcastHelper.sendHomeViewPager();
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, R.string.please_try_later);
                }
            }
        });
    }

    private void dialogIssueChat(final String title, final String message) {

        // The chat issue gets a message-only dialog with no follow-up action.
        DialogUtils.showBasicMessage(context, title, message);
    }

    private void dialogIssueNotification(final String title, final String message) {

        DialogUtils.showBasic(context, title, message, context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                dialog.dismiss();
                // Looks up an auto-start entry for Build.MANUFACTURER; a null result means no
                // entry for this maker, and closing the first dialog then shows nothing more.
                final AutoStartManagers.AutoStartManufacturer autoStartManager = new AutoStartManagers().getAutoStartManager(Build.MANUFACTURER);
                if (autoStartManager != null) {

                    // The second dialog carries only a message and an OK button, so its callback
                    // is the only path to the settings screen.
                    DialogUtils.showBasic(context, context.getString(R.string.auto_manager_permission_msg), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The shown flag is stored before the launch, so it is saved even when
                            // the settings screen cannot be opened.
                            AppSharedPreferences.getInstance().setAutoManagerDialogShown(true);
                            try {
                                // Builds an explicit intent to the package and activity from the
                                // lookup; if that activity does not exist on the device,
                                // startActivity throws ActivityNotFoundException, which is caught
                                // here and only logged.
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(autoStartManager.packageName, autoStartManager.activityClass));

                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                }

            }
        });
    }
}
