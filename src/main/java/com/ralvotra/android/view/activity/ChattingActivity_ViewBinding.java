/*
 * Connects a ChattingActivity to the views of its chat screen, which include the message list,
 * input and send controls, empty-state and blocked or inactive footers, a relation bar, an info
 * banner and audio recording and preview controls. The constructor finds each view by resource id
 * under a source view and writes it into a field of the activity. unbind nulls the same fields and
 * the stored target, so one instance can unbind only once. The one-argument form uses the activity
 * window's decor view, so setContentView must already have run.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChattingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; null once unbind has run, and that null is the guard against
   * a second call.
   */
  private ChattingActivity target;

  public ChattingActivity_ViewBinding(ChattingActivity target) {
    // Delegates with the decor view as the search root, so every id below must exist somewhere in
    // the inflated window.
    this(target, target.getWindow().getDecorView());
  }

  public ChattingActivity_ViewBinding(ChattingActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has another class, naming the
    // quoted field in the message, so a layout change that drops or retypes a view fails here at
    // bind time rather than later.
    target.recyclerViewMessages = Utils.findRequiredViewAsType(source, R.id.recyclerViewMessages, "field 'recyclerViewMessages'", RecyclerView.class);
    target.autoEditTextMessages = Utils.findRequiredViewAsType(source, R.id.autoEditTextMessages, "field 'autoEditTextMessages'", AutoCompleteTextView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.imageViewSend = Utils.findRequiredViewAsType(source, R.id.imageViewSend, "field 'imageViewSend'", ImageView.class);
    // Untyped lookup: the field receives a plain View, used for containers whose class does not
    // matter to the activity.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutChatFooter = Utils.findRequiredView(source, R.id.layoutChatFooter, "field 'layoutChatFooter'");
    target.layoutBelowList = Utils.findRequiredView(source, R.id.layoutBelowList, "field 'layoutBelowList'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field root is bound to the view with id activity_chat_message, so the field name and the
    // id differ.
    target.root = Utils.findRequiredView(source, R.id.activity_chat_message, "field 'root'");
    target.layoutChatFooterBlocked = Utils.findRequiredView(source, R.id.layoutChatFooterBlocked, "field 'layoutChatFooterBlocked'");
    target.layoutXmppInfo = Utils.findRequiredView(source, R.id.layoutXmppInfo, "field 'layoutXmppInfo'");
    target.textViewXmppInfo = Utils.findRequiredViewAsType(source, R.id.textViewXmppInfo, "field 'textViewXmppInfo'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.textViewInActive = Utils.findRequiredViewAsType(source, R.id.textViewInActive, "field 'textViewInActive'", TextView.class);
    target.layoutChatInActive = Utils.findRequiredView(source, R.id.layoutChatInActive, "field 'layoutChatInActive'");
    target.layoutRelation = Utils.findRequiredView(source, R.id.layoutRelation, "field 'layoutRelation'");
    target.textViewRelation = Utils.findRequiredViewAsType(source, R.id.textViewRelation, "field 'textViewRelation'", TextView.class);
    target.textViewRelationBlock = Utils.findRequiredViewAsType(source, R.id.textViewRelationBlock, "field 'textViewRelationBlock'", TextView.class);
    target.textViewRelationAccept = Utils.findRequiredViewAsType(source, R.id.textViewRelationAccept, "field 'textViewRelationAccept'", TextView.class);
    target.audioRecordingTime = Utils.findRequiredViewAsType(source, R.id.audioRecordingTime, "field 'audioRecordingTime'", TextView.class);
    target.imageViewMicLock = Utils.findRequiredViewAsType(source, R.id.imageViewMicLock, "field 'imageViewMicLock'", ImageView.class);
    target.audioRecordingLockTime = Utils.findRequiredViewAsType(source, R.id.audioRecordingLockTime, "field 'audioRecordingLockTime'", TextView.class);
    target.layoutAudioPreview = Utils.findRequiredView(source, R.id.layoutAudioPreview, "field 'layoutAudioPreview'");
    // Another field-to-id mismatch: imageViewPreviewPlay is filled from the view with id
    // imageViewAudioPlay.
    target.imageViewPreviewPlay = Utils.findRequiredViewAsType(source, R.id.imageViewAudioPlay, "field 'imageViewPreviewPlay'", ImageView.class);
    target.seekBarAudio = Utils.findRequiredViewAsType(source, R.id.seekBarAudio, "field 'seekBarAudio'", SeekBar.class);
    target.textViewPreviewTime = Utils.findRequiredViewAsType(source, R.id.textViewPreviewTime, "field 'textViewPreviewTime'", TextView.class);
    target.imageViewPreviewSend = Utils.findRequiredViewAsType(source, R.id.imageViewPreviewSend, "field 'imageViewPreviewSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity target = this.target;
    // A second unbind, or an unbind on an instance whose target is already cleared, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity holds no view references
    // after unbind.
    target.recyclerViewMessages = null;
    target.autoEditTextMessages = null;
    target.imageViewImage = null;
    target.imageViewSend = null;
    target.layoutNoData = null;
    target.layoutChatFooter = null;
    target.layoutBelowList = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.toolbar = null;
    target.root = null;
    target.layoutChatFooterBlocked = null;
    target.layoutXmppInfo = null;
    target.textViewXmppInfo = null;
    target.coordinatorLayout = null;
    target.textViewInActive = null;
    target.layoutChatInActive = null;
    target.layoutRelation = null;
    target.textViewRelation = null;
    target.textViewRelationBlock = null;
    target.textViewRelationAccept = null;
    target.audioRecordingTime = null;
    target.imageViewMicLock = null;
    target.audioRecordingLockTime = null;
    target.layoutAudioPreview = null;
    target.imageViewPreviewPlay = null;
    target.seekBarAudio = null;
    target.textViewPreviewTime = null;
    target.imageViewPreviewSend = null;
  }
}
