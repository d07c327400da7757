/*
 * Shows one web page in a WebView, with the header text taken from the "HEADER" extra. The URL is
 * picked by checking which of four string resources the header contains, in a fixed order, and the
 * first match wins. The back icon finishes the activity.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotra.android.R;

public class MyuWebActivity extends BaseActivity {
    private TextView txtHeader;
    private WebView webview;
    private String content = "";
    private Context mContext;
    private String url ;
    private ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already false while the base class's onCreate
        // runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myu_web);
        mContext = this;
        UI();

    }

    /**
     * Looks up the views and wires the back icon by id, then picks the URL from the header and
     * loads it.
     */
    private void UI() {
        txtHeader = (TextView) findViewById(R.id.text_web_header);
        img_back = (ImageView) findViewById(R.id.img_back_myuweb);
        webview = (WebView) findViewById(R.id.webview);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Without extras, the header stays as it is and no page is loaded.
        if (getIntent().getExtras() != null) {
            txtHeader.setText(getIntent().getStringExtra("HEADER"));
            // The checks use contains and run in order: privacy, terms of service, about us, then
            // ads. A header holding more than one of these phrases takes the earliest branch.
            if (getIntent().getStringExtra("HEADER").contains(getString(R.string.text_settings_privacy))) {
                content = "termsPage";
                url =mContext.getResources().getString(R.string.privacypolicyurl);
            } else if (getIntent().getStringExtra("HEADER").contains(getString(R.string.termofservicecaps))) {
                content = "privacyPage";
                url =mContext.getResources().getString(R.string.termofserviceurl);
            } else if (getIntent().getStringExtra("HEADER").contains(getString(R.string.text_settings_about_us))) {
                content = "aboutPage";
                url =mContext.getResources().getString(R.string.aboutusurl);
            }else if (getIntent().getStringExtra("HEADER").contains(getString(R.string.ads_part_text))) {
                content = "primeSchool";
                url =mContext.getResources().getString(R.string.primeschool_ads);
            }
            // Loads the URL chosen by the matching branch above.
            webview.loadUrl(url);
        }
    }
}
