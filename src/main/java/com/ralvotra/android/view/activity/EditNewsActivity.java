/*
 * Lets the user edit the text of an existing news post and save it back to the server.
 * openActivity parks the post and an origin-screen label in static fields, and onCreate reads them
 * back. onCreate binds the views, asks the server for the post's virtual news count (which decides
 * whether an info banner shows), fills in the author header, text and media strip, then gates the
 * Done button. Each text change re-runs the Done gate. Done sends the tagging helper's encoded
 * text to editNews, and a successful reply is logged, broadcast, and closes the screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.MediaHorizontalAdapter;
import com.ralvotra.android.adapter.viewholder.MediaHorizontalViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.TaggingHelper;
import com.ralvotra.android.helper.TextPreventionHelper;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.EditTextBackButton;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles clicks for back, Done and the info-banner close button, and acts as the item-click
 * listener handed to the media adapter.
 */
public class EditNewsActivity extends BaseActivity implements View.OnClickListener, MediaHorizontalViewHolder.OnItemClickListener<MediaModel> {


    public View rootView;
    @BindView(R.id.textViewUserName)
    public TextView textViewUserName;
    @BindView(R.id.textViewPostTime)
    public TextView textViewPostTime;
    @BindView(R.id.textViewUserBoardName)
    public TextView textViewUserBoardName;
    @BindView(R.id.textViewUserBoardNameIn)
    public TextView textViewUserBoardNameIn;
    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;
    @BindView(R.id.layoutMedia)
    public LinearLayout layoutMedia;
    @BindView(R.id.layoutDocument)
    public LinearLayout layoutDocument;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.imageViewDone)
    public ImageView imageViewDone;

    @BindView(R.id.imageViewPlay)
    public ImageView imageViewPlay;
    @BindView(R.id.layoutAudio)
    public LinearLayout layoutAudio;
    @BindView(R.id.seekBarAudio)
    public SeekBar seekBarAudio;
    @BindView(R.id.textViewAudioProgress)
    public TextView textViewAudioProgress;
    @BindView(R.id.textViewAudioDuration)
    public TextView textViewAudioDuration;


    @BindView(R.id.editPostDescription)
    public EditTextBackButton editTextDescription;
    @BindView(R.id.recyclerViewMedia)
    public RecyclerView recyclerViewMedia;


    @BindView(R.id.textViewInfo)
    public TextView textViewInfo;
    @BindView(R.id.imageViewInfoCancel)
    public ImageView imageViewInfoCancel;
    @BindView(R.id.layoutInfo)
    public View layoutInfo;
    /**
     * Static, so it outlives any one instance. Every read in this class assumes openActivity set
     * it before launch.
     */
    private static NewsModel newsModel;
    private Context context;
    private Activity activity;
    private RefrenceWrapper refrenceWrapper;
    private ProgressDialog progressDialog;
    /**
     * Origin-screen label from openActivity, passed to the analytics call after a successful edit.
     */
    private static String mScreen;


    /**
     * Screen size in pixels, read from display metrics in onCreate.
     */
    private int height, width;
    private NumberFormat numberFormat;
    private TaggingHelper taggingHelper;

    private MediaHorizontalAdapter mediaHorizontalAdapter;
    /**
     * Created in onCreate, so it stays null if onCreate exits early. It is released both on back
     * and in onDestroy.
     */
    private MediaPlayer mp;
    private Thread audioTimeThread;

    /**
     * Entry point. It stores the post and origin screen in static fields before starting the
     * activity. Without it onCreate closes the screen, and setNews reads newsModel unchecked.
     */
    public static void openActivity(Context context, NewsModel newsModel) {
        EditNewsActivity.newsModel = newsModel;
        mScreen = AppConstants.getOriginComment(context);
        context.startActivity(new Intent(context, EditNewsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        // A launch that skips openActivity leaves the static post null. Returning here skips
        // setContentView and binding, so nothing below dereferences the missing post.
        if (newsModel == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_edit_news);
        context = this;
        activity = this;
        // Binding must follow setContentView, or the @BindView fields would not be found in the
        // layout.
        ButterKnife.bind(this);

        // Must exist before setNews runs, because the text watcher and checkIsNewsFeedEmpty both
        // read its encoded string.
        taggingHelper = new TaggingHelper(context, editTextDescription);

        progressDialog = new ProgressDialog(activity);

        // Hidden until the virtual count reply reports more than one.
        layoutInfo.setVisibility(View.GONE);

        // Runs asynchronously; its callback toggles the info banner once the reply arrives.
        hitApiToNewsVirtualCount();

        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        numberFormat = NumberFormat.getInstance(Locale.getDefault());

        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewUserName, textViewUserBoardName);

        setNews();

        imageViewBack.setOnClickListener(this);
        imageViewDone.setOnClickListener(this);
        imageViewInfoCancel.setOnClickListener(this);

        // Sets the Done button's first state explicitly, because the watcher was attached after
        // the initial setText and did not fire for it.
        checkIsNewsFeedEmpty();
    }


    private void setNews() {


        // A space is appended to the stored text before linking. All listener callbacks are empty,
        // so this screen takes no action on hashtag or user-link events.
        editTextDescription.setText(LinkifyHelper.getLinkedString(context, newsModel.getNewsText() + " ", new LinkifyHelper.OnLinkClickListener() {
            @Override
            public void onGettingHashTags(List<String> hashTags, String decodedString) {

            }

            @Override
            public void onGettingTaggedUsers(List<UserModel> userModels, String decodedString) {

            }

            @Override
            public void onLinkClickedHash(int id, String patch) {

            }

            @Override
            public void onLinkClickedAtTheRate(UserModel userModel, String patch) {

            }

        }, LinkifyUserSpan.Theme.THEME_NORMAL));

        // Puts the cursor at the end of the prefilled text.
        editTextDescription.setSelection(editTextDescription.getText().toString().length());

        // Attached only after setText, so loading the original text does not trigger it. Later
        // edits re-evaluate the Done button.
        editTextDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIsNewsFeedEmpty();
            }
        });

        textViewUserName.setText(newsModel.getUser().getFullName());

        // Posts of master type 3 show the promoted label with the "in" connector hidden. Other
        // posts show the board name, and the connector is hidden when there is no board.
        if (newsModel.getMasterPostTypeId() == 3) {
            textViewUserBoardName.setText(R.string.promoted);
            textViewUserBoardNameIn.setVisibility(View.GONE);
        } else {
            textViewUserBoardName.setText(newsModel.getBoard() == null ? "" : newsModel.getBoard().getName());
            textViewUserBoardNameIn.setVisibility(newsModel.getBoard() == null ? View.GONE : View.VISIBLE);
        }


        textViewPostTime.setText(TimeUtils.getTimeAgo((newsModel.getCreatedAt()), context));

        // The placeholder and error image cover loading and failure. setResource is overridden to
        // wrap the loaded bitmap in a circular drawable instead of showing it square.
        Glide
                .with(context)
                .asBitmap()
                .load(newsModel.getUser().getProfileImageThumbnail())
                .centerCrop()
                .placeholder(R.drawable.user_default_profile_pic)
                .error(R.drawable.user_default_profile_pic)
                .into(new BitmapImageViewTarget(imageViewUserImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                    }
                });


        // The media strip is set up only for a non-empty list. Otherwise layoutMedia keeps the
        // visibility it has in the layout.
        if (newsModel.getMedia() != null && newsModel.getMedia().size() != 0) {
            layoutMedia.setVisibility(View.VISIBLE);

            recyclerViewMedia.setHasFixedSize(true);
            recyclerViewMedia.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            mediaHorizontalAdapter = new MediaHorizontalAdapter(context, this, newsModel.getMedia());
            recyclerViewMedia.setAdapter(mediaHorizontalAdapter);


        }

    }

    /**
     * Done is usable when the post has media or the encoded text is non-empty. For example,
     * clearing all text on a post with one image keeps it enabled at alpha 1.0, while clearing a
     * text-only post dims it to 0.2 and disables it.
     */
    private void checkIsNewsFeedEmpty() {
        if ((newsModel.getMedia() != null && newsModel.getMedia().size() != 0) || !taggingHelper.getEncodedString().isEmpty()) {
            imageViewDone.setEnabled(true);
            imageViewDone.setAlpha(1.0f);
        } else {
            imageViewDone.setEnabled(false);
            imageViewDone.setAlpha(.2f);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                // Player errors are caught so that finish still runs.
                try {
                    if (mp.isPlaying())
                        mp.stop();

                    mp.release();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                finish();
                break;
            case R.id.imageViewDone:
                // Repeats the enabling test, so a request is sent only for a post with media or
                // non-empty text.
                if ((newsModel.getMedia() != null && newsModel.getMedia().size() != 0) || !taggingHelper.getEncodedString().isEmpty()) {
                    hitApiForEditNews();
                }
                break;

            case R.id.imageViewInfoCancel:

                layoutInfo.setVisibility(View.GONE);

                break;

        }

    }


    /**
     * Media taps do nothing on this screen.
     */
    @Override
    public void onItemClick(MediaModel data, View v, int position) {
    }

    @Override
    protected void onDestroy() {
        // mp is null when onCreate returned early for a missing post, so the guard skips release
        // then.
        if (mp != null) {
            try {
                mp.release();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        super.onDestroy();
    }


    /**
     * Reads the "virtualNewsCount" entry as a decimal string. For example, "2" shows the info
     * banner, while "1" or "0" hides it. A missing or non-numeric value makes parseInt throw,
     * which is caught, and the banner keeps its current state.
     */
    private void hitApiToNewsVirtualCount() {

        retrofit2.Call<ResponseModel<Map<String, String>>> call = RestServiceFactory.createService().editNewsVirtualCount(newsModel.getId());

        call.enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseModel<Map<String, String>>> call, retrofit2.Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> restResponse) {

                if (RestCallBack.isSuccessFull(restResponse)) {

                    if (restResponse.data != null) {

                        try {
                            int vNewsCount = Integer.parseInt(restResponse.data.get("virtualNewsCount"));

                            if (vNewsCount > 1) {
                                layoutInfo.setVisibility(View.VISIBLE);
                            } else {
                                layoutInfo.setVisibility(View.GONE);

                            }


                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }

                    }
                } else {
                    // An unsuccessful reply surfaces the server's error message.
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }


            }

            @Override
            public void onFailure(retrofit2.Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
            }
        });
    }


    /**
     * Shows a blocking progress dialog, then sends a CreateNewPost in which only the second
     * argument is set. That argument is the encoded text after TextPreventionHelper processing.
     */
    private void hitApiForEditNews() {

        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        Call<ResponseModel<List<NewsModel>>> call = RestServiceFactory.createService().editNews(newsModel.getId(), new CreateNewPost(null, TextPreventionHelper.getPreventedString(taggingHelper.getEncodedString()), null, null));

        call.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> response, ResponseModel<List<NewsModel>> restResponse) {

                if (RestCallBack.isSuccessFull(restResponse)) {

                    if (restResponse.data != null) {

                        try {

                            // Logs the origin screen and the length of the first returned post's
                            // text. An empty list makes get(0) throw, which is caught, and the
                            // broadcast on the next line is then skipped.
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalEditNews(mScreen, restResponse.data.get(0).getNewsText().length());

                            EventBroadcastHelper.sendNewsEdited(restResponse.data);

                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                        // Closes only on a successful reply with data. In every other case the
                        // screen stays open for another try.
                        finish();
                    }

                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }

                // Dismissed on both success and error replies, just as onFailure does.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseModel<List<NewsModel>>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
                progressDialog.dismiss();
            }
        });
    }


}
