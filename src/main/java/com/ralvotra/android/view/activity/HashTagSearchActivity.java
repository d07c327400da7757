/*
 * Shows the news posts for one hashtag. The tag arrives as an intent extra, has every '#' removed
 * and is shown as the header. A HASHTAG-type NewsListingFragment then fills the container, with
 * the tag and the stored user detail model as its arguments. When a new intent brings a different
 * tag to this activity, the header is updated and the fragment is replaced. Static fields let
 * other code read the current tag and whether the activity is in the foreground.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.fragment.NewsListingFragment;

public class HashTagSearchActivity extends BaseActivity {

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    private Context context;
    private Activity activity;
    /**
     * Holds the tag with a leading '#'; it is set in onCreate and again whenever onNewIntent
     * switches tags.
     */
    public static String currentHashtag = "";

    private String hashTag;

    /**
     * True from onResume until onStop.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_tag_search);
         context = this;
         activity = this;

        ButterKnife.bind(this);

        hashTag = getIntent().getStringExtra("hash_tag_string");

        // Removes every '#', so "#news" and "news" both become "news".
        hashTag = hashTag.replace("#", "");

        currentHashtag = "#"+hashTag;

        textViewHeader.setText("#" + hashTag);

        addFragment();
    }

    @Override
    protected void onResume() {
        HashTagSearchActivity.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        HashTagSearchActivity.isForeground = false;
        super.onStop();
    }

    private void addFragment() {

        Bundle bundle = new Bundle();

        bundle.putSerializable("news_list_type", NewsListingFragment.NewsListType.HASHTAG);
        bundle.putSerializable("hash_tag_string", hashTag);

        bundle.putSerializable("user_detail_model_object", TempStorage.getUserDetailModel());

        NewsListingFragment newsListingFragment = new NewsListingFragment();

        newsListingFragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContainer, newsListingFragment)
                .commit();
    }

    /**
     * Drops the first character, so "#sports" is sent as "sports"; the argument must have at least
     * one character or substring throws.
     */
    public static void openActivity(Context context, String hashTag) {
        context.startActivity(new Intent(context, HashTagSearchActivity.class)
                .putExtra("hash_tag_string", hashTag.substring(1,hashTag.length()))
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String  hashTag = intent.getStringExtra("hash_tag_string");
        if (hashTag != null) {
            hashTag = hashTag.replace("#", "");
        }
        // Acts only after onCreate has set a tag, and only when the incoming tag differs, so
        // tapping the same tag again keeps the current list.
        if (this.hashTag!=null) {
            if (!this.hashTag.equals(hashTag)) {
                textViewHeader.setText("#" + hashTag);
                currentHashtag = "#" + hashTag;
                this.hashTag=hashTag;
                addFragment();
            }
        }
    }

    public void back(View view) {
        finish();
    }
}
