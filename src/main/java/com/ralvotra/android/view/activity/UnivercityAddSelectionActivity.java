/*
 * Lets the user choose how to add a school: through the Google Places autocomplete screen, or
 * through the manual form in AddUnivercityActivity. Places is initialized in initUI before either
 * button can launch autocomplete. A picked place goes into the same form as a Parcelable extra
 * named "data". A RESULT_OK from the form, on either route, is forwarded unchanged to this
 * activity's caller, and the back image finishes with result code 5.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.ralvotra.android.R;

import java.util.Arrays;
import java.util.List;

public class UnivercityAddSelectionActivity extends BaseActivity {
    private Button btn_google, btn_mannual;
    private ImageView img_back;
    private Context mContext;

    public LinearLayout layoutNoData;

    public TextView textViewEmptyLayoutText;
    public ImageView imageViewEmptyLayoutImage;


    /**
     * Request code for the autocomplete screen; both routes into the manual form use the literal 2
     * instead.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE=1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        showActionBar = false;

        // requestWindowFeature must run before setContentView, because Android rejects a feature
        // request once content has been added.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universityselection);
        mContext = this;
        initUI();
    }

    private void initUI() {
        // Places must be initialized with the key before Autocomplete.IntentBuilder is used in the
        // click handler below.
        Places.initialize(getApplicationContext(),getString(R.string.google_places_key));
        Places.createClient(this);

        btn_google = findViewById(R.id.btn_google);
        btn_mannual = findViewById(R.id.btn_mannual);
        layoutNoData=  findViewById(R.id.layoutNoData);
        // The empty-state layout is always shown here and holds the screen's prompt text and
        // image.
        layoutNoData.setVisibility(View.VISIBLE);

        textViewEmptyLayoutText =  findViewById(R.id.textViewEmptyLayoutText);
        imageViewEmptyLayoutImage =  findViewById(R.id.imageViewEmptyLayoutImage);

        textViewEmptyLayoutText.setText(mContext.getString(R.string.how_would_you_add_school));
        textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        imageViewEmptyLayoutImage.setImageResource(R.drawable.newsfeedempty);

        btn_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These fields decide which place details come back in the autocomplete result.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS,Place.Field.PHONE_NUMBER);

// Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .build((Activity) UnivercityAddSelectionActivity.this.mContext);
                // The builder's cast to Activity holds because mContext is this activity.
                startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);



            }
        });
        btn_mannual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddUnivercityActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        img_back = findViewById(R.id.img_back_archive);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 5 tells the caller that the user left with the back image instead of
                // adding a school.
                setResult(5);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From autocomplete, RESULT_OK opens the form with the place, RESULT_ERROR logs the
        // status, and any other result, such as a cancel, leaves the user on this screen.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == RESULT_OK) {

                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("Helo", "Place: " + place.getName() + ", " + place.getId());


                Bundle bundle = new Bundle();
                bundle.putParcelable("data", place);
                // The form is opened with request code 2, the same as the manual button, so both
                // routes finish through the branch below.
                startActivityForResult(new Intent(mContext, AddUnivercityActivity.class).putExtras(bundle), 2);


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {

                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e("Hello", "Error: Status = " + status.toString());


            }
        }

        else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The intent returned by AddUnivercityActivity is forwarded unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
