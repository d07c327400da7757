/*
 * Runs a sign-up screen that collects a first name, a last name (a child's name when the user type
 * is 5), a username, a password and an email, and shows inline hints and alert icons as each field
 * is edited or left with the keyboard's "next" action. The sign-up button validates every field
 * locally, then sets registerAfterCheck and asks the server whether the username is free; the
 * response callback reads and clears that flag and only then calls RegisterOnServer. A successful
 * registration stores the token and user details in shared preferences and TempStorage, posts
 * LogoutEvent and ProfileEvent, sends analytics and opens RegistrationCompleteActivity on a fresh
 * task. The activity is registered with EventBus from onCreate to onDestroy, so any LogoutEvent,
 * including the one it posts itself, finishes it.
 */
package com.ralvotra.android.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.constants.Connectivity;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.eventbus.ProfileEvent;
import com.ralvotra.android.helper.TwitterHelper;
import com.ralvotra.android.rest.RequestModel.CheckUserName;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.Response.CommonResponse;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.SuggestedUserList;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class RegistrationScreenActivity extends BaseActivity {

    /**
     * Input fields read by the validation methods; their trimmed text is what gets checked and
     * sent, except in the username check request, which uses the raw text.
     */
    private EditText name, lastname, username, email, password;
    private LinearLayout layout_suggestion;
    /**
     * Hint labels sit under the inputs and show per-field errors; mEmailHint stays visible and
     * switches between grey helper text and red error text instead of being hidden.
     */
    private TextView mNameHint, mPasswordHint, mUsernameHint, mEmailHint, mUserLastName, mTermContion,
            textViewuserNameOne, textViewuserNameTwo, textViewuserNameThree;
    /**
     * One dialog serves both the email check and registration, so each callback hides and
     * dismisses the same instance.
     */
    private ProgressDialog progressDialog;
    private Context mContext;
    private TextInputLayout mRegisterPassword, mRegisterLastName;
    private RefrenceWrapper refrenceWrapper;
    /**
     * Set only by onloginButtonClicked just before it calls CheckIfUserNameExist, and cleared in
     * both callbacks of that check, so a check started from the keyboard's "next" action never
     * leads to registration.
     */
    private boolean registerAfterCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class already sees the value while its own
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_screen);
        // Needed for onLogoutEvent to fire; it is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        // Created once here and reused, so later callbacks can show or dismiss it without building
        // a new dialog.
        progressDialog = DialogFactory.createProgressDialog(this, this.getString(R.string.please_wait));
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(mContext);
        getUiElement();
    }

    /**
     * Binds every view, builds the clickable terms text and attaches the watchers and
     * editor-action listeners that clear an error as soon as the user types and show it again when
     * a field ends up empty.
     */
    private void getUiElement() {

        email = findViewById(R.id.et_officialmail);
        name = findViewById(R.id.et_register_name);
        lastname = findViewById(R.id.et_register_lastname);
        username = findViewById(R.id.et_username);
        password = findViewById(R.id.et_register_password);

        mRegisterPassword = findViewById(R.id.register_password);
        mRegisterLastName = findViewById(R.id.register_lastname);

        mNameHint = findViewById(R.id.tv_hint_name);
        mPasswordHint = findViewById(R.id.tv_hint_password);
        mUsernameHint = findViewById(R.id.tv_hint_username);
        mUserLastName = findViewById(R.id.tv_hint_lastname);
        mEmailHint = findViewById(R.id.tv_hint);

        textViewuserNameOne = findViewById(R.id.textViewuserNameOne);
        textViewuserNameTwo = findViewById(R.id.textViewuserNameTwo);
        textViewuserNameThree = findViewById(R.id.textViewuserNameThree);
        layout_suggestion = findViewById(R.id.layout_suggestion);

        mTermContion = findViewById(R.id.tv_termContidion);

        // Only these five views get the regular typeface; the last name field and the other hint
        // labels keep whatever the layout gives them.
        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(mContext, email, name, username, password, mEmailHint);

        // The span ranges below are found by searching term_condition for these two strings, so
        // every translation of term_condition must contain them verbatim; otherwise indexOf
        // returns -1 and setSpan rejects the negative start. For example, a match at index 40 of a
        // 14-character string gives the range 40 to 54.
        String privacyPolicy = getString(R.string.privacypolicy);
        final String termOfService = getString(R.string.termofservice);

        String termCondition = getResources().getString(R.string.term_condition);

        Spannable spannable = Spannable.Factory.getInstance().newSpannable(termCondition);
        // Not calling super in updateDrawState drops both the default link colour and the
        // underline, so the black ForegroundColorSpan and bold StyleSpan added below are the only
        // styling the two links get.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                // Both links open the same web screen and differ only in the HEADER extra, which
                // is a localized title string.
                startActivity(new Intent(mContext, MyuWebActivity.class).putExtra("HEADER", getResources().getString(R.string.text_settings_privacy)));
            }
        }, termCondition.indexOf(privacyPolicy), (termCondition.indexOf(privacyPolicy) + privacyPolicy.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyuWebActivity.class).putExtra("HEADER", getResources().getString(R.string.termofservicecaps)));
            }

        }, termCondition.indexOf(termOfService), (termCondition.indexOf(termOfService) + termOfService.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), termCondition.indexOf(termOfService), (termCondition.indexOf(termOfService) + termOfService.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), termCondition.indexOf(termOfService), (termCondition.indexOf(termOfService) + termOfService.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), termCondition.indexOf(privacyPolicy), (termCondition.indexOf(privacyPolicy) + privacyPolicy.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), termCondition.indexOf(privacyPolicy), (termCondition.indexOf(privacyPolicy) + privacyPolicy.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTermContion.setText(spannable);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // neither link would open.
        mTermContion.setMovementMethod(LinkMovementMethod.getInstance());
        // user type 5 registers a child: the last name field holds the child's name
        if (AppConstants.userType.GetType() == 5) {
            // setFilters replaces the whole filter array, so for this user type the field is
            // capped at 45 characters and any filters from the layout are dropped.
            mRegisterLastName.setHint(activity.getResources().getString(R.string.childrenname));
            lastname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});
        }
        // beforeTextChanged clears the error on every edit, and afterTextChanged shows it again
        // only if the field is now empty. Deleting the last character hides the hint and then
        // shows it again within the same edit.
        name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                mNameHint.setVisibility(View.GONE);
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                if (name.getText().toString().length() == 0) {
                    mNameHint.setVisibility(View.VISIBLE);
                    mNameHint.setText(getString(R.string.request_full_name));
                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                }
            }
        });

        // Same clear-then-recheck pattern as the name field, but the error text depends on the
        // user type: request_child_name for type 5, request_last_name otherwise.
        lastname.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                mUserLastName.setVisibility(View.GONE);
                lastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                if (lastname.getText().toString().length() == 0) {
                    mUserLastName.setVisibility(View.VISIBLE);
                    if (AppConstants.userType.GetType() == 5) {
                        mUserLastName.setText(getString(R.string.request_child_name));
                    } else {
                        mUserLastName.setText(getString(R.string.request_last_name));
                    }
                    lastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                }
            }
        });

        // Flags an empty last name when the user presses "next". Returning false leaves the action
        // to the default handler, so focus still moves on even though the field is marked.
        lastname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (lastname.getText().toString().length() == 0) {
                        mUserLastName.setVisibility(View.VISIBLE);
                        if (AppConstants.userType.GetType() == 5) {
                            mUserLastName.setText(getString(R.string.request_child_name));
                        } else {
                            mUserLastName.setText(getString(R.string.request_last_name));
                        }
                        lastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                    }
                }
                return false;
            }
        });

        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    if (name.getText().toString().length() == 0) {

                        mNameHint.setVisibility(View.VISIBLE);
                        mNameHint.setText(getString(R.string.request_full_name));
                        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);

                    }
                }
                return false;

            }
        });
        // While the password is empty the visibility toggle is turned off and the alert icon fills
        // the right drawable slot; once there is text the toggle is turned back on and the
        // eye_opened drawable is shown there.
        password.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                mPasswordHint.setVisibility(View.GONE);
                mRegisterPassword.setPasswordVisibilityToggleEnabled(true);
                password.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {


                if (s.length() == 0) {
                    mPasswordHint.setVisibility(View.VISIBLE);
                    mRegisterPassword.setPasswordVisibilityToggleEnabled(false);
                    mPasswordHint.setText(getString(R.string.request_password));
                    password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                } else {
                    mPasswordHint.setVisibility(View.GONE);
                    mRegisterPassword.setPasswordVisibilityToggleEnabled(true);
                    password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_opened, 0);
                }
            }
        });

        // Same "next" handling as the name fields; it only marks an empty password, and the
        // six-character minimum is checked in onloginButtonClicked.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    if (password.getText().toString().length() == 0) {

                        mPasswordHint.setVisibility(View.VISIBLE);
                        mRegisterPassword.setPasswordVisibilityToggleEnabled(false);
                        mPasswordHint.setText(getString(R.string.request_password));
                        password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);

                    }
                }
                return false;
            }
        });

        // Typing only clears the username error; availability is checked later, from the "next"
        // action or the sign-up button.
        username.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                mUsernameHint.setVisibility(View.GONE);
                username.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Pressing "next" on the username runs the full availability check while
        // registerAfterCheck is false, so a free name only hides the suggestions and does not
        // register.
        username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    CheckIfUserNameExist();
                }
                return false;
            }
        });

        // The error paths turn mEmailHint red and replace its text, so each edit puts back the
        // grey verification_link text and removes the alert icon.
        email.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                mEmailHint.setText(getResources().getString(R.string.verification_link));
                email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mEmailHint.setTextColor(ContextCompat.getColor(mContext, R.color.theme_text_color_grey));
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Returns false without handling any action, so the keyboard's default behaviour applies.
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
                return false;
            }
        });

        // Picking a suggestion copies it into the username field, which runs the username watcher
        // and clears any "taken" error, hides the panel and moves focus to the password.
        textViewuserNameOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_suggestion.setVisibility(View.GONE);
                username.setText(textViewuserNameOne.getText());
                password.requestFocus();
            }
        });
        textViewuserNameTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_suggestion.setVisibility(View.GONE);
                username.setText(textViewuserNameTwo.getText());
                password.requestFocus();
            }
        });
        textViewuserNameThree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_suggestion.setVisibility(View.GONE);
                username.setText(textViewuserNameThree.getText());
                password.requestFocus();
            }
        });

    }

    /**
     * Checks the fields in a fixed order and stops at the first problem: empty name, empty last
     * name, empty username, invalid username, no connection. Only when all pass does it send the
     * server check. A username must pass AppConstants.isUsernameValid and start with a letter once
     * trimmed, so "9lives" is rejected by the charAt(0) test; the empty case is handled first, so
     * charAt(0) always has a character to read.
     */
    public void CheckIfUserNameExist() {
        if (name.getText().toString().trim().equals("")) {
            mNameHint.setVisibility(View.VISIBLE);
            mNameHint.setText(getString(R.string.request_full_name));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
            name.requestFocus();
        } else if (lastname.getText().toString().trim().equals("")) {
            mUserLastName.setVisibility(View.VISIBLE);
            if (AppConstants.userType.GetType() == 5) {
                mUserLastName.setText(getString(R.string.request_child_name));
            } else {
                mUserLastName.setText(getString(R.string.request_last_name));
            }
            lastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
            lastname.requestFocus();
        } else if (username.getText().toString().trim().equals("")) {
            username.requestFocus();
            mUsernameHint.setVisibility(View.VISIBLE);
            mUsernameHint.setText(getString(R.string.request_username));
            username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
        } else if (!(AppConstants.isUsernameValid(username.getText().toString().trim()) && Character.isLetter(username.getText().toString().trim().charAt(0)))) {
            DialogFactory.showToast(mContext, getString(R.string.incorrect_username));
            mUsernameHint.setVisibility(View.VISIBLE);
            mUsernameHint.setText(getString(R.string.incorrect_username));
            username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
            username.requestFocus();
        } else {
            if (!Connectivity.isConnected(mContext)) {
                DialogFactory.showToast(mContext, getString(R.string.alert_connectivity_check));
            } else {
                // The local variable shadows the name field, so the first-name text is read
                // through this.name. The request is built from untrimmed text, in the order
                // username, last name, name.
                CheckUserName name = new CheckUserName(username.getText().toString(), lastname.getText().toString(), this.name.getText().toString());
                RestServiceFactory.createService().checkUniqueUserName(name).enqueue(new RestCallBack<ResponseModel<SuggestedUserList>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<SuggestedUserList>> call, String message) {
                        registerAfterCheck = false;
                        DialogFactory.showToast(mContext, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<SuggestedUserList>> call, Response<ResponseModel<SuggestedUserList>> restResponse, ResponseModel<SuggestedUserList> response) {
                        // The flag is copied and cleared before the result is used, so each button
                        // press allows at most one registration attempt, whatever the outcome.
                        boolean register = registerAfterCheck;
                        registerAfterCheck = false;
                        // When isSuccessFull is false nothing is shown here, and because the flag
                        // is already cleared, registration does not go ahead.
                        if (isSuccessFull(response)) {
                            // A true isAvailableUser() is treated as the name being taken: the
                            // error, the alert icon and the suggestion panel are shown.
                            if (response.data.isAvailableUser()) {
                                mUsernameHint.setVisibility(View.VISIBLE);
                                mUsernameHint.setText(R.string.this_username_is_already_taken);
                                username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                                username.requestFocus();
                                layout_suggestion.setVisibility(View.VISIBLE);
                                // All three slots are hidden first and then filled in order, so a
                                // list shorter than three ends in an exception that the catch
                                // absorbs, leaving the rest hidden. With two suggestions, slots
                                // one and two show and slot three stays hidden; with a null list
                                // the panel is visible but all three slots are empty.
                                textViewuserNameOne.setVisibility(View.GONE);
                                textViewuserNameTwo.setVisibility(View.GONE);
                                textViewuserNameThree.setVisibility(View.GONE);
                                try {
                                    textViewuserNameOne.setText(response.data.getSuggestedUserList().get(0));
                                    textViewuserNameOne.setVisibility(View.VISIBLE);
                                    textViewuserNameTwo.setText(response.data.getSuggestedUserList().get(1));
                                    textViewuserNameTwo.setVisibility(View.VISIBLE);
                                    textViewuserNameThree.setText(response.data.getSuggestedUserList().get(2));
                                    textViewuserNameThree.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The name is free: the suggestions are hidden, and registration
                                // starts only if this check came from the sign-up button.
                                layout_suggestion.setVisibility(View.GONE);
                                if (register) {
                                    RegisterOnServer();
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Validates the email locally, then asks checkUniqueUser with the key "email". A failure
     * message is shown both as a toast and in red in mEmailHint, and focus returns to the email
     * field; success only closes the progress dialog.
     */
    public void CheckIfUserEmailExist() {
        if (email.getText().toString().trim().equals("")) {
            email.requestFocus();
            mEmailHint.setText(getString(R.string.request_email));
            mEmailHint.setTextColor(ContextCompat.getColor(mContext, R.color.red_color));
            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
        } else if (!AppConstants.isEmailValid(email.getText().toString().trim())) {
            DialogFactory.showToast(mContext, getString(R.string.incorrect_email));
            mEmailHint.setTextColor(ContextCompat.getColor(mContext, R.color.red_color));
            mEmailHint.setText(getString(R.string.request_email));
            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
        } else {
            if (!Connectivity.isConnected(mContext)) {
                DialogFactory.showToast(mContext, getString(R.string.alert_connectivity_check));
            } else {
                progressDialog.show();
                RestServiceFactory.createService().checkUniqueUser("email", email.getText().toString().trim()).enqueue(new RestFulCallback<CommonResponse>() {

                    @Override
                    public void onFailure(String messege) {
                        // hide runs first, and dismiss then follows only while the activity is not
                        // finishing, which avoids dismissing a dialog whose window is being torn
                        // down.
                        progressDialog.hide();
                        if (!isFinishing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        DialogFactory.showToast(mContext, messege);
                        mEmailHint.setVisibility(View.VISIBLE);
                        mEmailHint.setText(messege);
                        mEmailHint.setTextColor(ContextCompat.getColor(mContext, R.color.red_color));
                        email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                        email.requestFocus();
                    }

                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        progressDialog.hide();
                        if (!isFinishing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }

                });
            }

        }

    }

    /**
     * Validates in a fixed order and stops at the first failure: all fields empty, then name, last
     * name, username presence and format, password presence and length, email presence,
     * connectivity and finally email format. When everything passes, it arms registerAfterCheck
     * and hands off to CheckIfUserNameExist, which repeats the name checks and then queries the
     * server.
     */
    public void onloginButtonClicked(View view) {

        // This branch is taken only when every field is blank; if any single field is filled, the
        // checks below report the first blank one instead.
        if (name.getText().toString().trim().equals("") && lastname.getText().toString().trim().equals("") && email.getText().toString().trim().equals("") && password.getText().toString().trim().equals("") && username.getText().toString().trim().equals("") && lastname.getText().toString().trim().equals("")) {
            DialogFactory.showToast(mContext, getString(R.string.request_fill_all_fields));
        } else if (name.getText().toString().trim().equals("")) {
            name.requestFocus();
            DialogFactory.showToast(mContext, getString(R.string.request_full_name));
        } else if (lastname.getText().toString().trim().equals("")) {
            lastname.requestFocus();
            if (AppConstants.userType.GetType() == 5) {
                DialogFactory.showToast(mContext, getString(R.string.request_child_name));
            } else {
                DialogFactory.showToast(mContext, getString(R.string.request_last_name));
            }
        } else if (username.getText().toString().trim().equals("")) {
            mUsernameHint.setVisibility(View.VISIBLE);
            mUsernameHint.setText(getString(R.string.request_username));
            username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
            username.requestFocus();
        } else if (!(AppConstants.isUsernameValid(username.getText().toString().trim()) && Character.isLetter(username.getText().toString().trim().charAt(0)))) {
            DialogFactory.showToast(mContext, getString(R.string.incorrect_username));
            username.requestFocus();
        } else if (password.getText().toString().trim().equals("")) {
            password.requestFocus();
            DialogFactory.showToast(mContext, getString(R.string.request_password));
        } else if (password.getText().toString().trim().length() < 6) {
            password.requestFocus();
            DialogFactory.showToast(mContext, getString(R.string.incorrect_password));
        } else if (email.getText().toString().trim().equals("")) {
            email.requestFocus();
            DialogFactory.showToast(mContext, this.getString(R.string.request_email));
        } else if (!Connectivity.isConnected(mContext)) {
            DialogFactory.showToast(mContext, getString(R.string.alert_connectivity_check));
        } else if (!AppConstants.isEmailValid(email.getText().toString().trim())) {
            DialogFactory.showToast(mContext, this.getString(R.string.request_email));
            email.requestFocus();
        } else {
            // Must be set before CheckIfUserNameExist; the response callback reads it to decide
            // whether to call RegisterOnServer.
            registerAfterCheck = true;
            CheckIfUserNameExist();
        }

    }

    /**
     * Sends the registration request built from trimmed field values, the current user type and
     * the UniversityId extra. On success it stores the session, notifies subscribers, records
     * analytics and replaces the task with the completion screen.
     */
    private void RegisterOnServer() {
        progressDialog.show();
        // True whenever a non-empty university-add marker is stored in preferences.
        boolean selfadduniversity = !AppSharedPreferences.getInstance().getCheckuniversityadd().equalsIgnoreCase("");
        // getIntExtra falls back to 0 when the launching intent has no UniversityId.
        RegistrationRequest request = new RegistrationRequest(AppConstants.userType.GetType(), getIntent().getIntExtra("UniversityId", 0), name.getText().toString().trim(), username.getText().toString().trim(),
                email.getText().toString().trim(), password.getText().toString().trim(), selfadduniversity, lastname.getText().toString().trim());
        RestServiceFactory.createService().registerUser(request).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                progressDialog.hide();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                DialogFactory.showToast(mContext, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                progressDialog.hide();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isSuccessFull(response)) {

                    // If the previously stored username differs from the newly registered one, the
                    // Twitter session is logged out.
                    if (!(AppSharedPreferences.getInstance().getUserName().equalsIgnoreCase(response.data.getUsername()))) {
                        TwitterHelper.logOut();
                    }

                    AppContext.getInstance().setNotificationPushID();

                    UserDetailModel userDetailModel = response.data;
                    // The auth token comes from the response header "myu-auth-token", not from the
                    // body, and is written to preferences here and again below.
                    String AccessToken = restResponse.headers().get("myu-auth-token");
                    TempStorage.setUserDetailModel(userDetailModel);
                    AppSharedPreferences.getInstance().setAccessToken(AccessToken);
                    // This has to run before getSelectedCard() is read further down, because that
                    // read supplies the user id handed to TempStorage.
                    AppSharedPreferences.getInstance().setSetSelected(userDetailModel);
                    AppSharedPreferences.getInstance().setUserDeviceToken(AppConstants.registeredDeviceTokenforGCM.trim());

                    String lastUpdatedDateString = userDetailModel.getDob();
                    String dob = "";
                    // A null or empty dob is stored as an empty string; any other value is parsed
                    // as a long and formatted as dd-MM-yyyy.
                    if (lastUpdatedDateString != null && !lastUpdatedDateString.equals("")) {
                        dob = AppConstants.getDate(Long.parseLong(lastUpdatedDateString), "dd-MM-yyyy");
                    }
                    AppSharedPreferences.getInstance().setUserUserDOB(dob);
                    AppSharedPreferences.getInstance().setAccessToken(AccessToken);
                    // Replaces the global user type with the one the server returned, so later
                    // code and the analytics call below use the server's value.
                    AppConstants.userType = AppConstants.getUserType((userDetailModel.getUserTypeId()));
                    AppSharedPreferences.getInstance().setUserUserPassword(password.getText().toString().trim());
                    AppSharedPreferences.getInstance().setUserName(userDetailModel.getUsername());

                    if (userDetailModel.getProfileImage() != null && userDetailModel.getProfileImage().getMediaPath() != null)
                        AppSharedPreferences.getInstance().setUserPic(userDetailModel.getProfileImage().getMediaPath());
                    else
                        AppSharedPreferences.getInstance().setUserPic("");

                    // Subscribers reset or refresh their state. This activity is itself
                    // subscribed, so LogoutEvent also reaches its onLogoutEvent and finishes it,
                    // on top of the explicit finish below.
                    EventBus.getDefault().post(new LogoutEvent());
                    EventBus.getDefault().post(new ProfileEvent());

                    int id = AppSharedPreferences.getInstance().getSelectedCard().getId();
                    String accessToken = AppSharedPreferences.getInstance().getAccessToken();
                    TempStorage.setUserId(id);
                    TempStorage.setAuthToken(accessToken);

                    // Gender, department and profile image are reduced to empty strings when
                    // absent, so the analytics call below never receives null for them.
                    String gender = userDetailModel.getGender() == null ? "" : userDetailModel.getGender();

                    String department = "";
                    if (userDetailModel.getDepartment() != null) {
                        department = userDetailModel.getDepartment().getName();
                    }

                    String profileimage = "";
                    if (userDetailModel.getProfileImage() != null && userDetailModel.getProfileImage().getMediaPath() != null && !userDetailModel.getProfileImage().getMediaPath().equalsIgnoreCase("")) {
                        profileimage = userDetailModel.getProfileImage().getMediaPath();
                    }

                    // Reads both university preference flags, so it has to run before they are
                    // cleared a few lines below. The second argument is true when no university
                    // was self-added, and the third is true when the stored Google flag equals
                    // "true".
                    refrenceWrapper.getmCleaverTapHandler().mixpanelsuccessfullregistraion(AppConstants.getUserType((userDetailModel.getUserTypeId())).getLocalName(mContext), AppSharedPreferences.getInstance().getCheckuniversityadd().equalsIgnoreCase(""),
                            AppSharedPreferences.getInstance().getCheckuniversityfromgoogle().equalsIgnoreCase("true"));

                    refrenceWrapper.getmCleaverTapHandler().SendCleverTapAnalyticsProfileUpdate(userDetailModel.getFullName(), userDetailModel.getId(), userDetailModel.getUsername(), gender, userDetailModel.getDob()
                            , userDetailModel.getEmail(), userDetailModel.getUniversity().getName(), userDetailModel.getMobileNo(), department, "Registered", userDetailModel.getUserTypeId()
                            , profileimage, false, false, userDetailModel.isPremiumUser());

                    // Reset after registration so that the next sign-up starts without this user's
                    // university choice.
                    AppSharedPreferences.getInstance().setCheckuniversityadd("");
                    AppSharedPreferences.getInstance().setCheckuniversityfromgoogle("");

                    // CLEAR_TASK together with NEW_TASK removes every earlier activity, so Back
                    // from the completion screen cannot return here.
                    startActivity(new Intent(mContext, RegistrationCompleteActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } else {
                    // A response that reached the server but was not successful shows the server's
                    // errorMessage and leaves the form filled in, so the user can edit it and try
                    // again.
                    ToastUtils.showFailureResponse(mContext, response.errorMessage);
                }
            }
        });
    }

    /**
     * Opens the login screen on a cleared task and closes this one, so registration is not left on
     * the back stack.
     */
    public void ClickOnLoginButton(View view) {
        startActivity(new Intent(this, LoginScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Only hides the soft keyboard; no field values or error states change.
     */
    public void onTouchAnyWhere(View v) {
        Utility.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event is delivered to an activity being
        // destroyed; every registration in onCreate has this matching call.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish is safe to call here even when the event is posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();

    }

}
