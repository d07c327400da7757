/*
 * Wires EditNewsActivity's @BindView fields to views from its layout, in the ButterKnife Unbinder
 * pattern. The constructor finds each view by id under a root view and assigns it to the matching
 * field on the activity. unbind clears those fields and the stored target, and may be called only
 * once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;
import com.ralvotra.android.utils.EditTextBackButton;

public class EditNewsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null means the bindings are already cleared.
     */
    private EditNewsActivity target;

    public EditNewsActivity_ViewBinding(EditNewsActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public EditNewsActivity_ViewBinding(EditNewsActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is absent or the
        // view has another type. A layout change that drops or retypes any of these views
        // therefore fails at bind time.
        target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
        target.textViewPostTime = Utils.findRequiredViewAsType(source, R.id.textViewPostTime, "field 'textViewPostTime'", TextView.class);
        target.textViewUserBoardName = Utils.findRequiredViewAsType(source, R.id.textViewUserBoardName, "field 'textViewUserBoardName'", TextView.class);
        target.textViewUserBoardNameIn = Utils.findRequiredViewAsType(source, R.id.textViewUserBoardNameIn, "field 'textViewUserBoardNameIn'", TextView.class);
        target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
        target.layoutMedia = Utils.findRequiredViewAsType(source, R.id.layoutMedia, "field 'layoutMedia'", LinearLayout.class);
        target.layoutDocument = Utils.findRequiredViewAsType(source, R.id.layoutDocument, "field 'layoutDocument'", LinearLayout.class);

        target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
        target.imageViewDone = Utils.findRequiredViewAsType(source, R.id.imageViewDone, "field 'imageViewDone'", ImageView.class);

        target.imageViewPlay = Utils.findRequiredViewAsType(source, R.id.imageViewPlay, "field 'imageViewPlay'", ImageView.class);
        target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layoutAudio, "field 'layoutAudio'", LinearLayout.class);
        target.seekBarAudio = Utils.findRequiredViewAsType(source, R.id.seekBarAudio, "field 'seekBarAudio'", SeekBar.class);
        target.textViewAudioProgress = Utils.findRequiredViewAsType(source, R.id.textViewAudioProgress, "field 'textViewAudioProgress'", TextView.class);
        target.textViewAudioDuration = Utils.findRequiredViewAsType(source, R.id.textViewAudioDuration, "field 'textViewAudioDuration'", TextView.class);

        // The layout id editPostDescription feeds the field named editTextDescription. The id and
        // the field name differ, so both must be changed together.
        target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editPostDescription, "field 'editTextDescription'", EditTextBackButton.class);
        target.recyclerViewMedia = Utils.findRequiredViewAsType(source, R.id.recyclerViewMedia, "field 'recyclerViewMedia'", RecyclerView.class);
        target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
        target.imageViewInfoCancel = Utils.findRequiredViewAsType(source, R.id.imageViewInfoCancel, "field 'imageViewInfoCancel'", ImageView.class);

        // An untyped lookup, because the field is declared as a plain View.
        target.layoutInfo = Utils.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'");

    }

    @Override
    public void unbind() {
        EditNewsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind sees null and throws.
        this.target = null;

        target.textViewUserName = null;
        target.textViewPostTime = null;
        target.textViewUserBoardName = null;
        target.textViewUserBoardNameIn = null;
        target.imageViewUserImage = null;
        target.layoutMedia = null;
        target.layoutDocument = null;

        target.imageViewBack = null;
        target.imageViewDone = null;

        target.imageViewPlay = null;
        target.layoutAudio = null;
        target.seekBarAudio = null;
        target.textViewAudioProgress = null;
        target.textViewAudioDuration = null;

        target.editTextDescription = null;
        target.recyclerViewMedia = null;
        target.textViewInfo = null;
        target.imageViewInfoCancel = null;
        target.layoutInfo = null;

    }
}
