/*
 * Displays CsvModel members in a RecyclerView, each row with a name, a student id and a checkbox,
 * and records which members the user picks. Selection is kept in two places that the click
 * handlers keep in step: the selected flag on each CsvModel and the separate objUserModelList.
 * addItems and cleardata only replace userModels, so objUserModelList outlives them. Each toggle
 * reports to OnItemClickListener whether any shown member is selected. Binding the last row fires
 * OnShowLastItemListenerSearch. The bulk select and deselect methods change only objUserModelList.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.CsvModel;
import com.ralvotra.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *   Shows the preview members with a checkbox each and keeps track of the selected ones.
 */

public class PreviewSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, held by reference; addItems and cleardata clear and refill it in
     * place, so the caller sees those changes.
     */
    private List<CsvModel> userModels;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Holds the members picked across reloads; getSelectedItem hands out this same list object.
     */
    private ArrayList<CsvModel> objUserModelList = new ArrayList<>();


    private  OnShowLastItemListenerSearch onShowLastItemListener;

    public PreviewSelectionAdapter(Context context, List<CsvModel> userModelList, OnItemClickListener onItemClickListener1,
                                   OnShowLastItemListenerSearch onShowLastItemListener1) {

        this.userModels = userModelList;
        this.onItemClickListener = onItemClickListener1;
        this.context = context;
        this.onShowLastItemListener=onShowLastItemListener1;
    }


    /**
     * Replaces the shown members with models, then flags as selected each new model whose student
     * info id matches an entry in objUserModelList, so a pick survives a reload. It does not
     * notify the RecyclerView. An exception is printed and leaves the list as filled so far.
     */
    public void addItems(List<CsvModel> models) {
        try {
            this.userModels.clear();
            this.userModels.addAll(models);

            // keep the selection of members that were already picked
            for(int i=0;i<userModels.size();i++){
                for (int j=0;j<objUserModelList.size();j++){
                    // If objUserModelList holds a member with a given id and the new list has a
                    // member with the same id, the new object is flagged selected, while
                    // objUserModelList still holds the older object.
                    if(objUserModelList.get(j).getStudentInfoId()==userModels.get(i).getStudentInfoId()){
                        userModels.get(i).setSelected(true);
                    }
                }
            }

        } catch (Exception  ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes every row once the list holds at least one member; an empty list gets no refresh.
     */
    public void listEnd(){
        if(!userModels.isEmpty()){
            try{
                CsvModel userModel=userModels.get(userModels.size()-1);
                notifyDataSetChanged();


            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }



    /**
     * Returns null instead of throwing when position is outside the list, after printing the
     * exception.
     */
    public CsvModel getItem(int position) {
        CsvModel userModel = null;
        try {
            userModel = userModels.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return userModel;
    }

    @Override
    public int getItemCount() {
        return userModels.size() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_previewmember, parent, false);
        return new MyViewHolder(view);


    }


    /**
     * Every row uses the same view type, 0.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        getItem(position);
        int type = 0;
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // This runs each time the last position is bound, including rebinds after scrolling or
            // a full refresh, so the listener can be called many times.
            if(position==getItemCount()-1){
               if(onShowLastItemListener!=null)
                onShowLastItemListener.onShowLastItemSearch();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public View viewRoot;

        @BindView(R.id.textViewTitle)
        TextView textViewTitle;

        @BindView(R.id.textViewstudentId)
        TextView textViewstudentId;

        @BindView(R.id.checkbox)
        CheckBox checkBox;

        @BindView(R.id.layoutContent)
        LinearLayout layoutContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);

        }

        /**
         * Fills the row and stores position in the tags of the checkbox and the content layout;
         * the click handlers read the row's position back from the clicked view's tag.
         */
        public void bind(final CsvModel userModel, final int position, final OnItemClickListener onItemClickListener) {
            textViewTitle.setText(userModel.getFullname());
            textViewstudentId.setText(userModel.getStudentId());
            checkBox.setChecked(userModel.isSelected());
            checkBox.setTag(new Integer(position));
            layoutContent.setTag(new Integer(position));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    int clickedPos = (Integer) cb.getTag();
                    // The checkbox has already flipped its own state when onClick runs, so its new
                    // checked value becomes the model's flag and decides whether the member is
                    // added to or removed from objUserModelList.
                    userModels.get(clickedPos).setSelected(cb.isChecked());


                  if (cb.isChecked()){

                      objUserModelList.add(userModels.get(clickedPos));
                  }

                  else {
                      objUserModelList.remove(userModels.get(clickedPos));
                  }

                    checkBox.setChecked(userModels.get(clickedPos).isSelected());
                    // isChecked is the adapter's method, so the listener gets true when any shown
                    // member is selected, not this row's own state.
                    onItemClickListener.onItemClick(isChecked());

                }
            });


            // Tapping the row body toggles the member's flag directly, keeps objUserModelList in
            // step, and mirrors the result on this row's checkbox.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout linearLayout=(LinearLayout) view;
                    int clickPos=(Integer)linearLayout.getTag();
                    if (userModels.get(clickPos).isSelected()){
                        userModels.get(clickPos).setSelected(false);
                        objUserModelList.remove(userModels.get(clickPos));

                    } else {
                        userModels.get(clickPos).setSelected(true);
                        objUserModelList.add(userModels.get(clickPos));
                    }

                    checkBox.setChecked(userModels.get(clickPos).isSelected());

                    onItemClickListener.onItemClick(isChecked());

                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(boolean ischecked);

        void onItemLongClick(View view, View viewRoot, CsvModel userModel, int position);
    }


    public interface OnShowLastItemListenerSearch{
        void onShowLastItemSearch();
    }


    /**
     * Scans userModels and stops at the first selected member; an empty list gives false. Picks
     * that are no longer shown are not counted.
     */
    public  boolean isChecked() {
        boolean isChecked = false;
        for (int i = 0; i < userModels.size(); i++) {
            if (userModels.get(i).isSelected()) {
                isChecked = true;
                break;
            }
        }
        return isChecked;

    }


    /**
     * Returns the live list rather than a copy; after a reload it can hold members that are no
     * longer in userModels.
     */
    public  ArrayList<CsvModel> getSelectedItem(){

        return objUserModelList;
    }


    /**
     * Empties userModels only. Picks in objUserModelList are kept, and no refresh is triggered.
     */
    public void cleardata(){

        userModels.clear();

    }


    /**
     * Replaces the picks with every member now shown. It does not set each model's selected flag,
     * so the checkboxes stay as they are.
     */
    public void setCheckedUserList(){
        LogUtils.debug("asfsdgd");
        objUserModelList.clear();
        for (int i=0;i<userModels.size();i++){
            objUserModelList.add(userModels.get(i));
        }

    }

    /**
     * Removes each shown member from the picks with List.remove, which drops one matching entry
     * per member. Picks that are not shown remain, and selected flags are left untouched.
     */
    public void setUnCheckedUserList(){
        LogUtils.debug("sfsdf");
        for (int i=0;i<userModels.size();i++){
            objUserModelList.remove(userModels.get(i));
        }
    }

    /**
     * Counts the entries in objUserModelList, which can differ from the number of flagged members
     * in userModels.
     */
    public int getCheckedUserList(){

        return objUserModelList.size();

    }


}
