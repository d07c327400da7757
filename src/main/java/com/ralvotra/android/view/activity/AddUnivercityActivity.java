/*
 * Lets the user add a school in one of two ways: from a Google Places result passed in the intent,
 * or by typing it in and choosing country, state and city from lists fetched from the server.
 * onCreate picks the mode by whether the launching intent has any extras, shows that mode's layout
 * and has initUI bind the shared fields to it. In manual mode the lookups form a chain: picking a
 * country fetches its states, and picking a state fetches its cities, while check, cityName and
 * cityId record what was picked. School levels and languages come back from SchoolLevelList
 * through onActivityResult as id arrays, and the gender comes from a dialog. A submit then posts
 * one of two request types and, on success, returns the new school's name and id to the caller.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.libraries.places.api.model.Place;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.RequestModel.SubmitRequestMannual;
import com.ralvotra.android.rest.RequestModel.SubmitUnivercityGoogleRequest;
import com.ralvotra.android.rest.Response.Country;
import com.ralvotra.android.rest.Response.UniversityAdd;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.SchoolLevelModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Both modes share one set of field references, and which views they point to depends on the
 * layout chosen in onCreate. Fields bound in only one mode stay null in the other: mCountry, mCity
 * and mState are bound only in Google mode, and mCountryAuto, mStateAuto, mCityAuto and
 * progressBar only in manual mode.
 */
