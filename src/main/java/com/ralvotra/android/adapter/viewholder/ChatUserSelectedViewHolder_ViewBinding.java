/*
 * Connects a ChatUserSelectedViewHolder to its layout. The constructor looks up the name and
 * picture views by id in the source view, casts them and stores them in the holder's fields.
 * unbind clears those fields and the stored holder, so it can run only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChatUserSelectedViewHolder_ViewBinding implements Unbinder {

    private ChatUserSelectedViewHolder target;

    public ChatUserSelectedViewHolder_ViewBinding(ChatUserSelectedViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // source view or the view has the wrong type.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.imageViewPic = Utils.findRequiredViewAsType(source, R.id.imageViewPic, "field 'imageViewPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatUserSelectedViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewName = null;
        target.imageViewPic = null;
    }
}
