/*
 * Binds a NewsProgressViewHolder's spinner and status text to their views by resource id, and
 * clears them again in unbind(), which throws on a second call.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NewsProgressViewHolder_ViewBinding implements Unbinder {
  private NewsProgressViewHolder target;

  public NewsProgressViewHolder_ViewBinding(NewsProgressViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, and the quoted field name
    // appears in that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
