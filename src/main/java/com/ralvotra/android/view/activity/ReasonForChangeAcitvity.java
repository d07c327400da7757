/*
 * Lets the user submit a reason for changing their university. The text box feeds a
 * ChangeUniversityRequest, which is posted to the server; on success the returned user profile is
 * stored and broadcast, then the ad positions are fetched again. The two network calls run
 * strictly in sequence, and the one progressDialog shown at submit is dismissed by whichever
 * callback ends the chain. Either outcome of the ads call shows a confirmation dialog whose OK
 * button finishes the activity. A failed request at either step only toasts and leaves the screen
 * open.
 */
package com.ralvotra.android.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.ChangeUniversityRequest;
import com.ralvotra.android.rest.Response.AdPositionData;
import com.ralvotra.android.rest.Response.AdPositions;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReasonForChangeAcitvity extends BaseActivity {
    private ImageView imgSubmitPost;
    private EditText editPostDescreption;
    /**
     * University id sent with the request; it comes from the "univercityID" intent extra and is 0
     * when that extra is absent.
     */
    private int mUnivercityID;
    private ProgressDialog progressDialog;
    /**
     * Used to serialize the ad position list with its generic element type.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        // A window feature must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reasonforchange);
        gson = new Gson();
        initUI();

    }

    private void initUI() {

        mUnivercityID = getIntent().getIntExtra("univercityID", 0);

        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.please_wait));

        editPostDescreption = (EditText) findViewById(R.id.editPostDescreption);
        // The filter keeps a whitespace character from being typed or pasted at position 0, so the
        // text cannot begin with spaces.
        editPostDescreption.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        editPostDescreption.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any non-empty text enables the submit image at full opacity; clearing the field
                // disables it again and dims it to 0.3 alpha.
                if (s.length() > 0) {
                    imgSubmitPost.setEnabled(true);
                    imgSubmitPost.setAlpha(1.0F);
                } else {
                    imgSubmitPost.setEnabled(false);
                    imgSubmitPost.setAlpha(0.3F);
                }
            }
        });

        // The watcher above reads imgSubmitPost only when the text changes, and by then this
        // assignment has run.
        imgSubmitPost = (ImageView) findViewById(R.id.imgSubmitPost);
        // Starts disabled because the field starts empty, and the watcher only reacts to later
        // edits.
        imgSubmitPost.setEnabled(false);
        imgSubmitPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so trailing spaces are not sent; the filter already keeps
                // whitespace out of the first position.
                ChangeUniversityRequest mChangeUniversity = new ChangeUniversityRequest(editPostDescreption.getText().toString().trim(), mUnivercityID);
                progressDialog.show();
                hitApiForChangeUniversity(mChangeUniversity);

            }
        });

    }


    public void back(View v) {
        onBackPressed();

    }


    /**
     * Rejects a whole insertion at the start of the field if it contains any whitespace. For
     * example, pasting "a b" at offset 0 returns "" and inserts nothing, while typing a space at
     * offset 3 passes because dstart is 3. Returning null tells Android to accept the source
     * unchanged.
     */
    public InputFilter ignoreFirstWhiteSpace() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    private void hitApiForChangeUniversity(ChangeUniversityRequest mChangeUniversity) {
        RestServiceFactory.createService().changeUniversityRequest(mChangeUniversity).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                ToastUtils.showFailureResponse(ReasonForChangeAcitvity.this, message);
                if (progressDialog != null)
                    progressDialog.dismiss();

            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> response, ResponseModel<UserDetailModel> model) {
                // On success the progress dialog stays up because the ads request below dismisses it.
                if (isSuccessFull(model)) {
                    // The server returns the updated profile. It replaces the cached one, and its
                    // id becomes the current user id before listeners are told of the update.
                    UserDetailModel userDetailModel = model.data;
                    TempStorage.setUserDetailModel(userDetailModel);
                    TempStorage.setUserId(userDetailModel.getId());
                    EventBroadcastHelper.sendProfileUpdate(userDetailModel);
                    hitApiToAdsPositon();
                } else {
                    // Sends a server-side error down the same path as a transport failure, so the
                    // message is toasted and the dialog dismissed.
                    onFailure(call, model.errorMessage);
                }
            }
        });
    }

    private void hitApiToAdsPositon() {
        RestServiceFactory.createService().getAdsPosition().enqueue(new RestCallBack<ResponseModel<AdPositions>>() {
            @Override
            public void onFailure(Call<ResponseModel<AdPositions>> call, String message) {
                // The activity stays open here even though the university change itself already
                // succeeded.
                ToastUtils.show(context, message);
                if (progressDialog != null)
                    progressDialog.dismiss();

            }

            @Override
            public void onResponse(Call<ResponseModel<AdPositions>> call, Response<ResponseModel<AdPositions>> response, ResponseModel<AdPositions> model) {

                // Dismissed first so it never sits beneath the confirmation dialog.
                if (progressDialog != null)
                    progressDialog.dismiss();

                // Ads count as present only when the call succeeded and the list is non-null and
                // non-empty; an empty list takes the reset branch.
                if (isSuccessFull(model) && model.data.getAdPositions() != null && model.data.getAdPositions().size() > 0) {
                    // The TypeToken keeps the List<AdPositionData> element type, so the stored
                    // JSON can be read back as that list.
                    String adPosition = gson.toJson(model.data.getAdPositions(), new TypeToken<List<AdPositionData>>() {
                    }.getType());
                    DialogUtils.showBasicwithTwoButton(ReasonForChangeAcitvity.this,
                            getString(R.string.change_the_school),
                            getString(R.string.request_reviewed),
                            getString(R.string.ok), "", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    // Preferences are written right after the dialog is shown, because the dialog
                    // only finishes the activity once OK is pressed.
                    PreferencesManager.putString("ads_position", adPosition);
                    PreferencesManager.putInt("typeId", model.data.getTypeId());
                    // Listeners are told to reload ads only after the new positions and type id
                    // are stored.
                    EventBroadcastHelper.sendRefreshADsNewsPost();
                } else {
                    DialogUtils.showBasicwithTwoButton(ReasonForChangeAcitvity.this,
                            getString(R.string.change_the_school),
                            getString(R.string.request_reviewed),
                            getString(R.string.ok), "", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    // Clears every stored ad setting, including the config version and the
                    // in-memory TempStorage copy, so listeners refreshing next find no ads.
                    PreferencesManager.putString("ads_position", "");
                    PreferencesManager.putString("adConfigVersion", "");
                    PreferencesManager.putInt("typeId", 0);
                    TempStorage.adPositionData = null;
                    EventBroadcastHelper.sendRefreshADsNewsPost();
                }

            }
        });

    }
}
