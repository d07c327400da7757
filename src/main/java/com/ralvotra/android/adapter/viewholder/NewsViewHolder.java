/*
 * Fills one RecyclerView feed card from a NewsModel. The card can hold a collage of images or a
 * video, a single document row, an audio row and the author header, and its body layout depends on
 * the post's master type: assignment, assignment response, event or plain post. The constructor
 * binds the views with ButterKnife and keeps per-holder state, such as the screen width and the
 * NewsModel given at construction, which every later bind passes on as assignmentModel. bind runs
 * on each reuse of the holder, so it sets most visibility and text afresh and re-registers its
 * click handlers around the current post and position. Most taps go to a NewsOnItemClickListener,
 * with the tapped view telling which action was meant, while a media tap opens the gallery or
 * video player itself and, like the audio play button, first reports a view through an
 * asynchronous Retrofit call.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.utils.CollageMaker;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.view.CustomEllipsizeTextView;
import com.ralvotra.android.view.TextDrawable;
import com.ralvotra.android.view.activity.AssignmentResponseActivity;
import com.ralvotra.android.view.activity.ExploreActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.MediaGalleryActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.VideoPlayerActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the views of one feed card; the bound view fields are public so that the listener
 * callbacks, which receive this holder or its views, can reach them from outside.
 */
