/*
 * Shows report option rows in a RecyclerView, using one layout for the whole list that is chosen
 * by the adapter-wide type string: radio, checkbox or paragraph. getItemViewType maps that string
 * to a view type, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * then passes each row's item, the board model, the type and the click listener to that holder's
 * bind. The list held is the caller's own list object, so clearList and addData change it in place
 * without any notify call, and the caller must notify the adapter afterwards for the shown rows to
 * change.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ReportCheckboxViewHolder;
import com.ralvotra.android.adapter.viewholder.ReportParagraphHolder;
import com.ralvotra.android.adapter.viewholder.ReportRadioViewHolder;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.model.BoardModel;

import java.util.ArrayList;
import java.util.List;

public class UserTempleteReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<DpReportConfigValue> data = new ArrayList<>();
  private ItemClickListener<DpReportConfigValue> onItemClickListener;
  private OnShowLastItemListener onShowLastItemListener;
  private Context context;

  /**
   * The same value applies to every row and is compared case-insensitively in getItemViewType.
   */
  private String type;
  private final int VIEW_TYPE_RADIO = 0;
  private final int VIEW_TYPE_CHECKBOX = 1;
  private final int VIEW_TYPE_PARA = 2;
  private BoardModel boardModel;

  /**
   * Stores the given list itself rather than a copy, so changes made through either reference are
   * seen by both.
   */
  public UserTempleteReportListAdapter(Context context, BoardModel boardModel, String type, ItemClickListener<DpReportConfigValue> onItemClickListener, List<DpReportConfigValue> data) {
    this.onItemClickListener = onItemClickListener;
    this.context = context;
    this.type = type;
    this.data = data;
    this.boardModel = boardModel;
    this.onShowLastItemListener = onShowLastItemListener;
  }


  public void clearList() {
    data.clear();
  }

  public interface ItemClickListener<D> {
    void onItemClick(View v, int pos, String type, DpReportConfigValue data);
  }

  public List<DpReportConfigValue> getData() {
    return data;
  }

  public void addData(List<DpReportConfigValue> grades) {
    data.addAll(grades);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_CHECKBOX) {
      View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
      return new ReportCheckboxViewHolder(contactView);
    } else if (viewType == VIEW_TYPE_RADIO) {
      View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
      return new ReportRadioViewHolder(contactView);
    } else if (viewType == VIEW_TYPE_PARA) {
      View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_para, parent, false);
      return new ReportParagraphHolder(contactView);
    }
    // Not reached through getItemViewType, which only returns one of the three constants.
    return null;

  }

  @Override
  public int getItemViewType(int position) {
    super.getItemViewType(position);
    // Every position gets the same view type because only the adapter-wide type is tested; any
    // unmatched string, such as "text", falls back to the radio layout.
    if (type.equalsIgnoreCase("radio"))
      return VIEW_TYPE_RADIO;
    else if (type.equalsIgnoreCase("multiple_choice"))
      return VIEW_TYPE_CHECKBOX;
    else if (type.equalsIgnoreCase("paragraph"))
      return VIEW_TYPE_PARA;
    else
      return VIEW_TYPE_RADIO;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    try {
      // With 5 items, the last-item callback fires when position 4 is bound.
      if (position == getItemCount() - 1) {
        if (onShowLastItemListener != null)
          onShowLastItemListener.onShowLastItem();
      }
      // Stops RecyclerView from reusing this holder for another position once it scrolls away.
      holder.setIsRecyclable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (holder instanceof ReportCheckboxViewHolder) {
      ((ReportCheckboxViewHolder) holder).bind(getItem(position), boardModel, type, onItemClickListener);
    } else if (holder instanceof ReportRadioViewHolder) {
      ((ReportRadioViewHolder) holder).bind(getItem(position), boardModel, type, onItemClickListener);
    } else if (holder instanceof ReportParagraphHolder) {
      ((ReportParagraphHolder) holder).bind(getItem(position), boardModel, type, onItemClickListener);
    }

  }

  /**
   * An index outside the list is logged and yields null, which is then passed on to bind.
   */
  private DpReportConfigValue getItem(int position) {
    try {
      return data.get(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
