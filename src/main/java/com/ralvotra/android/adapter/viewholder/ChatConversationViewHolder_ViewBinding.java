package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChatConversationViewHolder_ViewBinding implements Unbinder {
  private ChatConversationViewHolder target;

  public ChatConversationViewHolder_ViewBinding(ChatConversationViewHolder target, View source) {
    this.target = target;

    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageViewPrimeUser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageViewPrimeUser'", ImageView.class);
    target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewTime'", TextView.class);
    target.textViewNewMessageCount = Utils.findRequiredViewAsType(source, R.id.textViewNewMessageCount, "field 'textViewNewMessageCount'", TextView.class);
    target.imageViewStatus = Utils.findRequiredViewAsType(source, R.id.imageViewStatus, "field 'imageViewStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewUserImage = null;
    target.imageViewPrimeUser = null;
    target.textViewUserName = null;
    target.textViewMessage = null;
    target.textViewTime = null;
    target.textViewNewMessageCount = null;
    target.imageViewStatus = null;
  }
}
