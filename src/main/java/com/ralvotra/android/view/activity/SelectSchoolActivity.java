/*
 * Lets the user pick a school from a list screen and then go on to registration with the chosen
 * university's id. Tapping the read-only school field opens UniversityListActivity for a result
 * under request code 1. onActivityResult stores the returned id and name and restyles the Next
 * button, and clickOnNextButton will not go on while the id is still 0. A green, bold, clickable
 * "login" part of the prompt clears the task and opens the login screen. The activity listens on
 * EventBus from onCreate until onDestroy, so a LogoutEvent closes it.
 */
package com.ralvotra.android.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.utils.DialogFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSchoolActivity extends BaseActivity {

    private Button mButtonNext;

    private EditText mEditScool;

    private TextView tv_login;
    private TextView tv_already_school;

    /**
     * 0 means nothing has been chosen yet. It is also the default used when a result lacks the id
     * extra, so such a result counts as no choice.
     */
    private int mUnivercityId;

    private RefrenceWrapper refrenceWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so any use of the flag during that call already
        // sees false.
        showActionBar=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);

        // Paired with the unregister in onDestroy, so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);

        mEditScool = (EditText) findViewById(R.id.et_school);
        tv_already_school = (TextView) findViewById(R.id.tv_already_school);
        mButtonNext = (Button) findViewById(R.id.btn_next);


        String strLogin = getString(R.string.login);
        String strAlreadyHasAccount = getResources().getString(R.string.already_has_accounyt_with_login);
        // All three spans cover the range where the login word sits inside the longer prompt. If
        // it starts at index 25 and is 5 characters long, the range is 25 to 30. The prompt string
        // must contain the login string, or indexOf gives -1 and setSpan rejects the range.
        Spannable span = Spannable.Factory.getInstance().newSpannable(strAlreadyHasAccount);

        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only removes the default underline; the color and bold come from the two spans
                // set below.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // Back from the login screen does not return here.
                startActivity(new Intent(SelectSchoolActivity.this, LoginScreenActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        }, strAlreadyHasAccount.indexOf(strLogin), strAlreadyHasAccount.indexOf(strLogin) + strLogin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_green)), strAlreadyHasAccount.indexOf(strLogin), strAlreadyHasAccount.indexOf(strLogin) + strLogin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.BOLD), strAlreadyHasAccount.indexOf(strLogin), strAlreadyHasAccount.indexOf(strLogin) + strLogin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_already_school.setText(span);
        // Without this movement method, taps on the text are not passed to the ClickableSpan.
        tv_already_school.setMovementMethod(LinkMovementMethod.getInstance());

        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(SelectSchoolActivity.this, tv_already_school);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(SelectSchoolActivity.this, mEditScool);

        mEditScool.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_school, 0);

        // Made non-focusable so no keyboard appears and nothing can be typed. The field only shows
        // the chosen name and acts as a button.
        mEditScool.setFocusable(false);
        mEditScool.setClickable(true);
        mEditScool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectSchoolActivity.this, UniversityListActivity.class);
                intent.putExtra("screenname", "SelectSchool");
                // Request code 1 must match the check in onActivityResult, or the chosen
                // university is ignored.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
            }
        });


    }

    public void onTochAanyWhere(View v) {
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or another request code leaves the earlier choice and the button
        // style unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // These extra keys, spelled as here, must match the ones the list screen puts in
                // its result intent.
                String univercityName = data.getStringExtra("univercityname");

                mUnivercityId = data.getIntExtra("univercityId", 0);
                mEditScool.setText(univercityName);
                mButtonNext.setBackground(getResources().getDrawable(R.drawable.leftmenu_myoffers_btn_selector));
                mButtonNext.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    public void clickOnNextButton(View view) {
        // For example, picking a university with id 42 starts registration with UniversityId 42.
        // With no choice the id is still 0, so only a toast is shown.
        if (mUnivercityId == 0) {
            DialogFactory.showToast(this, view.getContext().getString(R.string.request_university));
        } else {
            startActivity(new Intent(this, RegistrationScreenActivity.class)
                    .putExtra("UniversityId", mUnivercityId));
        }
    }

}
