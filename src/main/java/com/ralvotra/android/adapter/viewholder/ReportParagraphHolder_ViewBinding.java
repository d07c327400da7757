/*
 * Binds the single EditText field of ReportParagraphHolder to editTextParaNote in the row layout
 * and clears it on unbind, which throws if called a second time.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ReportParagraphHolder_ViewBinding implements Unbinder {
  private ReportParagraphHolder target;

  public ReportParagraphHolder_ViewBinding(ReportParagraphHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an EditText.
    target.editTextParaNote = Utils.findRequiredViewAsType(source, R.id.editTextParaNote, "field 'editTextParaNote'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportParagraphHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextParaNote = null;
  }
}
