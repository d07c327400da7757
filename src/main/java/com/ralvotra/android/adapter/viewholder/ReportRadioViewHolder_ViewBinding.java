/*
 * Looks up the radio button, row layout and label for ReportRadioViewHolder by id and assigns them
 * to its fields. unbind nulls them so the holder no longer refers to the views.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ReportRadioViewHolder_ViewBinding implements Unbinder {
  private ReportRadioViewHolder target;

  public ReportRadioViewHolder_ViewBinding(ReportRadioViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source view or the view has another
    // type, and the message names the field.
    target.radioButtonReport = Utils.findRequiredViewAsType(source, R.id.radioButtonReport, "field 'radioButtonReport'", RadioButton.class);
    target.relativeRadio = Utils.findRequiredViewAsType(source, R.id.relativeRadio, "field 'relativeRadio'", RelativeLayout.class);
    target.textViewRadio = Utils.findRequiredViewAsType(source, R.id.textViewRadio, "field 'textViewRadio'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportRadioViewHolder target = this.target;
    // Clearing target first means unbind can run only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtonReport = null;
    target.relativeRadio = null;
    target.textViewRadio = null;
  }
}
