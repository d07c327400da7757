/*
 * Shows a board's name list in a RecyclerView: one header row, an entry with no full name, for
 * adding names and switching sort mode, then one row per member entry. The adapter keeps the
 * caller's list object, so its add, remove and replace helpers change that same list, and only
 * some of them notify the view. Drag-and-drop runs through the touch-helper contract:
 * onRowSelected records the start position and entry id, onRowMoved reorders the list step by
 * step, and onRowClear reports the finished move. Member rows read the header's sort label to
 * decide whether drag handles show.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.helper.ItemMoveCallback;
import com.ralvotra.android.helper.OnStartDragListener;
import com.ralvotra.android.rest.Response.NameList;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;

import java.util.Collections;
import java.util.List;

public class NameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Backs every row, header included; positions used by binding, dragging and callbacks are
     * indexes into this list.
     */
    private List<NameList> nameList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;
    private boolean isOwner;
    private OnStartDragListener mDragStartListener;
    private BoardModel boardModel;
    private MyViewHolder mvHolder;
    /**
     * Most recently created header holder; member rows and setVisibitlyDragIcon read its sort
     * label, and it stays null until a header row has been created.
     */
    private MyViewHolderTop myViewHolderTop;

    /**
     * Drag state: onRowSelected sets fromPosition and selectedID, and onRowClear sets toPosition
     * and compares the two positions.
     */
    int fromPosition;
    int toPosition;
    private int selectedID;


    public boolean isEmpty() {
        // Counts one entry as empty, since a list holding only the header row has no members.
        return nameList.size() <= 1;
    }

    /**
     * Appends to the end and then notifies an insert at the appended position.
     */
    public void addItems(NameList data) {
        nameList.add(data);
        int position = 0;
        // The scan keeps the last index whose id matches, which is the just-appended entry at the
        // end, e.g. index 4 once the list has grown to 5.
        for (int i = 0; i < nameList.size(); i++) {
            if (nameList.get(i).getId() == data.getId()) {
                position = i;
            }
        }
        notifyItemInserted(position);
    }


    @Override
    public void onRowMoved(int fromPosition, int toPosition) {

        // Row 0 is the header and cannot be a drop target
        if (toPosition == 0) {
            return;
        }

        // Adjacent swaps shift every entry in between by one. Moving 1 to 3 in [H,A,B,C] gives
        // [H,B,A,C], then [H,B,C,A], which matches what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(nameList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(nameList, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

        LogUtils.debug("FromPostion  " + fromPosition + "  NewPosition  " + toPosition);

    }

    @Override
    public void onRowSelected(MyViewHolder myViewHolder, int position) {
        // The grey highlight stays until onRowClear resets the row to white.
        myViewHolder.itemView.setBackgroundColor(Color.GRAY);
        LogUtils.debug("Selectec row" + position);
        fromPosition = position;
        // The id is captured at drag start because positions change during the move, while the id
        // stays with the dragged entry.
        selectedID = nameList.get(position).getId();

    }

    @Override
    public void onRowClear(MyViewHolder myViewHolder, final int position) {

        myViewHolder.itemView.setBackgroundColor(Color.WHITE);
        LogUtils.debug("clear row" + position);

        // Only a drop below the header that lands somewhere new is reported. Picking up at 2 and
        // dropping at 2 makes no call; 1 to 3 calls onItemClick(1, 3, id).
        toPosition = position;
        if(position > 0 && toPosition != fromPosition){
            onItemClickListener.onItemClick(fromPosition, position, selectedID);
        }

    }

    public void removeItem(int position) {
        // Sends no change notification, so the visible rows update only once the caller notifies
        // the adapter.
        nameList.remove(position);
    }

    public void replaceItem(NameList data) {
        // Every entry with the same id is replaced at its own index, keeping list order; no
        // notification is sent.
        for (int i = 0; i < nameList.size(); i++) {
            if (nameList.get(i).getId() == data.getId()) {
                nameList.remove(i);
                nameList.add(i, data);
            }
        }
    }


    /**
     * Called from onBindViewHolder whenever the final position is bound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * The overloads separate the sources: the options icon and sort label use the view and model
     * form, the add-from-member link uses the empty form, the action button sends the typed name
     * and id, and a finished drag sends positions and the entry id.
     */
    public interface OnItemClickListener {
        void onItemClick(View root, View view, NameList nameListModel, int pos);

        void onItemLongClick(View root, View view, BoardMemberModel boardMemberModel, int pos);

        void onItemClick();

        void onItemClick(View view, String studentName, String studentId);

        void onItemClick(int fromPosition, int toPosition, int selectedId);
    }


    public NameListAdapter(Context context, BoardModel boardModel, List<NameList> nameList, OnShowLastItemListener onShowLastItemListener, final OnItemClickListener onItemClickListener, OnStartDragListener mDragStartListener) {
        this.nameList = nameList;
        this.boardModel = boardModel;
        // Ownership is worked out once, by comparing the stored user's id with the board's user
        // id.
        isOwner = TempStorage.getUserDetailModel().getId() == boardModel.getUserId();
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.mDragStartListener = mDragStartListener;

    }


    public void addItems(List<NameList> data) {
        try {
            // Both branches append data after the current entries. No notification is sent, and an
            // exception such as a null data list is printed and dropped.
            if (!nameList.isEmpty()) {
                nameList.addAll(nameList.size(), data);
            } else {
                nameList.addAll(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearList() {
        nameList.clear();
        notifyDataSetChanged();
    }

    public NameList getItem(int position) {
        try {
            // An index out of range gives null instead of an exception.
            return nameList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    @Override
    public int getItemCount() {
        return nameList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a member row and type 1 the header. Each new holder overwrites the
        // matching field, so those fields always point at the latest holder of that kind.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_namelist, parent, false);
            mvHolder = new MyViewHolder(view);
            return mvHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_namelist_top, parent, false);
            myViewHolderTop = new MyViewHolderTop(view);
            return myViewHolderTop;
        }

    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The header row carries no full name
        if (getItem(position).getFullname() == null) {
            // Type 1 selects the header layout in onCreateViewHolder; any entry with a full name
            // gets type 0.
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // With 10 entries, binding index 9 calls the listener. It fires each time that row is
            // bound, not only once.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, holder, onItemClickListener);
        } else if (holder instanceof MyViewHolderTop) {
            ((MyViewHolderTop) holder).bind(position);
        }


    }

    /**
     * Holds the name and student-id inputs, the add button (textViewAction), the add-from-member
     * link and the sort/done toggle label.
     */
    class MyViewHolderTop extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewSort)
        public TextView textViewSort;
        @BindView(R.id.textViewAction)
        public TextView textViewAction;
        @BindView(R.id.textViewAddFromMember)
        public TextView textViewAddFromMember;
        @BindView(R.id.editTextStudentId)
        public EditText editTextStudentId;
        @BindView(R.id.editTextStudentName)
        public EditText editTextStudentName;

        public View rootView;
        private TextWatcher studentNameWatcher;


        public MyViewHolderTop(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }


        public void bind(final int position) {
            // Sorting is offered only with more than two entries, meaning the header plus at least
            // two members.
            if (nameList.size() > 2) {
                textViewSort.setVisibility(View.VISIBLE);
            } else {
                textViewSort.setVisibility(View.GONE);
            }


            // Removing the previous watcher before adding the new one stops rebinds from stacking
            // watchers on the same field.
            editTextStudentName.removeTextChangedListener(studentNameWatcher);
            studentNameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The add button turns off while the name is blank or only whitespace; the
                    // student id is not checked.
                    if (s.toString().trim().isEmpty()) {
                        textViewAction.setEnabled(false);
                        textViewAction.setClickable(false);
                    } else {
                        textViewAction.setClickable(true);
                        textViewAction.setEnabled(true);
                    }
                }
            };
            editTextStudentName.addTextChangedListener(studentNameWatcher);

            textViewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the raw text, then empties both fields. Clearing the name fires the
                    // watcher, which turns the add button off again.
                    onItemClickListener.onItemClick(view, editTextStudentName.getText().toString(), editTextStudentId.getText().toString());
                    editTextStudentName.setText("");
                    editTextStudentId.setText("");
                }
            });

            textViewAddFromMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick();
                }
            });

            textViewSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label works as a toggle by its shown text. "Sort list" asks the listener
                    // to start sorting. "Done" switches the label back and rebinds every row,
                    // which hides the drag handles again.
                    if (textViewSort.getText().toString().equalsIgnoreCase(context.getString(R.string.sort_list))) {
                        onItemClickListener.onItemClick(view, textViewSort, null, position);
                    } else if (textViewSort.getText().toString().equalsIgnoreCase(context.getString(R.string.diaog_action_done))) {
                        textViewSort.setText(context.getString(R.string.sort_list));
                        notifyDataSetChanged();
                    }
                }
            });


        }
    }

    public void updateBoardModel(int unLinkMemberCount){
        // Rebinding every row lets rows that read the board model show the new count.
        boardModel.setUnLinkMemberCount(unLinkMemberCount);
        notifyDataSetChanged();
    }

    public void setVisibitlyDragIcon(){
        // Setting the label to the done text makes each member bind show its drag handle. This
        // reads the header holder, so a header row must have been created first.
        myViewHolderTop.textViewSort.setText(context.getString(R.string.diaog_action_done));
        notifyDataSetChanged();
    }



    /**
     * Shows one member entry: name, optional student id, linked user's name and avatar, a drag
     * handle and an options icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;

        @BindView(R.id.textViewStudentId)
        public TextView textViewStudentId;

        @BindView(R.id.usernametextView)
        public TextView usernametextView;

        @BindView(R.id.textViewNoMemberLinked)
        public TextView textViewNoMemberLinked;

        @BindView(R.id.imageViewDrag)
        public ImageView imageViewDrag;

        @BindView(R.id.imageViewOptions)
        public ImageView imageViewOptions;

        @BindView(R.id.userImageView)
        public ImageView userImageView;

        @BindView(R.id.linkedLinearLayout)
        public LinearLayout linkedLinearLayout;


        public View viewRoot;


        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
        }


        public void bind(final NameList nameListModel, final int position, RecyclerView.ViewHolder holder, final OnItemClickListener onItemClickListener) {

            // Member binds also set the header's sort label, so it follows the list size even when
            // only member rows are rebound.
            if (nameList.size() > 2 && myViewHolderTop != null) {
                myViewHolderTop.textViewSort.setVisibility(View.VISIBLE);
            } else if (myViewHolderTop != null) {
                myViewHolderTop.textViewSort.setVisibility(View.GONE);
            }

            textViewTitle.setText(nameListModel.getFullname());

            // The board owner sees both icons. Others get the options icon only when connecting is
            // allowed, the board is not linked with a name list, and the entry has no user yet.
            if (boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserId()) {
                imageViewDrag.setVisibility(View.VISIBLE);
                imageViewOptions.setVisibility(View.VISIBLE);
            } else {
                imageViewDrag.setVisibility(View.GONE);
                if (boardModel.isConnectingAllowed() && !boardModel.isLinkedWithNamelist() &&
                        nameListModel.getUser() == null) {
                    imageViewOptions.setVisibility(View.VISIBLE);
                } else {
                    imageViewOptions.setVisibility(View.GONE);
                }
            }

            // This overrides the drag visibility chosen above: the handle shows only while the
            // header label reads done, whoever the viewer is.
            if(myViewHolderTop !=null && myViewHolderTop.textViewSort.getText().toString().equalsIgnoreCase(context.getString(R.string.diaog_action_done))){
                imageViewDrag.setVisibility(View.VISIBLE);
            }else {
                imageViewDrag.setVisibility(View.GONE);
            }


            // A null or empty student id hides the field, so recycled rows never keep an old
            // value.
            if (nameListModel.getStudentId() == null || nameListModel.getStudentId().equalsIgnoreCase("")) {
                textViewStudentId.setVisibility(View.GONE);
            } else {
                textViewStudentId.setVisibility(View.VISIBLE);
                textViewStudentId.setText(nameListModel.getStudentId());
            }

            // A linked entry shows the user's name and avatar; otherwise the "no member linked"
            // text replaces the whole linked block.
            if (nameListModel.getUser() != null) {
                textViewNoMemberLinked.setVisibility(View.GONE);
                linkedLinearLayout.setVisibility(View.VISIBLE);
                usernametextView.setText(nameListModel.getUser().getFullName());
                Glide.with(context)
                        .asBitmap()
                        .load(nameListModel.getUser().getProfileImageThumbnail())
                        .placeholder(R.drawable.user_default_profile_pic)
                        .centerCrop()
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(userImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wrapping the decoded bitmap in a circular RoundedBitmapDrawable
                                // draws the avatar as a circle; the placeholder and error images
                                // are applied without this step.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                userImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                textViewNoMemberLinked.setVisibility(View.VISIBLE);
                linkedLinearLayout.setVisibility(View.GONE);
            }


            imageViewDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A press on the handle starts a drag only with more than two entries.
                    // Returning false leaves the touch event to other handlers.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && nameList.size()>2) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

            imageViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time and is passed along with the
                    // row root and the tapped icon.
                    onItemClickListener.onItemClick(viewRoot, imageViewOptions, nameListModel, position);
                }
            });
        }
    }


}
