/*
 * Looks up sixteen views by id in an inflated layout and stores them in the fields of a
 * ChatListFragment, covering the chat list, a search list and search bar, an upgrade popup, the
 * empty-data and backup layouts, an info banner and a first-time progress label. The constructor
 * fills every field and unbind sets all of them back to null. unbind may run only once, because it
 * clears its own target and a second call throws IllegalStateException. The fragment should not
 * touch these fields after unbind, since each one is then null.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent from source or the view cannot be cast to
    // the stated class, so the layout must define every one of these sixteen ids.
    target.recyclerViewChats = Utils.findRequiredViewAsType(source, R.id.recyclerViewChats, "field 'recyclerViewChats'", RecyclerView.class);
    target.chatUpgradePopup = Utils.findRequiredViewAsType(source, R.id.chatUpgradePopup, "field 'chatUpgradePopup'", LinearLayout.class);
    // chatUpGradeLine, layoutNoData, layoutMessageBackup, layoutInfo and imageViewInfoCancel are
    // fetched as plain Views without a type check, so only their presence is required.
    target.chatUpGradeLine = Utils.findRequiredView(source, R.id.chatUpGradeLine, "field 'chatUpGradeLine'");
    target.recyclerViewChatsSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewChatsSearch, "field 'recyclerViewChatsSearch'", RecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.imageViewSearchCancel = Utils.findRequiredViewAsType(source, R.id.imageViewSearchCancel, "field 'imageViewSearchCancel'", ImageView.class);
    // The search field is typed as EditText, so any EditText subclass with this id is accepted.
    target.autoEditTextSearch = Utils.findRequiredViewAsType(source, R.id.autoEditTextSearch, "field 'autoEditTextSearch'", EditText.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutMessageBackup = Utils.findRequiredView(source, R.id.layoutMessageBackup, "field 'layoutMessageBackup'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.textViewFirstTimeProgress = Utils.findRequiredViewAsType(source, R.id.textViewFirstTimeProgress, "field 'textViewFirstTimeProgress'", TextView.class);
    target.search_bar_layout = Utils.findRequiredViewAsType(source, R.id.search_bar_layout, "field 'search_bar_layout'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'");
    target.imageViewInfoCancel = Utils.findRequiredView(source, R.id.imageViewInfoCancel, "field 'imageViewInfoCancel'");
  }

  @Override
  public void unbind() {
    ChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above rejects any later unbind call.
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no view references
    // once unbind has run.
    target.recyclerViewChats = null;
    target.chatUpgradePopup = null;
    target.chatUpGradeLine = null;
    target.recyclerViewChatsSearch = null;
    target.ll_search = null;
    target.ll_main = null;
    target.imageViewSearchCancel = null;
    target.autoEditTextSearch = null;
    target.layoutNoData = null;
    target.layoutMessageBackup = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.textViewFirstTimeProgress = null;
    target.search_bar_layout = null;
    target.layoutInfo = null;
    target.imageViewInfoCancel = null;
  }
}
