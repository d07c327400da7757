/*
 * Attaches the six row views of a PrimePriceAdapter.MyViewHolder. The constructor finds each view
 * by id in the row and writes it to the holder's public field, and unbind clears those fields and
 * the stored target. Utils.findRequiredViewAsType throws when an id is missing or the view has
 * another type, so the price row layout must provide all six; textViewYear is read from the tv_one
 * view.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PrimePriceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PrimePriceAdapter.MyViewHolder target;

  public PrimePriceAdapter$MyViewHolder_ViewBinding(PrimePriceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewYear = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'textViewYear'", TextView.class);
    target.tv_bestvalue = Utils.findRequiredViewAsType(source, R.id.tv_bestvalue, "field 'tv_bestvalue'", TextView.class);
    target.btnOneyear = Utils.findRequiredViewAsType(source, R.id.btn_oneyear, "field 'btnOneyear'", Button.class);
    target.bestValueLayout = Utils.findRequiredViewAsType(source, R.id.bestValueLayout, "field 'bestValueLayout'", FrameLayout.class);
    target.one_timepayment = Utils.findRequiredViewAsType(source, R.id.one_timepayment, "field 'one_timepayment'", TextView.class);
    target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrimePriceAdapter.MyViewHolder target = this.target;
    // Clearing twice throws, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewYear = null;
    target.tv_bestvalue = null;
    target.btnOneyear = null;
    target.bestValueLayout = null;
    target.one_timepayment = null;
    target.ll_card = null;
  }
}
