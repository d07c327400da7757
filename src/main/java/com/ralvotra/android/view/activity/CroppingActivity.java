/*
 * Shows the cropping layout, with showActionBar cleared before the base onCreate runs.
 */
package com.ralvotra.android.view.activity;

import android.os.Bundle;

import com.ralvotra.android.R;

public class CroppingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cropping);

    }
}
