/*
 * Shows a fixed confirmation screen by reusing the empty-state layout. It fills that layout with
 * the attendance-accepted text and a calendar image, and shows the back arrow, which closes the
 * screen. No data is loaded. Everything is set once in onCreate, right after the views are bound.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;

public class AttendanceSubmitActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.textViewEmptyLayoutTextBelow)
    public TextView textViewEmptyLayoutTextBelow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_submit);
        context = this;
        activity = this;
        ButterKnife.bind(activity);
        // Applies the regular Roboto typeface to both empty-state text views.
        RefrenceWrapper.getRefrenceWrapper(activity).getFontTypeFace().setRobotoRegularTypeFace(context, textViewEmptyLayoutText, textViewEmptyLayoutTextBelow);
        // The empty-state layout is made visible, along with the second line of text under the
        // message.
        layoutNoData.setVisibility(View.VISIBLE);
        textViewEmptyLayoutTextBelow.setVisibility(View.VISIBLE);
        textViewEmptyLayoutText.setText(getResources().getString(R.string.attendace_was_accepted));
        imageViewEmptyLayoutImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_icon));
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same path as the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish is called after the base class has handled the back press.
        super.onBackPressed();
        finish();
    }
}