public class AddUnivercityActivity extends BaseActivity {
    private EditText mOffcialName;
    private EditText mOptionalname;
    private EditText mAbbrivation;
    private AutoCompleteTextView mCityAuto;
    private AutoCompleteTextView mCountryAuto;
    private AutoCompleteTextView mStateAuto;
    private EditText mSchoolGender;
    private EditText mSchoolLevel;
    private EditText mSchoolLanguage;
    private EditText mWebsite;
    private EditText mCountry;
    private EditText mCity;
    private EditText mState;
    private Button mBtnSubmit;
    private Context mCotext;
    /**
     * Name and id of the city last picked from the suggestion list. The manual submit drops cityId
     * when the typed city no longer equals cityName, ignoring case.
     */
    private String cityName = "";
    private String cityId;
    /**
     * Ids of the picked levels and languages. They are rebuilt in onActivityResult in list order
     * and sent with either request, and they stay null until a non-empty pick arrives.
     */
    private Integer[] mySchoolLevelList;
    private Integer[] mySchoolLanguageList;
    private ProgressBar progressBar;
    /**
     * True only after a country is picked from the suggestions and reset whenever the country text
     * becomes empty. The manual submit refuses to go on while it is false.
     */
    private boolean check;
    /**
     * address, phone and pincode, like latitude and longitude, are filled from the place and the
     * geocoder in Google mode and are sent only in the Google request.
     */
    private String address;
    private String phone;
    private String pincode;
    Place place;
    private double latitude;
    private double longitude;
    /**
     * Capitalised gender ("Male", "Female" or "CO_ED") that is upper-cased into the Google
     * request. selectedGender holds lower-case keys that preselect the dialog and are upper-cased
     * into the manual request, so both end up as MALE, FEMALE or CO_ED.
     */
    private String schoolgender;
    View viewGoogle, viewMannual;
    /**
     * Current level and language picks. They are passed to SchoolLevelList under the "level" and
     * "language" extras and replaced by whatever list it returns.
     */
    ArrayList<SchoolLevelModel> schoolLevelModels = new ArrayList<>();
    ArrayList<SchoolLevelModel> schoolLanguageModels = new ArrayList<>();
    String selectedGender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // showActionBar is set before super.onCreate runs. The no-title feature is requested
        // before setContentView because Android rejects requestWindowFeature after content has
        // been added.
        showActionBar = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainaddinguniversity);

        this.mCotext = AddUnivercityActivity.this;
        // Any extras at all select Google mode, which then expects a Place under "data"; without
        // extras the manual layout is used. Only the chosen container is made visible.
        if (getIntent().getExtras() != null) {

            viewGoogle = findViewById(R.id.layout_google);
            viewGoogle.setVisibility(View.VISIBLE);
            initUI("1");

        } else {
            viewMannual = findViewById(R.id.layout_mannual);
            viewMannual.setVisibility(View.VISIBLE);
            initUI("2");

        }

    }

    /**
     * Binds the fields to the container of the chosen mode ("1" is Google, any other value is
     * manual) and wires their listeners. In manual mode it also starts the country fetch.
     */
    private void initUI(String s) {
        Utility.hideSoftKeyboard(this);
        if (s.equalsIgnoreCase("1")) {
            mOffcialName = viewGoogle.findViewById(R.id.et_offical_name);
            mAbbrivation = viewGoogle.findViewById(R.id.et_abbrivation);
            mOptionalname = viewGoogle.findViewById(R.id.et_optional);
            mSchoolGender = viewGoogle.findViewById(R.id.tv_schoolgender);
            mSchoolLevel = viewGoogle.findViewById(R.id.tv_schoollevel);
            mSchoolLanguage = viewGoogle.findViewById(R.id.tv_schoollanguage);
            mWebsite = viewGoogle.findViewById(R.id.et_website);
            mCountry = viewGoogle.findViewById(R.id.et_country);
            mCity = viewGoogle.findViewById(R.id.et_city);
            mState = viewGoogle.findViewById(R.id.et_state);
            mBtnSubmit = viewGoogle.findViewById(R.id.btn_register);
            // The place's name fills the official-name field and its address fills mAbbrivation.
            // The website is set only when the place has a website URI.
            place = (Place) getIntent().getExtras().get("data");
            mOffcialName.setText(place.getName());
            mAbbrivation.setText(place.getAddress());
            if (place.getWebsiteUri() != null && !place.getWebsiteUri().equals(""))
                mWebsite.setText(place.getWebsiteUri().toString());
            // The geocoder is asked for at most two results near the place's coordinates. A null
            // or empty answer is turned into an IOException so the same catch handles it, and the
            // location fields are then left blank and editable.
            Geocoder geocoder = new Geocoder(this);
            List<Address> list = null;
            try {
                // The coordinates are the place's own, kept even when the geocoder call throws;
                // address then stays null in the request.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                list = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 2);
                if (list == null || list.isEmpty())
                    throw new IOException("No address for location");
                address = list.get(0).getAddressLine(0);
                // Fall back to the second geocoder result when the first lacks a field
                String country = "";
                // With only one result, a field missing from it becomes null rather than empty.
                // For example, if result 0 has no country name and there is no result 1, country
                // is null.
                if (list.get(0).getCountryName() != null)
                    country = list.get(0).getCountryName();
                else
                    country = list.size() > 1 ? list.get(1).getCountryName() : null;
                String city = "";
                if (list.get(0).getLocality() != null)
                    city = list.get(0).getLocality();
                else
                    city = list.size() > 1 ? list.get(1).getLocality() : null;

                String state = "";
                if (list.get(0).getAdminArea() != null)
                    state = list.get(0).getAdminArea();
                else
                    state = list.size() > 1 ? list.get(1).getAdminArea() : null;
                // City has one more fallback: when neither result has a locality, the first
                // result's sub-locality is used, and that may still be null.
                if (city == null)
                    city = list.get(0).getSubLocality();

                // Phone and postal code are kept in fields rather than shown, because only the
                // Google request reads them.
                if (list.get(0).getPhone() != null)
                    phone = list.get(0).getPhone();
                else
                    phone = list.size() > 1 ? list.get(1).getPhone() : null;

                if (list.get(0).getPostalCode() != null)
                    pincode = list.get(0).getPostalCode();
                else
                    pincode = list.size() > 1 ? list.get(1).getPostalCode() : null;


                mState.setText(state);
                mCountry.setText(country);
                mCity.setText(city);


                // Reached only when geocoding succeeded. Setting a null key listener stops
                // keyboard input into these fields, whereas a geocoding failure leaves them
                // editable.
                mOffcialName.setKeyListener(null);
                mCountry.setKeyListener(null);
                mCity.setKeyListener(null);
                mState.setKeyListener(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSchoolGender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGender();
                }
            });
            // Request code 1 is for levels and 2 for languages, and onActivityResult tells the
            // returns apart by these codes. The "Key" extra carries the same name that keys the
            // current picks.
            mSchoolLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mCotext, SchoolLevelList.class);
                    intent.putExtra("Key", "level");
                    intent.putExtra("level", schoolLevelModels);
                    startActivityForResult(intent, 1);
                }
            });
            mSchoolLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mCotext, SchoolLevelList.class);
                    intent.putExtra("Key", "language");
                    intent.putExtra("language", schoolLanguageModels);
                    startActivityForResult(intent, 2);
                }
            });
            // The button is disabled at once. The submit method re-enables it on each validation
            // exit, on the failure callback and on a "2XX" response.
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnSubmit.setEnabled(false);
                    hitApiForSubmitGoogleData();
                }
            });
        } else {
            // progressBar is looked up in the activity layout, not in the manual container. Each
            // location lookup callback hides it.
            progressBar = findViewById(R.id.progressBar);
            mOffcialName = viewMannual.findViewById(R.id.et_offical_name);
            mOptionalname = viewMannual.findViewById(R.id.et_optional);
            mAbbrivation = viewMannual.findViewById(R.id.et_abbrivation);
            mSchoolGender = viewMannual.findViewById(R.id.tv_schoolgender);
            mSchoolLevel = viewMannual.findViewById(R.id.tv_schoollevel);
            mSchoolLanguage = viewMannual.findViewById(R.id.tv_schoollanguage);
            mWebsite = viewMannual.findViewById(R.id.et_website);
            mCountryAuto = viewMannual.findViewById(R.id.autcomplete_country);
            mStateAuto = viewMannual.findViewById(R.id.autocomplete_state);
            mCityAuto = viewMannual.findViewById(R.id.autocomplete_city);
            mBtnSubmit = viewMannual.findViewById(R.id.btn_register);

            mSchoolGender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGender();
                }
            });
            mSchoolLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mCotext, SchoolLevelList.class);
                    intent.putExtra("level", schoolLevelModels);
                    intent.putExtra("Key", "level");
                    startActivityForResult(intent, 1);
                }
            });
            mSchoolLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mCotext, SchoolLevelList.class);
                    intent.putExtra("Key", "language");
                    intent.putExtra("language", schoolLanguageModels);
                    startActivityForResult(intent, 2);
                }
            });
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnSubmit.setEnabled(false);
                    hitApiSubmitMannualData();
                }
            });
            // The country list is fetched right away; states and cities are fetched only after a
            // pick from the previous list.
            hitApiForCountry();

            mCountryAuto.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Setting the text to empty in the check branch re-enters this watcher with length
                // 0. So any edit after a country pick also clears state and city and resets check.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Once a country was picked from the list, any manual edit clears it
                    if (charSequence.toString().length() == 0) {
                        // Clearing the state here also fires the state watcher, which clears the
                        // city again. Resetting check makes the submit demand a fresh country
                        // pick.
                        mStateAuto.setText("");
                        mCityAuto.setText("");
                        check = false;
                    } else if (check)
                        mCountryAuto.setText("");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Clear the field on focus loss unless its text matches a suggestion
            mCountryAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // compareTo is exact and case-sensitive, so with a suggestion "France" the
                    // text "france" is cleared. Before any adapter is set, the field is always
                    // cleared on focus loss.
                    if (!hasFocus) {
                        String s = mCountryAuto.getText().toString();
                        ListAdapter la = mCountryAuto.getAdapter();
                        int i;
                        if (la != null) {
                            for (i = 0; i < la.getCount(); ++i)
                                if (s.compareTo((String) ((HashMap) la.getItem(i)).get("name")) == 0)
                                    return;
                        }
                        mCountryAuto.setText("");
                    }
                }
            });

            // Same exact-match rule for the state field, checked against whatever state list is
            // set.
            mStateAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        String s = mStateAuto.getText().toString();
                        ListAdapter la = mStateAuto.getAdapter();
                        int i;
                        if (la != null) {
                            for (i = 0; i < la.getCount(); ++i)
                                if (s.compareTo((String) ((HashMap) la.getItem(i)).get("name")) == 0)
                                    return;
                        }
                        mStateAuto.setText("");
                    }
                }
            });

            // Same exact-match rule for the city field. An empty city field stays empty unless a
            // city list has been loaded and matched.
            mCityAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        String s = mCityAuto.getText().toString();
                        ListAdapter la = mCityAuto.getAdapter();
                        if (la != null) {
                            int i;
                            for (i = 0; i < la.getCount(); ++i)
                                if (s.compareTo((String) ((HashMap) la.getItem(i)).get("name")) == 0)
                                    return;
                        }
                        mCityAuto.setText("");
                    }
                }
            });


            mStateAuto.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Only an empty state clears the city; changing the state to other text leaves
                    // the city field as it is.
                    if (charSequence.toString().length() == 0)
                        mCityAuto.setText("");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }

        // The back arrow returns result code 5 with no data, which differs from the RESULT_OK used
        // after a successful submit.
        ImageView imgBack = findViewById(R.id.img_back_archive);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(5);
                finish();
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first empty field with a toast and focus on it:
     * name, level, gender, language, country, state, then city. Each stop re-enables the button
     * that the click handler disabled.
     */
    private void hitApiSubmitMannualData() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(mCotext);
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mOffcialName.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.addSchoolName_error));
            mOffcialName.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mSchoolLevel.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.school_level_error));
            mSchoolLevel.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mSchoolGender.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.school_gender_error));
            mSchoolGender.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }

        if (mSchoolLanguage.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.school_language_error));
            mSchoolLanguage.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mCountryAuto.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.country_error));
            mCountryAuto.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }

        if (mStateAuto.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.state_error));
            mStateAuto.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mCityAuto.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.city_error));
            mCityAuto.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }

        // For example, if "Lyon" was picked and the field now reads "Lyons", cityId becomes null
        // and only the typed name is sent. The comparison ignores case, so "lyon" keeps the id.
        if (!cityName.toString().equalsIgnoreCase(mCityAuto.getText().toString()))
            cityId = null;
        // A country that was typed but never picked leaves check false. All three location fields
        // and the state and city suggestion lists are then wiped, so the user has to start again
        // from the country list.
        if (!check) {
            mCityAuto.setText("");
            mStateAuto.setText("");
            mCountryAuto.setText("");
            mCountryAuto.requestFocus();
            mStateAuto.setAdapter(null);
            mCityAuto.setAdapter(null);
            ToastUtils.show(this, getString(R.string.country_error));
            mBtnSubmit.setEnabled(true);

            return;
        }
        // The fixed "mobile-app1" and the three empty strings are passed as they stand. Gender is
        // selectedGender upper-cased, so "co_ed" becomes "CO_ED", and the id arrays come from
        // onActivityResult.
        SubmitRequestMannual requestMannual = new SubmitRequestMannual(mOffcialName.getText().toString(),
                "mobile-app1",
                mAbbrivation.getText().toString(), cityId, mWebsite.getText().toString(),
                "", "", "",
                mOptionalname.getText().toString(), mCountryAuto.getText().toString(), mStateAuto.getText().toString(),
                mCityAuto.getText().toString(), mySchoolLanguageList, mySchoolLevelList, selectedGender.toUpperCase());
        Call<UniversityAdd> call = RestServiceFactory.createService().submitUniversitymannual(requestMannual);
        call.enqueue(new RestCallBack<UniversityAdd>() {
            @Override
            public void onFailure(Call<UniversityAdd> call, String message) {
                ToastUtils.showFailureResponse(mCotext, message);
                mBtnSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(Call<UniversityAdd> call, Response<UniversityAdd> restResponse, UniversityAdd response) {
                // Success is recognised only by the literal status "2XX" in the body. The
                // preferences are then marked as school added and not from Google, and the
                // activity finishes with RESULT_OK, the name and the id only when data is present
                // too.
                if (response.getStatusCode().equals("2XX")) {
                    mBtnSubmit.setEnabled(true);
                    AppSharedPreferences.getInstance().setCheckuniversityadd("true");
                    AppSharedPreferences.getInstance().setCheckuniversityfromgoogle("false");
                    if (response.getData() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("univercityname", response.getData().getName());
                        intent.putExtra("univercityId", response.getData().getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                }
            }
        });
    }

    /**
     * Checks the network, then only name, level, gender and language. The location comes from the
     * fields filled by geocoding, which stay blank if the geocoder gave nothing.
     */
    private void hitApiForSubmitGoogleData() {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(mCotext);
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mOffcialName.getText().toString().equalsIgnoreCase("")) {
            ToastUtils.show(this, getString(R.string.addSchoolName_error));
            mOffcialName.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mSchoolLevel.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.school_level_error));
            mSchoolLevel.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }
        if (mSchoolGender.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.school_gender_error));
            mSchoolGender.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }

        if (mSchoolLanguage.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.school_language_error));
            mSchoolLanguage.requestFocus();
            mBtnSubmit.setEnabled(true);
            return;
        }

        // Coordinates are sent as decimal strings, so 48.8566 becomes "48.8566". Phone, pincode
        // and address may be null when the geocoder did not supply them, and schoolgender is set
        // in the gender dialog together with mSchoolGender's text.
        SubmitUnivercityGoogleRequest request = new SubmitUnivercityGoogleRequest(mOffcialName.getText().toString(),
                "mobile-app1",
                mAbbrivation.getText().toString(), mCountry.getText().toString(),
                mState.getText().toString(), mCity.getText().toString(),
                mWebsite.getText().toString(), phone, pincode, address, String.valueOf(latitude), String.valueOf(longitude)
                , mOptionalname.getText().toString(), mySchoolLanguageList, mySchoolLevelList, schoolgender.toUpperCase());
        Call<UniversityAdd> call = RestServiceFactory.createService().submitUniversitygoogle(request);
        call.enqueue(new RestCallBack<UniversityAdd>() {
            @Override
            public void onFailure(Call<UniversityAdd> call, String message) {
                ToastUtils.showFailureResponse(mCotext, message);
                mBtnSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(Call<UniversityAdd> call, Response<UniversityAdd> restResponse, UniversityAdd response) {
                // Same success handling as the manual submit, except that the from-Google
                // preference is set to "true".
                if (response.getStatusCode().equals("2XX")) {
                    mBtnSubmit.setEnabled(true);
                    AppSharedPreferences.getInstance().setCheckuniversityadd("true");
                    AppSharedPreferences.getInstance().setCheckuniversityfromgoogle("true");
                    if (response.getData() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("univercityname", response.getData().getName());
                        intent.putExtra("univercityId", response.getData().getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }

        });
    }

    /**
     * Fetches the country list and turns each item into a map with "name" and "id", the id as a
     * string, which item_country shows through countrytext and countryid. Without network it
     * returns early and does not hide the progress bar.
     */
    private void hitApiForCountry() {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(mCotext);
            return;
        }
        Call<Country> call = RestServiceFactory.createService().getCountry("country", "");
        call.enqueue(new RestCallBack<Country>() {
            @Override
            public void onFailure(Call<Country> call, String message) {
                // On failure no adapter is set, so the focus check from initUI still clears
                // anything typed into the country field.
                progressBar.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(mCotext, message);
            }

            @Override
            public void onResponse(Call<Country> call, Response<Country> restResponse, Country response) {
                progressBar.setVisibility(View.GONE);
                // Only a literal "2XX" status builds the list; any other status leaves the field
                // without a new adapter.
                if (response.getStatusCode().equals("2XX")) {
                    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", response.getData().get(i).getName());
                        map.put("id", String.valueOf(response.getData().get(i).getId()));
                        maps.add(map);
                    }

                    String[] from = {"name", "id"};

                    int[] to = {R.id.countrytext, R.id.countryid};

                    SimpleAdapter simpleAdapter = new SimpleAdapter(getBaseContext(), maps, R.layout.item_country, from, to);
                    mCountryAuto.setAdapter(simpleAdapter);
                    // A view holds a single focus listener, so this replaces the exact-match check
                    // from initUI. From here on, focusing the country field opens the list
                    // instead.
                    mCountryAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus) {
                                mCountryAuto.showDropDown();
                            }
                        }
                    });

                    // Returning false lets the touch go on to the field's own handling, so focus
                    // and cursor still behave normally while every touch also opens the dropdown.
                    mCountryAuto.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mCountryAuto.showDropDown();
                            return false;
                        }
                    });
                    mCountryAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            HashMap<String, String> stringStringHashMap =
                                    (HashMap<String, String>) adapterView.getAdapter().getItem(position);
                            Utility.hideSoftKeyboard((Activity) mCotext);
                            // The text is set before check becomes true, so this programmatic
                            // change does not take the watcher's clear-on-edit branch. The map's
                            // "id" then drives the state fetch.
                            mCountryAuto.setText(stringStringHashMap.get("name"));
                            mStateAuto.requestFocus();
                            check = true;
                            hitApiToGetState(stringStringHashMap.get("id"));

                        }
                    });


                }
            }
        });
    }

    /**
     * Works like the country fetch but for the chosen country's id. It also swaps the state
     * field's focus listener to open the dropdown, and a pick moves focus to the city field and
     * chains to hitApiToGetCity.
     */
    private void hitApiToGetState(final String id) {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(mCotext);
            return;
        }
        Call<Country> call = RestServiceFactory.createService().getState("state", "", id);
        call.enqueue(new RestCallBack<Country>() {
            @Override
            public void onFailure(Call<Country> call, String message) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(mCotext, message);
            }

            @Override
            public void onResponse(Call<Country> call, Response<Country> restResponse, Country response) {
                progressBar.setVisibility(View.GONE);
                if (response.getStatusCode().equals("2XX")) {
                    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", response.getData().get(i).getName());
                        map.put("id", String.valueOf(response.getData().get(i).getId()));
                        maps.add(map);
                    }

                    String[] from = {"name", "id"};

                    int[] to = {R.id.countrytext, R.id.countryid};

                    SimpleAdapter simpleAdapter = new SimpleAdapter(getBaseContext(), maps, R.layout.item_country, from, to);
                    mStateAuto.setAdapter(simpleAdapter);
                    mStateAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus) {
                                mStateAuto.showDropDown();
                            }
                        }
                    });

                    mStateAuto.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mStateAuto.showDropDown();
                            return false;
                        }
                    });
                    mStateAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            HashMap<String, String> stringStringHashMap =
                                    (HashMap<String, String>) adapterView.getAdapter().getItem(position);
                            Utility.hideSoftKeyboard((Activity) mCotext);
                            mStateAuto.setText(stringStringHashMap.get("name"));
                            mCityAuto.requestFocus();
                            // Picking a state changes neither check nor cityId; an earlier cityId
                            // stays until a new city pick or the submit's name comparison.
                            hitApiToGetCity(stringStringHashMap.get("id"));
                        }
                    });


                }
            }
        });

    }

    /**
     * Last step of the chain, fetching cities for the chosen state's id. Its response replaces the
     * city field's focus listener with the dropdown opener.
     */
    private void hitApiToGetCity(String id) {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(mCotext);
            return;
        }


        Call<Country> call = RestServiceFactory.createService().getCity("city", "", id);
        call.enqueue(new RestCallBack<Country>() {
            @Override
            public void onFailure(Call<Country> call, String message) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(mCotext, message);
            }

            @Override
            public void onResponse(Call<Country> call, Response<Country> restResponse, Country response) {
                progressBar.setVisibility(View.GONE);
                if (response.getStatusCode().equals("2XX")) {
                    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", response.getData().get(i).getName());
                        map.put("id", String.valueOf(response.getData().get(i).getId()));
                        maps.add(map);
                    }

                    String[] from = {"name", "id"};

                    int[] to = {R.id.countrytext, R.id.countryid};

                    SimpleAdapter simpleAdapter = new SimpleAdapter(getBaseContext(), maps, R.layout.item_country, from, to);
                    mCityAuto.setAdapter(simpleAdapter);
                    mCityAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus) {
                                mCityAuto.showDropDown();
                            }
                        }
                    });

                    mCityAuto.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mCityAuto.showDropDown();
                            return false;
                        }
                    });
                    mCityAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            HashMap<String, String> stringStringHashMap =
                                    (HashMap<String, String>) adapterView.getAdapter().getItem(position);
                            Utility.hideSoftKeyboard((Activity) mCotext);
                            mCityAuto.setText(stringStringHashMap.get("name"));
                            mWebsite.requestFocus();
                            // These two fields are what the manual submit compares against the
                            // city text to decide whether cityId is sent.
                            cityName = stringStringHashMap.get("name");
                            cityId = stringStringHashMap.get("id");
                        }
                    });
                }
            }
        });


    }

    /**
     * Builds a new dialog on each call. Each switch is paired with a radio button, and both
     * controls of a pair do the same work: record the gender in both fields, set the switches so
     * that only the chosen one is on, fill mSchoolGender and dismiss.
     */
    private void openGender() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_gender);

        SwitchCompat toggle_male = dialog.findViewById(R.id.toggle_male);
        SwitchCompat toggle_female = dialog.findViewById(R.id.toggle_female);
        SwitchCompat toggle_notspecified = dialog.findViewById(R.id.toggle_notspecified);

        RadioButton radio_notspecified = dialog.findViewById(R.id.radio_notspecified);
        RadioButton radio_male = dialog.findViewById(R.id.radio_male);
        RadioButton radio_female = dialog.findViewById(R.id.radio_female);
        // The not-specified radio is relabelled with the coed string, so its third option reads as
        // coed.
        radio_notspecified.setText(R.string.school_coed);

        // Preselects the switch matching the last choice. With no choice yet, no switch is set
        // here and the layout's own states stay.
        if (!selectedGender.isEmpty() && selectedGender.equalsIgnoreCase("male"))
            toggle_male.setChecked(true);
        else if (!selectedGender.isEmpty() && selectedGender.equalsIgnoreCase("female"))
            toggle_female.setChecked(true);
        else if (!selectedGender.isEmpty() && selectedGender.equalsIgnoreCase("co_ed"))
            toggle_notspecified.setChecked(true);


        toggle_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGender = "male";
                toggle_male.setChecked(true);
                toggle_female.setChecked(false);
                toggle_notspecified.setChecked(false);

                // Male and female take their field text from AppConstants.getGender, while the
                // coed option uses a string resource. schoolgender keeps the capitalised form for
                // the Google request.
                mSchoolGender.setText(AppConstants.getGender("Male", mCotext));
                schoolgender = "Male";
                dialog.dismiss();

            }
        });

        toggle_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGender = "female";
                toggle_male.setChecked(false);
                toggle_female.setChecked(true);
                toggle_notspecified.setChecked(false);
                mSchoolGender.setText(AppConstants.getGender("Female", mCotext));
                schoolgender = "Female";
                dialog.dismiss();

            }
        });

        toggle_notspecified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGender = "co_ed";
                toggle_male.setChecked(false);
                toggle_female.setChecked(false);
                toggle_notspecified.setChecked(true);
                mSchoolGender.setText(mCotext.getString(R.string.school_coed));
                schoolgender = "CO_ED";
                dialog.dismiss();
            }
        });

        // The radio buttons repeat the switch handlers line for line, so tapping either control
        // gives the same result.
        radio_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGender = "male";
                toggle_male.setChecked(true);
                toggle_female.setChecked(false);
                toggle_notspecified.setChecked(false);

                mSchoolGender.setText(AppConstants.getGender("Male", mCotext));
                schoolgender = "Male";
                dialog.dismiss();

            }
        });

        radio_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGender = "female";
                toggle_male.setChecked(false);
                toggle_female.setChecked(true);
                toggle_notspecified.setChecked(false);
                mSchoolGender.setText(AppConstants.getGender("Female", mCotext));
                schoolgender = "Female";
                dialog.dismiss();

            }
        });

        radio_notspecified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGender = "co_ed";
                toggle_male.setChecked(false);
                toggle_female.setChecked(false);
                toggle_notspecified.setChecked(true);
                mSchoolGender.setText(mCotext.getString(R.string.school_coed));
                schoolgender = "CO_ED";
                dialog.dismiss();
            } });
        dialog.show();
    }

    /**
     * Handles returns from SchoolLevelList, with levels under request code 1 and languages under
     * 2, both in the "list" extra. Cancelled returns or returns without data change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // A failed cast is only logged and the previous list is kept; a missing extra
                // makes the list null, and the checks below then skip it.
                try {

                    schoolLevelModels = (ArrayList<SchoolLevelModel>) data.getSerializableExtra("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, picks A, B and C show as "A + 2 more", while a single pick shows
                // just its name. Here "more" is literal; the language text takes it from a string
                // resource.
                if (schoolLevelModels != null && schoolLevelModels.size() > 1)
                    mSchoolLevel.setText(schoolLevelModels.get(0).getName() + " + " + String.valueOf(schoolLevelModels.size() - 1) + " more");
                else if (schoolLevelModels != null && schoolLevelModels.size() > 0)
                    mSchoolLevel.setText(schoolLevelModels.get(0).getName());

                // An empty list leaves both the text and mySchoolLevelList from an earlier pick
                // unchanged; otherwise the id array is rebuilt in list order.
                if (schoolLevelModels != null && schoolLevelModels.size() > 0) {
                    mySchoolLevelList = new Integer[schoolLevelModels.size()];
                    for (int i = 0; i < schoolLevelModels.size(); i++) {
                        SchoolLevelModel model = schoolLevelModels.get(i);
                        mySchoolLevelList[i] = model.getId();
                    }
                }
            }

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                try {

                    schoolLanguageModels = (ArrayList<SchoolLevelModel>) data.getSerializableExtra("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Languages are shown by native name, so two picks show the first native name,
                // then "+ 1" and the localised word for more.
                if (schoolLanguageModels != null && schoolLanguageModels.size() > 1)
                    mSchoolLanguage.setText(schoolLanguageModels.get(0).getNativeName() + " + " + String.valueOf(schoolLanguageModels.size() - 1) + " " + mCotext.getString(R.string.more));
                else if (schoolLanguageModels != null && schoolLanguageModels.size() > 0)
                    mSchoolLanguage.setText(schoolLanguageModels.get(0).getNativeName());

                // As with levels, an empty list keeps the earlier ids, and a non-empty list
                // rebuilds mySchoolLanguageList in order.
                if (schoolLanguageModels != null && schoolLanguageModels.size() > 0) {
                    mySchoolLanguageList = new Integer[schoolLanguageModels.size()];
                    for (int i = 0; i < schoolLanguageModels.size(); i++) {
                        SchoolLevelModel model = schoolLanguageModels.get(i);
                        mySchoolLanguageList[i] = model.getId();
                    }
                }
            }
        }
    }


}
