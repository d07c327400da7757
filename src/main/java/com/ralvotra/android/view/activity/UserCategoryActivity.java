/*
 * Lets the user pick one of four roles (student, department, parent, teacher) from tappable cards
 * before sign-up continues. Each tap highlights the chosen card, resets the other three, restyles
 * the Next button, writes the role into the static AppConstants.userType and sets mCheckPref. Next
 * moves to school selection only once mCheckPref is true. A clickable "login" span in the footer
 * text clears the task and opens the login screen. The activity registers with EventBus in
 * onCreate, unregisters in onDestroy, and closes itself on a logout event.
 */
package com.ralvotra.android.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCategoryActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Stays false until a card is tapped; it is the only gate on the Next button, even though a
     * default role is already set.
     */
    private boolean mCheckPref;
    private FrameLayout mFrameLayoutStudent,mFrameLayoutDepartment,mFrameLayoutParent,mFrameLayoutTeacher;
    private TextView mTextStudent,mTextDepartment,mTextTeacher,mTextParent,tv_alreadyLogin,tv_login;
    private Button mButtonNext;
    private RefrenceWrapper refrenceWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.showActionBar=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercatagory);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        getUiElement();
        // Registered after the UI is built; it must stay paired with the unregister in onDestroy
        // so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);

    }
    private void getUiElement()
    {
        mFrameLayoutStudent=(FrameLayout)findViewById(R.id.ll_Student);
        mFrameLayoutDepartment=(FrameLayout)findViewById(R.id.ll_department);
        mFrameLayoutParent=(FrameLayout)findViewById(R.id.ll_parent);
        mFrameLayoutTeacher=(FrameLayout)findViewById(R.id.ll_teacher);
        mTextStudent=(TextView)findViewById(R.id.tv_student);
        mTextDepartment=(TextView)findViewById(R.id.tv_department);
        mTextTeacher=(TextView)findViewById(R.id.tv_teacher);
        mTextParent=(TextView)findViewById(R.id.tv_parent);
        tv_alreadyLogin=(TextView)findViewById(R.id.tv_alreadyLogin);
        mButtonNext=(Button)findViewById(R.id.btn_next);
        mFrameLayoutDepartment.setOnClickListener(this);
        mFrameLayoutStudent.setOnClickListener(this);
        mFrameLayoutParent.setOnClickListener(this);
        mFrameLayoutTeacher.setOnClickListener(this);
        // Resets the shared static role to STUDENT on every creation, so a value left by an
        // earlier visit does not carry over. Next stays disabled until a card is tapped anyway.
        AppConstants.userType= AppConstants.UserType.STUDENT;

        String login= getString(R.string.login);
        // The resource text must contain the login string, because each span's range starts at
        // indexOf(login). For example, if login has 5 characters and is found at index 25, the
        // span covers 25 up to 30 exclusive. If login is not found, indexOf returns -1.
        String text = this.getResources().getString(R.string.already_has_accounyt_with_login);
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Turns off the default underline, so the link is marked only by the green colour
                // and bold style added below.
                textPaint.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                Intent i=new Intent(UserCategoryActivity.this,LoginScreenActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so the login screen
                // becomes the root and Back cannot return here.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        }, text.indexOf(login),text.indexOf(login)+ login.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // activity is not declared in this class and comes from BaseActivity. The same range is
        // used for all three spans so that colour, bold and click cover exactly the word.
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_green)),  text.indexOf(login),text.indexOf(login)+ login.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD),  text.indexOf(login),text.indexOf(login)+ login.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_alreadyLogin.setText(spanText);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link would not respond.
        tv_alreadyLogin.setMovementMethod(LinkMovementMethod.getInstance());

        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(this, mTextDepartment,mTextParent,mTextTeacher,mTextStudent);
        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(this, tv_alreadyLogin);
    }

    /**
     * The chosen role is not put in the intent; SelectSchoolActivity gets it only through the
     * static AppConstants.userType set by the card handlers.
     */
    public void ClickOnNextButton(View view)
    {
        Log.i("TYPE",""+AppConstants.userType.GetType());
        if(mCheckPref)
        {
            startActivity(new Intent(this,SelectSchoolActivity.class));
        }

    }
    public void onBackButtonCLick(View view)
    {
        finish();
    }
    @Override
    public void onClick(View view)
    {
        // Dispatches on the card's view id; any other id falls through and changes nothing.
        switch(view.getId())
        {
            case  R.id.ll_Student:
                setStudentData();
                break;
            case  R.id.ll_department:
                setDepartmentData();
                break;
            case  R.id.ll_parent:
                setParentData();
                break;
            case  R.id.ll_teacher:
                setTeacherData();
                break;
        }
    }

    /**
     * Each of the four set...Data methods follows the same pattern: it gives its own card the
     * _active drawable and select colour, puts the other three back to their plain drawables with
     * black text, sets the role, restyles Next and sets mCheckPref. A new role must reset every
     * other card in the same way.
     */
    private void setTeacherData()
    {
        mFrameLayoutTeacher.setBackground(getResources().getDrawable(R.drawable.card_green_active));
        mTextTeacher.setTextColor(getResources().getColor(R.color.teacher_select));
        mFrameLayoutStudent.setBackground(getResources().getDrawable(R.drawable.card_blue));
        mTextStudent.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutDepartment.setBackground(getResources().getDrawable(R.drawable.card_yellow));
        mTextDepartment.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutParent.setBackground(getResources().getDrawable(R.drawable.card_red));
        mTextParent.setTextColor(getResources().getColor(R.color.black));
        // The teacher card maps to the PROFESSOR role.
        AppConstants.userType= AppConstants.UserType.PROFESSOR;
        mButtonNext.setTextColor(getResources().getColor(R.color.white));
        mButtonNext.setBackground(getResources().getDrawable(R.drawable.leftmenu_myoffers_btn_selector));
        mCheckPref=true;
    }

    private void setParentData()
    {
        mFrameLayoutParent.setBackground(getResources().getDrawable(R.drawable.card_red_active));
        mTextParent.setTextColor(getResources().getColor(R.color.patrent_select));
        mFrameLayoutStudent.setBackground(getResources().getDrawable(R.drawable.card_blue));
        mTextStudent.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutDepartment.setBackground(getResources().getDrawable(R.drawable.card_yellow));
        mTextDepartment.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutTeacher.setBackground(getResources().getDrawable(R.drawable.card_green));
        mTextTeacher.setTextColor(getResources().getColor(R.color.black));
        AppConstants.userType= AppConstants.UserType.PARENT;
        mButtonNext.setTextColor(getResources().getColor(R.color.white));
        mButtonNext.setBackground(getResources().getDrawable(R.drawable.leftmenu_myoffers_btn_selector));
        mCheckPref=true;
    }

    private void setDepartmentData()
    {
        mFrameLayoutDepartment.setBackground(getResources().getDrawable(R.drawable.card_yellow_active));
        mTextDepartment.setTextColor(getResources().getColor(R.color.department_select));
        mFrameLayoutTeacher.setBackground(getResources().getDrawable(R.drawable.card_green));
        mTextTeacher.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutStudent.setBackground(getResources().getDrawable(R.drawable.card_blue));
        mTextStudent.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutParent.setBackground(getResources().getDrawable(R.drawable.card_red));
        mTextParent.setTextColor(getResources().getColor(R.color.black));
        AppConstants.userType= AppConstants.UserType.DEPARTMENT;
        mButtonNext.setBackground(getResources().getDrawable(R.drawable.leftmenu_myoffers_btn_selector));
        mButtonNext.setTextColor(getResources().getColor(R.color.white));
        mCheckPref=true;
    }

    private void setStudentData()
    {
        mFrameLayoutStudent.setBackground(getResources().getDrawable(R.drawable.card_blue_active));
        mTextStudent.setTextColor(getResources().getColor(R.color.student_select));
        mFrameLayoutDepartment.setBackground(getResources().getDrawable(R.drawable.card_yellow));
        mTextDepartment.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutParent.setBackground(getResources().getDrawable(R.drawable.card_red));
        mTextParent.setTextColor(getResources().getColor(R.color.black));
        mFrameLayoutTeacher.setBackground(getResources().getDrawable(R.drawable.card_green));
        mTextTeacher.setTextColor(getResources().getColor(R.color.black));
        AppConstants.userType= AppConstants.UserType.STUDENT;
        mButtonNext.setTextColor(getResources().getColor(R.color.white));
        mButtonNext.setBackground(getResources().getDrawable(R.drawable.leftmenu_myoffers_btn_selector));
        mCheckPref=true;
        Log.i("TYPE",""+AppConstants.userType.GetType());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery makes finish run on the UI thread whichever thread posts the logout event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }
}
