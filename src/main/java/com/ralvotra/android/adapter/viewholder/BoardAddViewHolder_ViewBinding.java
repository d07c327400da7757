/*
 * Connects BoardAddViewHolder's four annotated fields to views inside the item layout. The
 * constructor looks each one up by id in the source view and assigns it to the holder. unbind
 * clears those fields, and it can run only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardAddViewHolder_ViewBinding implements Unbinder {
    private BoardAddViewHolder target;

    public BoardAddViewHolder_ViewBinding(BoardAddViewHolder target, View source) {
        this.target = target;

        // Fails at once if a view is missing or has the wrong class; the quoted text names the
        // field in that error.
        target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layoutAdd, "field 'layoutAdd'", LinearLayout.class);
        target.add_board = Utils.findRequiredViewAsType(source, R.id.add_board, "field 'add_board'", TextView.class);
        target.add_board_img = Utils.findRequiredViewAsType(source, R.id.add_board_img, "field 'add_board_img'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);

    }

    @Override
    public void unbind() {
        BoardAddViewHolder target = this.target;
        // A second unbind call throws, since target was cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAdd = null;
        target.add_board = null;
        target.add_board_img = null;
        target.cardView = null;
    }
}
