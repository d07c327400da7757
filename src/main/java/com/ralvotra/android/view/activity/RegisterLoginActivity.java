/*
 * Entry screen for a returning user. It shows the saved profile picture and a "continue as" button
 * with the stored user name, and it routes to login, to registration or to a full account wipe.
 * The static isForeground flag, set in onResume and cleared in onPause, lets open() skip launching
 * a second copy while this screen is visible. Creating the screen also cancels all of the app's
 * notifications.
 */
package com.ralvotra.android.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.xmpp.DataBase;

import java.util.Locale;

public class RegisterLoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mUserPic;
    /**
     * Static so open() can check it without an instance; true from onResume until onPause.
     */
    public static boolean isForeground;
    private TextView mRemoveAccount, mLogin, mRegister;
    private Button mContinueButton;
    private RefrenceWrapper refrenceWrapper;



    /**
     * Starts this screen as the root of a fresh task. NEW_TASK lets a non-activity context launch
     * it, and CLEAR_TASK removes the activities already in the task, so back cannot return to
     * them. Does nothing while the screen is in the foreground.
     */
    public static void open(Context context) {

        if (!isForeground) {
            Intent intent = new Intent(context, RegisterLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        initUI();

        // Every notification posted by the app is removed once this screen is created.
        NotificationManager mgr = (NotificationManager) AppContext.getInstance().getContext().getSystemService(NOTIFICATION_SERVICE);
        mgr.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    private void initUI() {
        mUserPic = findViewById(R.id.iv_userpic);
        mRemoveAccount = findViewById(R.id.tv_remove);
        mLogin = findViewById(R.id.tv_login);
        mRegister = findViewById(R.id.tv_register);
        mContinueButton = findViewById(R.id.btn_continue);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(this, mRemoveAccount, mRegister, mContinueButton, mLogin);
        // The picture is loaded only when a stored value exists; otherwise the layout's own image
        // stays as it is.
        if (AppSharedPreferences.getInstance().getUserPic() != null) {
            Glide.with(RegisterLoginActivity.this)
                    .asBitmap()
                    .load(AppSharedPreferences.getInstance().getUserPic())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(mUserPic) {
                        // Overridden so the loaded bitmap is shown as a circular drawable instead
                        // of a plain square one.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mUserPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        // For Arabic the name comes before the at_the_rate string: continue_as + " " + name +
        // at_the_rate. Other languages put at_the_rate directly before the name.
        if (Locale.getDefault().getISO3Language().equals("ara")) {
            mContinueButton.setText(getString(R.string.continue_as) + " " + AppSharedPreferences.getInstance().getUserName() + getString(R.string.at_the_rate));
        } else {
            mContinueButton.setText(getString(R.string.continue_as) + " " + getString(R.string.at_the_rate) + AppSharedPreferences.getInstance().getUserName());
        }
        mContinueButton.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mRemoveAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // The "username" extra of "1" separates the continue path from the plain login
                // link below, which opens the same screen without it.
                startActivity(new Intent(this, LoginScreenActivity.class).putExtra("username", "1"));
                break;

            case R.id.tv_login:
                startActivity(new Intent(this, LoginScreenActivity.class));
                break;

            case R.id.tv_register:
                startActivity(new Intent(this, UserCategoryActivity.class));
                break;

            case R.id.tv_remove:
                // Removing the account clears stored preferences and the local database before the
                // login screen opens; finish keeps this screen off the back stack.
                AppSharedPreferences.getInstance(context).clearAllData(true);
                DataBase.getInstance(context).clearDB();
                startActivity(new Intent(this, LoginScreenActivity.class));
                finish();
                break;
        }
    }
}