public class NewsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same object as itemView; every forwarded click passes it as itemRootView, and a tap on the
     * card background passes it as the clicked view too.
     */
    public View rootView;
    @BindView(R.id.imageViewOptions)
    public ImageView imageViewOptions;
    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;
    @BindView(R.id.textViewUserName)
    public TextView textViewUserName;
    @BindView(R.id.textViewUserBoardName)
    public TextView textViewUserBoardName;
    /**
     * Assignment and event date row; for type-2 holders it shows only when the post carries an
     * assignment response status, and the event branch of bind forces it visible.
     */
    @BindView(R.id.linearAssignment)
    public LinearLayout linearAssigment;
    @BindView(R.id.iv_primeuser)
    public ImageView ivmageview_primeuser;
    @BindView(R.id.textViewUserBoardNameIn)
    public TextView textViewUserBoardNameIn;
    @BindView(R.id.textViewPostTime)
    public TextView textViewPostTime;
    @BindView(R.id.textViewDesc)
    public TextView textViewDesc;
    /**
     * Pinned badge, shown only under the origin and pin-type rules checked near the start of bind.
     */
    @BindView(R.id.textureViewPinnedPost)
    public TextView textureViewPinnedPost;
    @BindView(R.id.textviewDueDate)
    public TextView textviewDueDate;
    @BindView(R.id.textViewAssignmentTime)
    public TextView textViewAssignmentTime;
    @BindView(R.id.textViewLinkMember)
    public TextView textViewLinkMember;
    @BindView(R.id.textViewMeetTitleDesc)
    public TextView textViewMeetTitleDesc;
    @BindView(R.id.linerMeet)
    public LinearLayout linerMeet;
    @BindView(R.id.linearEndEvent)
    public LinearLayout linearEndEvent;
    @BindView(R.id.linear_googlemeet)
    public RelativeLayout linearGoogleMeet;
    @BindView(R.id.textViewEndDate)
    public TextView textViewEndDate;
    @BindView(R.id.textViewEndTime)
    public TextView textViewEndTime;
    @BindView(R.id.textViewEvenetDatetext)
    public TextView textViewEvenetDatetext;
    @BindView(R.id.textViewNotificationResponseCounter)
    public TextView textViewNotificationResponseCounter;
    @BindView(R.id.textViewViewResponses)
    public TextView textViewViewResponses;
    @BindView(R.id.imageViewAssignmentOptions)
    public ImageView imageViewAssignmentOptions;
    @BindView(R.id.imageViewAssigmentOptionsDelete)
    public ImageView imageViewAssigmentOptionsDelete;
    @BindView(R.id.textViewTotalGrade)
    public TextView textViewTotalGrade;
    /**
     * Declared as a TextView, so bind only writes the formatted obtained grade into it, or an
     * empty string, and forwards taps on it to the listener.
     */
    @BindView(R.id.editTextGrade)
    public TextView editTextGrade;
    @BindView(R.id.relativeAssigmentGrade)
    public RelativeLayout relativeAssigmentGrade;


    @BindView(R.id.layoutPromoted)
    public View layoutPromoted;
    @BindView(R.id.layoutCounter)
    public View layoutCounter;

    @BindView(R.id.textViewPromoted)
    public TextView textViewPromoted;
    @BindView(R.id.textViewCommentCount)
    public TextView textViewCommentCount;
    @BindView(R.id.imageViewComment)
    public ImageView imageViewComment;
    @BindView(R.id.textViewViewCount)
    public TextView textViewViewCount;
    @BindView(R.id.progressBarLike)
    public ProgressBar progressBarLike;
    @BindView(R.id.imageViewLike)
    public ImageView imageViewLike;
    @BindView(R.id.likeLayout)
    public FrameLayout likeLayout;
    @BindView(R.id.textViewLikeCount)
    public TextView textViewLikeCount;
    @BindView(R.id.imageviewEventMeetUrlCopy)
    public ImageView imageviewEventMeetUrlCopy;
    @BindView(R.id.layoutMedia)
    public LinearLayout layoutMedia;
    @BindView(R.id.layoutDocument)
    public LinearLayout layoutDocument;
    @BindView(R.id.layoutAudio)
    public LinearLayout layoutAudio;
    @BindView(R.id.linearBottomLayout)
    public LinearLayout linearBottomLayout;
    @BindView(R.id.layoutDocOptions)
    public View layoutDocOptions;
    @BindView(R.id.imageViewDocType)
    public ImageView imageViewDocType;
    @BindView(R.id.textViewDocName)
    public TextView textViewDocName;
    @BindView(R.id.textViewDocTypeSize)
    public TextView textViewDocTypeSize;
    @BindView(R.id.imageViewArrow)
    public ImageView imageViewArrow;
    @BindView(R.id.imageViewPlay)
    public ImageView imageViewPlay;
    /**
     * bind never writes to the seek bar or to the progress and duration labels; from here they are
     * reachable only through these public fields, by the audio callbacks that are handed this
     * holder.
     */
    @BindView(R.id.seekBarAudio)
    public SeekBar seekBarAudio;
    @BindView(R.id.textViewAudioProgress)
    public TextView textViewAudioProgress;
    @BindView(R.id.textViewAudioDuration)
    public TextView textViewAudioDuration;
    /**
     * Formatter for the device's default locale, created once per holder.
     */
    private NumberFormat numberFormat;
    /**
     * Screen width in pixels from the display metrics; bind passes it to CollageMaker, which lays
     * the tiles out inside layoutMedia.
     */
    private int width;
    private int height;
    private Context context;
    /**
     * Fetched once from the item's context and used for the typefaces; the media and document tap
     * handlers look the wrapper up again through getRefrenceWrapper instead of using this field.
     */
    private final RefrenceWrapper refrenceWrapper;
    /**
     * Post given at construction, not the one being bound; it is passed as the last argument of
     * every onItemClickNews call, and for master type 10 its author decides whether the assignment
     * options icon shows.
     */
    private NewsModel assignmentModel;
    /**
     * Created in the constructor for each holder, with the music audio stream set.
     */
    private MediaPlayer mp = null;
    private Thread audioTimeThread;
    /**
     * Scratch values written just before the media-tap analytics call: newslength is the post text
     * length (0 when the text is null) and imageCount is the number of entries when the first one
     * is an image, otherwise 0.
     */
    int newslength;
    int imageCount;
    /**
     * Variant passed to the constructor; only the value 2 lets the assignment row appear at the
     * top of bind, and then only when the post has an assignment response status.
     */
    private int newsType;

    /**
     * Runs once per inflated row; everything tied to a particular post is applied later by bind.
     */
    public NewsViewHolder(View itemView, int newsType, NewsModel newsModel) {
        super(itemView);
        this.rootView = itemView;
        this.context = itemView.getContext();
        this.newsType = newsType;
        // Fills the @BindView fields; the typeface calls below read those fields, so they must
        // come after this line or they would receive nulls.
        ButterKnife.bind(this, itemView);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
        // Width and height come from the whole display, not from the item view, so collage sizing
        // is based on the full screen width.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.height = metrics.heightPixels;
        this.width = metrics.widthPixels;
        this.assignmentModel = newsModel;
        // setAudioStreamType must be called before the player is prepared; here it is set right
        // after construction, before any data source is given.
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        numberFormat = NumberFormat.getInstance(Locale.getDefault());

        // Body text and the counters get the regular face, and the author name and board name get
        // the medium face; this is done once because bind never changes typefaces.
        refrenceWrapper.getFontTypeFace()
                .setRobotoRegularTypeFace(context, textViewDesc, textViewLikeCount, textViewCommentCount, textViewViewCount);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewUserName, textViewUserBoardName);

    }

    /**
     * Applies one post to this holder in a fixed order: media area, author header, the
     * type-specific body chosen by getMasterPostTypeId, then the click handlers. The handlers
     * capture newsModel and position, and a rebind replaces them with new ones.
     */
    public void bind(final NewsModel newsModel, final int position, final NewsOnItemClickListener listener) {
        LogUtils.debug("tomchecking newsModel binding : " + position + " " + newsModel.getNewsText());
        // Collage tiles are added as child views on each bind; removing them first keeps a
        // recycled holder from stacking the previous post's tiles under the new ones.
        layoutMedia.removeAllViews();

        // Only type-2 holders can show the assignment row here; for types 7 and 8 the event branch
        // later sets it visible regardless of this check.
        if (newsType == 2) {
            if (newsModel.getAssignmentResponseStatus() != null) {
                linearAssigment.setVisibility(View.VISIBLE);
            } else {
                linearAssigment.setVisibility(View.GONE);
            }
        } else {
            linearAssigment.setVisibility(View.GONE);
        }

        // The pinned badge needs the origin from AppConstants.getOriginComment to be the board
        // page with pin type onClass, or the user profile page with pin type onPublic, plus a
        // non-zero pin post id. Any other combination hides it; for example, pin type onPublic
        // seen from the board page.
        if (AppConstants.getOriginComment(context).equalsIgnoreCase(context.getString(R.string.mixpannal_boardpage))
                && newsModel.getPinPostType() != null && newsModel.getPinPostType().equalsIgnoreCase("onClass")) {
            if (newsModel.getPinPostId() != 0) {
                textureViewPinnedPost.setVisibility(View.VISIBLE);
            } else {
                textureViewPinnedPost.setVisibility(View.GONE);
            }
        } else if (AppConstants.getOriginComment(context).equalsIgnoreCase(context.getString(R.string.mixpannal_userprofilepage))
                && newsModel.getPinPostType() != null && newsModel.getPinPostType().equalsIgnoreCase("onPublic")) {
            if (newsModel.getPinPostId() != 0) {
                textureViewPinnedPost.setVisibility(View.VISIBLE);
            } else {
                textureViewPinnedPost.setVisibility(View.GONE);
            }
        } else {
            textureViewPinnedPost.setVisibility(View.GONE);
        }

        // With no media list at all, the else branch further down hides the media, document and
        // audio areas together.
        if (newsModel.getMedia() != null) {

            try {
                // Images and at most one video, in list order; see getImageVideo.
                final List<MediaModel> imageVideos = getImageVideo(newsModel.getMedia());

                // Documents are only considered when this list is empty, so a post with both a
                // picture and a file shows the picture and hides the document row.
                if (imageVideos.isEmpty()) {
                    layoutMedia.setVisibility(View.GONE);
                } else {
                    layoutDocument.setVisibility(View.GONE);
                    layoutMedia.setVisibility(View.VISIBLE);
                }
                if (!imageVideos.isEmpty()) {
                    List<CollageMaker.CollageMakerViewHolder> viewHolders = null;


                    // The collage shape follows the first item: for images, the orientation of
                    // every tile is passed; for a video, a single landscape flag.
                    if (imageVideos.get(0).getMediaType().equals("Image")) {
                        viewHolders = CollageMaker.generateCollageFromList(imageVideos.size(), isLandscape(imageVideos), layoutMedia, context, width, imageVideos.get(0));
                    } else if (imageVideos.get(0).getMediaType().equals("Video")) {
                        // getImageVideo ends its list at the first video, so a list that starts
                        // with a video holds only that video, and one landscape flag covers it.
                        ArrayList<Boolean> videoIsLandScape = new ArrayList<>();
                        videoIsLandScape.add(true);
                        viewHolders = CollageMaker.generateCollageFromList(imageVideos.size(), videoIsLandScape, layoutMedia, context, width, imageVideos.get(0));
                    }

                    // Tile ii is matched to item ii, so viewHolders needs a holder for each item
                    // of imageVideos; any exception in this block is caught and printed by the
                    // outer catch.
                    for (int ii = 0; ii < imageVideos.size(); ii++) {

                        final MediaModel mediaModel = imageVideos.get(ii);
                        final CollageMaker.CollageMakerViewHolder collageMakerViewHolder = viewHolders.get(ii);
                        // Copied into a final local so the click handler can send the tapped
                        // tile's index as the gallery pager position.
                        final int finalIndex = ii;
                        collageMakerViewHolder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The PostDataFile list is rebuilt from imageVideos on every tap,
                                // from the post that was bound when this tile was created.
                                List<PostDataFile> tempList = new ArrayList<>();
                                boolean isVideoPresent = false;
                                for (MediaModel mediaModel1 : imageVideos) {
                                    if (mediaModel1.getMediaType().equals("Image")) {
                                        PostDataFile postDataFile = new PostDataFile(PostDataFile.MediaType.Image);
                                        postDataFile.setImagePath(mediaModel1.getMediaPath());
                                        tempList.add(postDataFile);
                                    } else if (mediaModel1.getMediaType().equals("Video")) {
                                        PostDataFile postDataFile = new PostDataFile(PostDataFile.MediaType.Video);
                                        postDataFile.setVideoPath(mediaModel1.getMediaPath());
                                        postDataFile.setVideoThumbnailPath(mediaModel1.getThumbnailPath());
                                        tempList.add(postDataFile);
                                        isVideoPresent = true;
                                    }
                                }
                                // Every media tap reports a view before any screen opens; the call
                                // is asynchronous, so the next screen starts without waiting for
                                // it.
                                if(newsModel!=null)
                                    hitApiToIncreaseViewCount(newsModel.getVirtualNewsId());
                                // tempList mirrors imageVideos one to one, and tiles exist only
                                // for a non-empty imageVideos, so the analytics below and the
                                // get(0) calls further down both have an entry to read.
                                if (tempList.size() > 0) {
                                    if (newsModel.getNewsText() == null) {
                                        newslength = 0;
                                    } else {
                                        newslength = newsModel.getNewsText().length();
                                    }

                                    // The label for the tap event comes from the first entry's
                                    // type: three images give the image label with imageCount 3,
                                    // and a single video gives the video label with imageCount 0.
                                    String mediaType = null;
                                    if (tempList.get(0).getType().name().equalsIgnoreCase("Image")) {
                                        mediaType = context.getString(R.string.mixpannal_image);
                                        imageCount = tempList.size();
                                    } else {
                                        mediaType = context.getString(R.string.mixpannal_video);

                                        imageCount = 0;
                                    }
                                    // Two events go through the handler from
                                    // getmCleaverTapHandler: one with the origin and media label,
                                    // the other with the news id, text length, image count and
                                    // whether a video is present.
                                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalMediaTap(AppConstants.getOriginComment(context),
                                            mediaType);
                                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().SendNewsFeedMediatap(
                                            context.getString(R.string.cleavertap_contenttype), "News Media", tempList.get(0).getType().name(),
                                            newsModel.getVirtualNewsId(), newslength, imageCount, isVideoPresent, false, false);
                                }

                                // Only the tapped index travels in the gallery intent; the list
                                // itself is placed in the static
                                // MediaGalleryActivity.postMediaFiles, which is set even when the
                                // video player opens instead.
                                MediaGalleryActivity.postMediaFiles = tempList;
                                // A video comes first only when the post's first image-or-video
                                // item is a video, and then tempList holds that single entry, so
                                // the player gets it directly; otherwise the gallery opens at the
                                // tapped tile.
                                if (tempList.get(0).getType() == PostDataFile.MediaType.Video) {
                                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                                    // The converted model gets the post's id before it is put in
                                    // the intent, next to the video path under the URl key.
                                    MediaModel mediaModel = Utility.convertToMediaModel(tempList.get(0));
                                    mediaModel.setId(newsModel.getId());
                                    intent.putExtra("URl", tempList.get(0).getVideoPath());
                                    intent.putExtra("mediaModel", mediaModel);
                                    context.startActivity(intent);
                                } else {
                                    context.startActivity(new Intent(context, MediaGalleryActivity.class)
                                            .putExtra("pager_position_int", finalIndex));
                                }

                            }
                        });

                        if (mediaModel.getMediaType().equals("Image")) {
                            collageMakerViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // the fifth tile of a larger set shows how many more media items there are
                            if (ii + 1 >= 5 && imageVideos.size() > 5) {
                                collageMakerViewHolder.image.setBackgroundResource(R.drawable.default_pic);
                                // Loads the thumbnail, not the full image, as a bitmap, because it
                                // only serves as the overlaid background behind the count text.
                                Glide.with(context).asBitmap()
                                        .load(mediaModel.getThumbnailPath())
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder
                                        (R.drawable.default_pic)
                                        .into(new SimpleTarget<Bitmap>() {
                                                  @Override
                                                  public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {

                                                      // applyOverlay merges the overlay drawable onto the
                                                      // thumbnail; the result becomes the tile background,
                                                      // so the text drawable can sit in the foreground
                                                      // image slot.
                                                      Bitmap overlayed =
                                                              BitmapUtils.applyOverlay
                                                                      (context,
                                                                              bitmap,
                                                                              R.drawable.overlay);

                                                      collageMakerViewHolder.image.setBackground(new BitmapDrawable(
                                                              context.
                                                                      getResources(),
                                                              overlayed));
                                                      // The count is size + 1 - 5: with 8 items the tile
                                                      // reads +4 followed by the more string, covering the
                                                      // fifth item plus the three after it.
                                                      collageMakerViewHolder.image.setImageDrawable
                                                              (new TextDrawable(context.getResources(), "+" + AppConstants.formatNumber(context, imageVideos.size() + 1 - 5) + " " + context.getString(R.string.more)));
                                                  }
                                              }
                                        );
                            } else {
                                // The default picture and crop are applied at once, so the tile
                                // has content before Glide delivers; Glide's own placeholder
                                // repeats the same drawable.
                                collageMakerViewHolder.image.setImageResource(R.drawable.default_pic);
                                collageMakerViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(context)
                                        .load(mediaModel.getMediaPath())
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.default_pic)
                                        .into(collageMakerViewHolder.image);

                            }

                        } else if (mediaModel.getMediaType().equals("Video")) {
                            // Video tiles start with a plain background colour and the play icon;
                            // once the thumbnail arrives, it replaces only the background.
                            collageMakerViewHolder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_profile_background));
                            collageMakerViewHolder.image.setImageResource(R.drawable.play_icon_pr_bar);
                            Glide.with(context)
                                    .load(mediaModel.getThumbnailPath())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            collageMakerViewHolder.image.setBackground(resource);
                                            collageMakerViewHolder.image.setImageResource(R.drawable.play_icon_pr_bar);
                                            return true;
                                        }
                                    })
                                    .placeholder(R.drawable.play_icon_pr_bar).into(collageMakerViewHolder.image);
                        }


                    }
                } else {
                    //Document
                    try {
                        // Reached only when the post has no image or video.
                        final List<MediaModel> imageDocument = getDocumentFiles(newsModel.getMedia());
                        if (imageDocument.isEmpty()) {
                            layoutDocument.setVisibility(View.GONE);
                        } else {
                            layoutDocument.setVisibility(View.VISIBLE);
                            // Only the first supported document is shown, even when several are
                            // attached.
                            final MediaModel mediaModel = imageDocument.get(0);

                            // Falls back to the original media name when no display name is set.
                            if (mediaModel.getMediaName() != null) {
                                textViewDocName.setText(mediaModel.getMediaName());
                            } else {
                                textViewDocName.setText(mediaModel.getOriginalMediaName());
                            }
                            imageViewDocType.setImageResource(AppConstants.getImageResourceFromDocumentType(mediaModel.getMediaType()));
                            // Joins the document string, the lower-cased type and the size with
                            // spaces; for example, a type of PDF appears as pdf. A download status
                            // is appended after the separator below.
                            textViewDocTypeSize.setText(context.getString(R.string.document) + " " + mediaModel.getMediaType().toLowerCase() + " " + mediaModel.getMediaSize());

                            // Three download states decide both the status text and which listener
                            // method a tap reaches: downloaded goes to downloadDocOpen, in
                            // progress to downloadingDoc, and anything else to downloadDoc. A
                            // false getStatus shows the deleted text instead of the tap hint, but
                            // the tap handler is still set.
                            if (TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(mediaModel, newsModel))) {
                                textViewDocTypeSize.append(context.getString(R.string.doc_download_separator));
                                if (mediaModel.getStatus()) {
                                    textViewDocTypeSize.append(context.getString(R.string.tap_to_view));
                                } else {
                                    textViewDocTypeSize.append(context.getString(R.string.doc_deleted_text));
                                }

                                layoutDocument.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalMediaTap(AppConstants.getOriginComment(context),
                                                context.getString(R.string.mixpannal_docs));
                                        listener.downloadDocOpen(mediaModel, newsModel, NewsViewHolder.this, layoutDocument);
                                    }
                                });
                            } else if (TempStorage.isDocDownloading(mediaModel)) {
                                textViewDocTypeSize.append(context.getString(R.string.doc_download_separator));
                                // A percentage of 0 shows the downloading text with an ellipsis;
                                // 45 shows the downloading text, the number formatted by
                                // AppConstants, and a percent sign.
                                if (mediaModel.downloadedPercentage == 0) {
                                    textViewDocTypeSize.append(context.getString(R.string.downloading) + "...");
                                } else {
                                    textViewDocTypeSize.append(context.getString(R.string.downloading) + " " + AppConstants.formatNumber(context, mediaModel.downloadedPercentage) + "%");
                                }
                                layoutDocument.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        listener.downloadingDoc(mediaModel, newsModel, NewsViewHolder.this, layoutDocument);
                                    }
                                });
                            } else {
                                textViewDocTypeSize.append(context.getString(R.string.doc_download_separator));
                                if (mediaModel.getStatus()) {
                                    textViewDocTypeSize.append(context.getString(R.string.tap_to_download));
                                } else {
                                    textViewDocTypeSize.append(context.getString(R.string.doc_deleted_text));
                                }
                                layoutDocument.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Only this path passes the extra string argument, the
                                        // fixed tag tapToDownlaod, to the listener.
                                        listener.downloadDoc(mediaModel, newsModel, NewsViewHolder.this, layoutDocument, "tapToDownlaod");
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Any exception from the collage or document code is printed here, so bind still
                // goes on to the audio row and the header.
                e.printStackTrace();
            }



            // Audio does not depend on the collage and document checks, so a post can show both a
            // picture and the audio row.
            final MediaModel audio = getAudio(newsModel.getMedia());
            if (audio == null) {
                layoutAudio.setVisibility(View.GONE);

            } else {
                layoutAudio.setVisibility(View.VISIBLE);
                // handleAudio is invoked on every bind of a post with audio, before any tap, and
                // gets this holder and the post each time.
                listener.handleAudio(audio, newsModel, this);

                imageViewPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same order as the media tiles: the view is reported first, then playback
                        // is handed to the listener with the position captured at bind.
                        if(newsModel!=null)
                            hitApiToIncreaseViewCount(newsModel.getVirtualNewsId());

                        listener.onAudioPlay(audio, newsModel, NewsViewHolder.this, position);

                    }
                });
            }
        } else {
            // Without media, all three areas are hidden, which also clears what a recycled holder
            // showed for an earlier post.
            layoutAudio.setVisibility(View.GONE);
            layoutMedia.setVisibility(View.GONE);
            layoutDocument.setVisibility(View.GONE);
        }
        // The request is made only when a thumbnail URL exists; the placeholder and the error
        // image are both the default profile picture.
        if (newsModel.getUser() != null && newsModel.getUser().getProfileImageThumbnail() != null) {
            Glide.with(context).asBitmap()
                    .load(newsModel.getUser().getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        // Overriding setResource lets the loaded bitmap be wrapped in a circular
                        // RoundedBitmapDrawable instead of being set as it is.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        // Premium badge: on the home screen it shows only for premium authors other than the
        // current user; on the explore, comments and assignment response screens it shows for any
        // premium author; everywhere else it is hidden.
        if (newsModel.getUser().isPremiumUser() && context instanceof HomeScreenActivity && newsModel.getUser().getId() != TempStorage.getUserId()) {
            ivmageview_primeuser.setVisibility(View.VISIBLE);


        } else if (newsModel.getUser().isPremiumUser() && (context instanceof ExploreActivity || context instanceof NewsFeedCommentsActivity || context instanceof AssignmentResponseActivity)) {
            ivmageview_primeuser.setVisibility(View.VISIBLE);

        } else {
            ivmageview_primeuser.setVisibility(View.GONE);
        }
        textViewUserName.setText(newsModel.getUser().getFullName());
        // Master type 3 is treated as promoted: the promoted string is set, but the board name is
        // made invisible so it keeps its space. Type 10 only hides the in label and leaves the
        // board name view untouched.
        if (newsModel.getMasterPostTypeId() == 3) {
            textViewUserBoardName.setText(R.string.promoted);
            textViewUserBoardName.setVisibility(View.INVISIBLE);
            textViewUserBoardNameIn.setVisibility(View.GONE);
        } else if (newsModel.getMasterPostTypeId() == 10) {
            textViewUserBoardNameIn.setVisibility(View.GONE);
        } else {
            textViewUserBoardName.setVisibility(View.VISIBLE);
            textViewUserBoardName.setText(newsModel.getBoard() == null ? "" : newsModel.getBoard().getName());
            textViewUserBoardNameIn.setVisibility(newsModel.getBoard() == null ? View.GONE : View.VISIBLE);
        }
        // The edit icon appears when the modification time is later than the creation time; equal
        // times clear it.
        textViewPostTime.setText(TimeUtils.getTimeAgo(newsModel.getCreatedAt(), context));
        if (newsModel.getModifiedAt() > newsModel.getCreatedAt()) {
            textViewPostTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.board_edit_icon_small, 0);
        } else {
            textViewPostTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // For promoted posts, the time-ago text set above is overwritten with the promoted label,
        // and the edit icon decision still stands.
        if (newsModel.getMasterPostTypeId() == 3) {
            textViewPostTime.setText(context.getResources().getString(R.string.promoted));
        } else {
            textViewPostTime.setVisibility(View.VISIBLE);
        }

        // Types 5 and 6 show an assignment: the like, comment and view counters are hidden, and
        // the button text follows the response status.
        if (newsModel.getMasterPostTypeId() == 6 || newsModel.getMasterPostTypeId() == 5) {
            linearBottomLayout.setVisibility(View.GONE);
            layoutCounter.setVisibility(View.GONE);
            linearEndEvent.setVisibility(View.GONE);
            textViewDesc.setVisibility(View.VISIBLE);
            linearGoogleMeet.setVisibility(View.GONE);
            textViewEvenetDatetext.setText(context.getString(R.string.due_on));

            // getAssignmentTimeFormat returns the date at index 0 and the time at index 1; on
            // null, both labels keep their previous text.
            String dueDate[] = TimeUtils.getAssignmentTimeFormat(newsModel.getAssignmentDueDate(), context);
            if (dueDate != null) {
                textviewDueDate.setText(dueDate[0]);
                textViewAssignmentTime.setText(dueDate[1]);
            }

            // Status ids map to the button: 6 means due date passed (greyed), 7 or 8 the response
            // count, 5 the graded result, 3 and 2 view response, 1 submit, 4 rejected. Ids 2, 3
            // and 5 also show the feedback badge when its count is above 0; any other id leaves
            // the button as it was.
            if (newsModel.getAssignmentResponseStatus().getId() == 6) {
                textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_corner_color_disable));
                textViewViewResponses.setText(context.getString(R.string.due_date_passed));
                textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.transparent_25));
            } else if (newsModel.getAssignmentResponseStatus().getId() == 7 || newsModel.getAssignmentResponseStatus().getId() == 8) {
                textViewViewResponses.setText(context.getString(R.string.view_responses));
                textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                // With 3 responses the text is view_responses followed by (3); with none, it
                // switches to the no-response text in the disabled style.
                if (newsModel.getArCount() > 0) {
                    textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                    textViewViewResponses.setText(context.getString(R.string.view_responses) + " (" + NumberFormat.getInstance().format(newsModel.getArCount()) + ")");
                    textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                } else {
                    textViewViewResponses.setText(context.getString(R.string.no_response_yet));
                    textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.transparent_25));
                    textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_corner_color_disable));
                }
            } else if (newsModel.getAssignmentResponseStatus().getId() == 5) {

                textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                // For obtained 8 and total 10, the text is view_response, a dash, the grade
                // string, then :8/10, with each number formatted by the default-locale
                // NumberFormat.
                textViewViewResponses.setText(context.getString(R.string.view_response) + " - " + context.getString(R.string.grade) + ":" + NumberFormat.getInstance().format(newsModel.getObtainedGrade()) + "/" + NumberFormat.getInstance().format(newsModel.getTotalGrade()));
                textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                if (newsModel.getArFeedbackCount() > 0) {
                    textViewNotificationResponseCounter.setVisibility(View.VISIBLE);
                    textViewNotificationResponseCounter.setText("" + newsModel.getArFeedbackCount());
                } else {
                    textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                }
            } else if (newsModel.getAssignmentResponseStatus().getId() == 3) {
                textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                textViewViewResponses.setText(context.getString(R.string.view_response));
                if (newsModel.getArFeedbackCount() > 0) {
                    textViewNotificationResponseCounter.setVisibility(View.VISIBLE);
                    textViewNotificationResponseCounter.setText("" + newsModel.getArFeedbackCount());
                } else {
                    textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                }
                textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
            } else if (newsModel.getAssignmentResponseStatus().getId() == 2) {
                textViewViewResponses.setText(context.getString(R.string.view_response));
                textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                if (newsModel.getArFeedbackCount() > 0) {
                    textViewNotificationResponseCounter.setVisibility(View.VISIBLE);
                    textViewNotificationResponseCounter.setText("" + newsModel.getArFeedbackCount());
                } else {
                    textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                }
            } else if (newsModel.getAssignmentResponseStatus().getId() == 1) {
                textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                textViewViewResponses.setText(context.getString(R.string.submit_responses));
                textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
            } else if (newsModel.getAssignmentResponseStatus().getId() == 4) {
                textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                textViewViewResponses.setText(context.getString(R.string.rejected_responses));
                textViewNotificationResponseCounter.setVisibility(View.INVISIBLE);
                textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));

            }
            // Title and text are first joined in the view, then read back as a string and handed
            // to the custom view's own setText together with a more callback.
            textViewDesc.setText(newsModel.getAssignmentTitle() + " - " + newsModel.getNewsText());
            String newText = textViewDesc.getText().toString();
            CustomEllipsizeTextView mTextView = (CustomEllipsizeTextView) textViewDesc;
            // The second argument is the length of the title plus its dash separator; for example,
            // the title Essay gives 8. The more callback only shows a toast.
            mTextView.setText(newText, (newsModel.getAssignmentTitle() + " - ").length(), new CustomEllipsizeTextView.OnMoreClick() {
                @Override
                public void onClick() {
                    ToastUtils.show(context, "More Clicked...");
                }
            });
            // LinkMovementMethod makes link spans in the text clickable, and the transparent
            // highlight keeps a tapped span from being tinted.
            textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
            textViewDesc.setHighlightColor(Color.TRANSPARENT);
        } else if (newsModel.getMasterPostTypeId() == 10) {
            // Master type 10 shows an assignment response: likes and the general options icon are
            // hidden, and comments and the assignment options icon are kept.
            textViewEvenetDatetext.setText(context.getString(R.string.due_on));
            linearBottomLayout.setVisibility(View.VISIBLE);
            likeLayout.setVisibility(View.GONE);
            linearEndEvent.setVisibility(View.GONE);
            imageViewComment.setVisibility(View.VISIBLE);
            layoutCounter.setVisibility(View.VISIBLE);
            textViewDesc.setVisibility(View.VISIBLE);
            imageViewOptions.setVisibility(View.GONE);
            linearGoogleMeet.setVisibility(View.GONE);
            // The assignment options icon shows when the current user wrote the post given at
            // construction or owns the board, or when the post allows deletion; otherwise it is
            // hidden.
            if ((assignmentModel != null && assignmentModel.getUser().getId() == TempStorage.getUserId()) || (newsModel.getBoard() != null && newsModel.getBoard().getUserId() == TempStorage.getUserId()) || newsModel.isArDeleteEnabled()) {
                imageViewAssignmentOptions.setVisibility(View.VISIBLE);

            } else {
                imageViewAssignmentOptions.setVisibility(View.GONE);
            }

            // Here the comment count shows only when isCommented is true, not whenever the count
            // is non-zero as it does for plain posts.
            if (newsModel.isCommented()) {
                textViewCommentCount.setText(AppConstants.singularPlural(context, newsModel.getCommentCount(), context.getResources().getString(R.string.comment)));
                textViewCommentCount.setVisibility(View.VISIBLE);
                imageViewComment.setImageResource(R.drawable.comments_icon_checked);
            } else {
                textViewCommentCount.setVisibility(View.GONE);
                imageViewComment.setImageResource(R.drawable.comments_icon_unchecked);
            }

            // The counter row then carries only the comment count: the like and view counts are
            // hidden, and with no visible comment count the whole row goes.
            if (textViewCommentCount.getVisibility() == View.VISIBLE) {
                layoutCounter.setVisibility(View.VISIBLE);
                textViewLikeCount.setVisibility(View.GONE);
                textViewViewCount.setVisibility(View.GONE);
            } else {
                layoutCounter.setVisibility(View.GONE);
            }
            // When the response is graded, a linked member or the post author sees the grade row
            // and anyone else sees the link prompt; ungraded responses show neither.
            if (newsModel.isGradeResponse()) {
                if (newsModel.isLinked() || newsModel.getUser().getId() == TempStorage.getUserId()) {
                    relativeAssigmentGrade.setVisibility(View.VISIBLE);
                    textViewLinkMember.setVisibility(View.GONE);
                } else {
                    textViewLinkMember.setVisibility(View.VISIBLE);
                    relativeAssigmentGrade.setVisibility(View.GONE);
                }
            } else {
                relativeAssigmentGrade.setVisibility(View.GONE);
                textViewLinkMember.setVisibility(View.GONE);
            }

            // A null obtained grade shows an empty field; the total appears as a slash and the
            // number, e.g. /10, and a total of 0 skips that update.
            if (newsModel.getObtainedGrade() != null) {
                editTextGrade.setText(NumberFormat.getInstance().format(newsModel.getObtainedGrade()));
            } else {
                editTextGrade.setText("");
            }
            if (newsModel.getTotalGrade() != 0) {
                textViewTotalGrade.setText("/" + AppConstants.formatNumber(context, newsModel.getTotalGrade()));
            }
            final String newText = newsModel.getNewsText();

                CustomEllipsizeTextView mTextView = (CustomEllipsizeTextView) textViewDesc;
                // Response text is shown whole with no prefix, so the second argument is 0.
                mTextView.setText(newText, 0, new CustomEllipsizeTextView.OnMoreClick() {
                    @Override
                    public void onClick() {
                        ToastUtils.show(context, "More Clicked...");
                    }
                });
                textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
                textViewDesc.setHighlightColor(Color.TRANSPARENT);


        } else if (newsModel.getMasterPostTypeId() == 8 || newsModel.getMasterPostTypeId() == 7) {
            // Types 7 and 8 show an event: the meeting row appears only when there is a meeting
            // URL, which is shown without its scheme prefix.
            if (newsModel.getEventData().getMeetingUrl() == null) {
                linearGoogleMeet.setVisibility(View.GONE);
            } else {
                linearGoogleMeet.setVisibility(View.VISIBLE);
                textViewMeetTitleDesc.setText(newsModel.getEventData().getMeetingUrl().replace("https://", ""));
            }
            linearBottomLayout.setVisibility(View.GONE);
            // The assignment row holds the event date rows here, so it is shown whatever the
            // newsType check at the top decided.
            linearAssigment.setVisibility(View.VISIBLE);
            layoutCounter.setVisibility(View.GONE);
            textViewDesc.setVisibility(View.VISIBLE);
            textViewEvenetDatetext.setText(context.getString(R.string.event_on));
            // Only the event's author gets the copy icon; INVISIBLE rather than GONE keeps the row
            // layout the same for everyone else.
            if (TempStorage.getUserDetailModel().getId() == newsModel.getUser().getId()) {
                imageviewEventMeetUrlCopy.setVisibility(View.VISIBLE);
            } else {
                imageviewEventMeetUrlCopy.setVisibility(View.INVISIBLE);
            }

            // Both ends are formatted as date and time pairs; if either one is null, the date rows
            // keep their earlier text.
            String startDateTime[] = TimeUtils.getAssignmentTimeFormat(newsModel.getEventData().getStartDateTime(), context);
            String endDateTime[] = TimeUtils.getAssignmentTimeFormat(newsModel.getEventData().getEndDateTime(), context);
            // All-day events show the all-day label instead of times; when start and end have the
            // same date string, the end row is hidden, so a one-day event shows just its date.
            if (newsModel.getEventData().isAllDay()) {
                if (startDateTime != null && endDateTime != null) {
                    if (startDateTime[0].equalsIgnoreCase(endDateTime[0])) {
                        linearEndEvent.setVisibility(View.GONE);
                        textviewDueDate.setText(startDateTime[0]);
                        textViewAssignmentTime.setText(context.getString(R.string.all_day));
                    } else {
                        linearEndEvent.setVisibility(View.VISIBLE);
                        textviewDueDate.setText(startDateTime[0]);
                        textViewAssignmentTime.setText(context.getString(R.string.all_day));
                        textViewEndDate.setText(endDateTime[0]);
                        textViewEndTime.setText(context.getString(R.string.all_day));


                    }


                }


            } else {
                if (startDateTime != null && endDateTime != null) {
                    linearEndEvent.setVisibility(View.VISIBLE);
                    textviewDueDate.setText(startDateTime[0]);
                    textViewAssignmentTime.setText(startDateTime[1]);
                    textViewEndDate.setText(endDateTime[0]);
                    textViewEndTime.setText(endDateTime[1]);
                }
            }
            // An empty text shows the title alone; otherwise it shows the title, a dash and the
            // text.
            String desText = "";
            if (!newsModel.getNewsText().isEmpty()) {
                desText = newsModel.getAssignmentTitle() + " - " + newsModel.getNewsText();
            } else {
                desText = newsModel.getAssignmentTitle();
            }
            CustomEllipsizeTextView mTextView = (CustomEllipsizeTextView) textViewDesc;
            // Only the title length is passed here, without the separator; for example, the title
            // Meet gives 4 whether or not text follows.
            mTextView.setText(desText, newsModel.getAssignmentTitle().length(), new CustomEllipsizeTextView.OnMoreClick() {
                @Override
                public void onClick() {
                    ToastUtils.show(context, "More Clicked...");
                }
            });
            textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
            textViewDesc.setHighlightColor(Color.TRANSPARENT);
            textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
            // The button depends on who looks: the author sees the confirmation count, or a
            // disabled text when there are none; others see their own confirmation state until the
            // end time passes, then the finished text.
            if (newsModel.getUser().getId() == TempStorage.getUserId()) {
                if (newsModel.getEventData().getConfirmTotal() > 0) {
                    textViewViewResponses.setText(AppConstants.singularPlural(context, newsModel.getEventData().getConfirmTotal(), context.getResources().getString(R.string.confirmation)));
                    textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                    textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                } else {
                    textViewViewResponses.setText(context.getString(R.string.not_any_confirmation_yet));
                    textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.transparent_25));
                    textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_corner_color_disable));
                }
            } else {
                // Compares the event's end time with TimeUtils.getCurrentTime; an end time equal
                // to now already counts as finished.
                if (newsModel.getEventData().getEndDateTime() > TimeUtils.getCurrentTime(context)) {
                    if (newsModel.getEventData().isYouConfirmed()) {
                        textViewViewResponses.setText(context.getString(R.string.you_confirmed));
                        textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.transparent_25));
                        textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_corner_color_disable));
                    } else {
                        textViewViewResponses.setText(context.getString(R.string.confirm_attending));
                        textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                        textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));

                    }
                } else {
                    textViewViewResponses.setText(context.getString(R.string.event_finished));
                    textViewViewResponses.setTextColor(ContextCompat.getColor(context, R.color.transparent_25));
                    textViewViewResponses.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_corner_color_disable));

                }
            }
        } else {
            // Plain posts: the counters, like icon, comment icon and promoted action row are
            // driven by the post's counts and flags.
            linearEndEvent.setVisibility(View.GONE);
            linearGoogleMeet.setVisibility(View.GONE);
            linearBottomLayout.setVisibility(View.VISIBLE);
            layoutCounter.setVisibility(View.VISIBLE);

            // Each count is shown only when non-zero, with the singular string for exactly 1; for
            // example, 1 gives comment and 4 gives comments.
            if (newsModel.getCommentCount() != 0) {
                textViewCommentCount.setText(AppConstants.singularPluralNewsPost(context, newsModel.getCommentCount(), newsModel.getCommentCount() == 1 ? context.getResources().getString(R.string.comment) : context.getResources().getString(R.string.comments)));
                textViewCommentCount.setVisibility(View.VISIBLE);
            } else {
                textViewCommentCount.setVisibility(View.GONE);
            }

            if (newsModel.getLikeCount() != 0) {
                textViewLikeCount.setText(AppConstants.singularPluralNewsPost(context, newsModel.getLikeCount(), newsModel.getLikeCount() == 1 ? context.getResources().getString(R.string.like) : context.getResources().getString(R.string.likes)));
                textViewLikeCount.setVisibility(View.VISIBLE);
            } else {
                textViewLikeCount.setVisibility(View.GONE);
            }

            // Views use the impressions string for any positive count.
            if (newsModel.getViewCount() > 0) {
                textViewViewCount.setText(AppConstants.singularPluralNewsPost(context, newsModel.getViewCount(), newsModel.getViewCount() > 1 ? context.getResources().getString(R.string.impressions) : context.getResources().getString(R.string.impressions)));
                textViewViewCount.setVisibility(View.VISIBLE);
            } else {
                textViewViewCount.setVisibility(View.GONE);
            }

            // The counter row is hidden only when none of the three counts is visible.
            if (textViewViewCount.getVisibility() == View.VISIBLE || textViewLikeCount.getVisibility() == View.VISIBLE || textViewCommentCount.getVisibility() == View.VISIBLE) {
                layoutCounter.setVisibility(View.VISIBLE);
            } else {
                layoutCounter.setVisibility(View.GONE);
            }

                // The like spinner is hidden on every bind, whichever like state is shown, so only
                // the icon remains.
                if (newsModel.isLiked()) {
                    imageViewLike.setImageResource(R.drawable.like_icon_checked);
                    progressBarLike.setVisibility(View.GONE);
                    imageViewLike.setVisibility(View.VISIBLE);
                } else {
                    imageViewLike.setImageResource(R.drawable.like_icon_unchecked);
                    progressBarLike.setVisibility(View.GONE);
                    imageViewLike.setVisibility(View.VISIBLE);
                }
            if (newsModel.isCommented()) {
                imageViewComment.setImageResource(R.drawable.comments_icon_checked);
            } else {
                imageViewComment.setImageResource(R.drawable.comments_icon_unchecked);
            }

            // Whether the comment icon appears at all follows isReceiveComment; isCommented above
            // only picks its checked image.
            if (newsModel.isReceiveComment()) {
                imageViewComment.setVisibility(View.VISIBLE);
            } else {
                imageViewComment.setVisibility(View.GONE);
            }


            // A null or empty text hides the description; otherwise the full text is laid out with
            // no prefix.
            if (newsModel.getNewsText() != null && !newsModel.getNewsText().isEmpty()) {
                textViewDesc.setVisibility(View.VISIBLE);
                final String newText = newsModel.getNewsText();

                    CustomEllipsizeTextView mTextView = (CustomEllipsizeTextView) textViewDesc;
                    mTextView.setText(newText, 0, new CustomEllipsizeTextView.OnMoreClick() {
                        @Override
                        public void onClick() {
                            ToastUtils.show(context, "More Clicked...");
                        }
                    });
                    textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    textViewDesc.setHighlightColor(Color.TRANSPARENT);


            } else {
                textViewDesc.setVisibility(View.GONE);
            }

            // The promoted action row appears only with a non-empty action text, which becomes its
            // label.
            if (newsModel.getActionText() != null && !newsModel.getActionText().isEmpty()) {
                layoutPromoted.setVisibility(View.VISIBLE);
                textViewPromoted.setText(newsModel.getActionText());
            } else {
                layoutPromoted.setVisibility(View.GONE);
            }
        }

        // Each handler below forwards to onItemClickNews with the view that was tapped, so the
        // listener tells the actions apart by that view; they are set for every post type,
        // including on views hidden for this type.
        layoutPromoted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, layoutPromoted, newsModel, position, assignmentModel);
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the post's isHittingLike flag is set, taps on the like area are dropped,
                // so a second tap does nothing until the flag is cleared.
                if (!newsModel.isHittingLike)
                    listener.onItemClickNews(rootView, likeLayout, newsModel, position, assignmentModel);
            }
        });
        textViewLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewLikeCount, newsModel, position, assignmentModel);
            }
        });
        textViewLinkMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewLinkMember, newsModel, position, assignmentModel);
            }
        });
        textViewViewCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewViewCount, newsModel, position, assignmentModel);
            }
        });
        textViewCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewCommentCount, newsModel, position, assignmentModel);
            }
        });
        textViewDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewDesc, newsModel, position, assignmentModel);
            }
        });

        textViewUserBoardName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewUserBoardName, newsModel, position, assignmentModel);
            }
        });
        textViewUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewUserName, newsModel, position, assignmentModel);
            }
        });

        imageViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, imageViewComment, newsModel, position, assignmentModel);
            }
        });

        textViewViewResponses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, textViewViewResponses, newsModel, position, assignmentModel);
            }
        });

        imageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, imageViewOptions, newsModel, position, assignmentModel);
            }
        });
        imageViewAssigmentOptionsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, imageViewAssigmentOptionsDelete, newsModel, position, assignmentModel);
            }
        });
        imageViewAssignmentOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, imageViewAssignmentOptions, newsModel, position, assignmentModel);
            }
        });
        relativeAssigmentGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, relativeAssigmentGrade, newsModel, position, assignmentModel);
            }
        });
        editTextGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, editTextGrade, newsModel, position, assignmentModel);
            }
        });

        imageViewUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, imageViewUserImage, newsModel, position, assignmentModel);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, rootView, newsModel, position, assignmentModel);
            }
        });


        textViewDesc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the description's click handler is
                // not also run.
                listener.onItemLongClickNews(rootView, textViewDesc, newsModel, position);
                return true;
            }
        });

        linerMeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, linerMeet, newsModel, position, assignmentModel);
            }
        });
        imageviewEventMeetUrlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNews(rootView, imageviewEventMeetUrlCopy, newsModel, position, assignmentModel);
            }
        });

    }

    /**
     * Reports one view of the post. Without connectivity it calls handleNoInternet and sends
     * nothing; otherwise it enqueues the request and shows a toast only on failure, changing
     * nothing on screen on success.
     */
    private void hitApiToIncreaseViewCount(int newsID) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The request carries the current user's id from TempStorage and the post's virtual news
        // id.
        Call<ResponseModel<ExtraInfoMapModel>> call = RestServiceFactory.createService().viewCount(TempStorage.getUserId(), newsID);
        call.enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String serErrorMessage) {
                ToastUtils.showFailureResponse(context, serErrorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> response, ResponseModel<ExtraInfoMapModel> responseModel) {
                // A response that arrives but fails isSuccessFull shows its error message; a
                // successful one is ignored.
                if (!isSuccessFull(responseModel)) {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        });

    }


    /**
     * Keeps every item whose type AppConstants.isDocumentSupported accepts, in list order.
     */
    private List<MediaModel> getDocumentFiles(List<MediaModel> mediaModelList) {
        List<MediaModel> documents = new ArrayList<>();
        for (MediaModel mediaModel : mediaModelList) {
            if (AppConstants.isDocumentSupported(mediaModel.getMediaType())) {
                documents.add(mediaModel);
            }
        }
        return documents;
    }

    // collects images; stops at the first video, which is included
    private List<MediaModel> getImageVideo(List<MediaModel> mediaModelList) {
        // For the types Image, Audio, Image, Video, Image, the result is the two images and the
        // video: audio is skipped and the loop stops at the video.
        List<MediaModel> documents = new ArrayList<>();
        for (MediaModel mediaModel : mediaModelList) {
            if (mediaModel.getMediaType().equals("Image")) {
                documents.add(mediaModel);
            } else if (mediaModel.getMediaType().equals("Video")) {
                documents.add(mediaModel);
                break;
            }
        }
        return documents;
    }

    /**
     * Returns the first Audio item or null; a null list, or an item with a null type, throws
     * inside the try and also ends as null after the stack trace is printed.
     */
    public static MediaModel getAudio(List<MediaModel> mediaModelList) {
        try {
            for (MediaModel mediaModel : mediaModelList) {
                if (mediaModel.getMediaType().equals("Audio")) {
                    return mediaModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * One flag per item: true when height does not exceed width, so a square counts as landscape;
     * width 800 and height 600 give true, width 600 and height 800 give false. An item whose check
     * throws is skipped, which makes the list shorter than the models.
     */
    private ArrayList<Boolean> isLandscape(List<MediaModel> models) {
        ArrayList<Boolean> isLandscape = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            try {
                if (models.get(i).getHeight() > models.get(i).getWidth()) {
                    isLandscape.add(false);
                } else {
                    isLandscape.add(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return isLandscape;
    }

    /**
     * Callbacks the card uses for everything it does not handle itself; onItemClickNews receives
     * the tapped view, the bound post and the post given at construction.
     */
    public interface NewsOnItemClickListener {
        void onItemClickNews(View itemRootView, View clickedView, NewsModel newsModel, int position, NewsModel assignmentModel);

        void onItemLongClickNews(View itemRootView, View clickedView, NewsModel newsModel, int position);

        /**
         * Called from bind each time a post with audio is bound, before any tap.
         */
        void handleAudio(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder);

        /**
         * Reached from a tap on a document that is neither downloaded nor downloading; the last
         * argument carries the tag string.
         */
        void downloadDoc(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument, String doc);

        void openDocument(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument);

        /**
         * Reached from a tap on a document whose download is in progress.
         */
        void downloadingDoc(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument);

        /**
         * Reached from a tap on a document that TempStorage reports as downloaded.
         */
        void downloadDocOpen(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument);

        /**
         * Called after the view count request is enqueued, with the position captured at bind.
         */
        void onAudioPlay(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, int position);
    }
}
