/*
 * Shows one image full screen with pinch and double-tap zoom. openActivity puts a URL string in
 * the intent, and onCreate reads it back, plays an animated placeholder in a second ImageView, and
 * starts a Glide load of the URL into the main ImageView. When the image arrives, the listener
 * hides the placeholder, sets the drawable itself and refreshes the PhotoViewAttacher so that its
 * zoom bounds match the new picture.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.ralvotra.android.R;

public class PhotoViewer extends BaseActivity {

    @BindView(R.id.imageViewImage)
    ImageView imageViewImage;
    @BindView(R.id.imageViewImageLoader)
    ImageView imageViewImageLoader;
    private PhotoViewAttacher attacher;
    private Activity activity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        // Full-screen flags hide the status bar while the image is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_viewer);
        activity = this;
        context = this;
        String image = getIntent().getStringExtra("image_url_string");
        if (image == null) {
            finish();
        }
        // Binding must follow setContentView, because the generated binding searches the window's
        // decor view for the two ImageViews.
        ButterKnife.bind(activity);
        imageViewImageLoader.setVisibility(View.VISIBLE);
        // The animated placeholder keeps playing in its own view until onResourceReady sets that
        // view to GONE.
        Glide.with(context)
                .asGif()
                .load(R.drawable.placeholder_glide)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageViewImageLoader);
        // DiskCacheStrategy.ALL caches both the downloaded data and the decoded result, so
        // reopening the same URL can skip the network.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(image)
                .transition(new DrawableTransitionOptions().crossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling on the
                // target; the placeholder view stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageViewImageLoader.setVisibility(View.GONE);
                imageViewImage.setImageDrawable(resource);
                attacher.update();
                // Returning true tells Glide the listener has consumed the resource, so Glide does
                // not set it on the target; this is why setImageDrawable is called above.
                return true;
            }
        }).into(imageViewImage);

        // The attacher adds zoom and pan to imageViewImage; update recomputes its display matrix
        // from the drawable currently in the view.
        attacher = new PhotoViewAttacher(imageViewImage);
        attacher.update();
    }

    /**
     * The extra key must match the one read in onCreate, or the viewer receives a null URL.
     */
    public static void openActivity(Context context, String imageUrl) {
        context.startActivity(new Intent(context, PhotoViewer.class).putExtra("image_url_string", imageUrl));
    }
}
