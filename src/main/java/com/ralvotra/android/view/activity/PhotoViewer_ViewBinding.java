/*
 * Looks up PhotoViewer's two ImageView fields by id in a view tree and nulls them again on unbind.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PhotoViewer_ViewBinding implements Unbinder {
    private PhotoViewer target;

    public PhotoViewer_ViewBinding(PhotoViewer target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewer_ViewBinding(PhotoViewer target, View source) {
        this.target = target;

        // A missing id or wrong view type throws, and the quoted field description appears in that
        // error message.
        target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
        target.imageViewImageLoader = Utils.findRequiredViewAsType(source, R.id.imageViewImageLoader, "field 'imageViewImageLoader'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoViewer target = this.target;
        // A second unbind throws instead of silently doing nothing, because target has already
        // been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewImage = null;
        target.imageViewImageLoader = null;
    }
}
