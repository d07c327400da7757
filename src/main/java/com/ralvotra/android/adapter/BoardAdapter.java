/*
 * Backs an AdapterView of a user's boards. For non-archived lists, it appends one add-board cell
 * while the board count is below AppConstants.getBoardLimit(). getView shows each board's name and
 * private icon and wires the add and edit buttons. Dialog helpers gather a board name and call the
 * REST service. On success, archive, unarchive and delete remove the board at the captured
 * position, notify the adapter and record a screen view; unarchive and delete also post a
 * BoardEvent on the default EventBus. Each network call checks connectivity first and shows a
 * toast when offline.
 */
package com.ralvotra.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.constants.Connectivity;
import com.ralvotra.android.eventbus.BoardEvent;
import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.Response.CommonResponse;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.EditClass;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class BoardAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so adds and removals here change the
	 * caller's list too.
	 */
	private ArrayList<BoardModel> boardModels = new ArrayList<>();
	private LayoutInflater inflater;
	/**
	 * A single holder reference reassigned on each getView call; it points only at the holder of
	 * the row being bound at that moment.
	 */
	private ViewHolder holder;
	private Context context;
	/**
	 * When true, no add cell is added, and the edit dialog's archive button calls un_archive_board
	 * with a move-to-profile label.
	 */
	private boolean isArchivedBoard;
	public BoardAdapter(Context context, ArrayList<BoardModel> board_list, boolean isArchivedBoard) {
		this.isArchivedBoard=isArchivedBoard;
		this.context = context;
		this.boardModels = board_list;
		Log.i("BOARD_ADAPTER",""+boardModels.size());
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Example with a limit of 10: 9 boards give a count of 10, with position 9 as the add
		// cell, while 10 or more boards give exactly the board count. Archived lists never get the
		// extra cell.
		if(isArchivedBoard)
			return boardModels.size();
		else{
			if(boardModels.size()>AppConstants.getBoardLimit()-1)
				return boardModels.size();
			else
				return boardModels.size() + 1;
		}
	}

	/**
	 * Valid only for board positions. The add cell's position equals the list size and would
	 * throw, so callers check against the size first, as getView does.
	 */
	@Override
	public BoardModel getItem(int position) {
		return boardModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void AddBoardItem(BoardModel model){
		boardModels.add(model);
        notifyDataSetChanged();
	}

	/**
	 * Copies only name, archived and private onto the existing model, so its other fields and
	 * identity are kept, then refreshes the views.
	 */
	public void UpdateBoardItem(int position,BoardModel model){
		boardModels.get(position).setName(model.getName());
		boardModels.get(position).setArchived(model.isArchived());
        boardModels.get(position).setPrivate(model.isPrivate());
		notifyDataSetChanged();
		notifyDataSetInvalidated();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates the row and looks up its child views only for a new row. Recycled rows reuse
		// the holder stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the root element's layout_ attributes are not resolved against
			// the AdapterView.
			convertView = inflater.inflate(R.layout.board_button, null);
			holder.text_board_name = (TextView) convertView.findViewById(R.id.txt_board_name);
			holder.text_nomber_of_posts = (TextView) convertView.findViewById(R.id.txt_board_posts);
			holder.text_number_of_followers = (TextView) convertView.findViewById(R.id.txt_board_followers);
			holder.text_button_add_board = (TextView) convertView.findViewById(R.id.btn_add_board);
            holder.image_private_board = (ImageView) convertView.findViewById(R.id.private_board);
			holder.image_button_edit = (ImageView) convertView.findViewById(R.id.edit_board);
			holder.layout_button_add_board = convertView.findViewById(R.id.layout_board_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position equal to the list size is the add cell, which exists only when getCount added
		// one. That cell shows the add layout and leaves the other views as the recycled row had
		// them.
		if (position == boardModels.size()) {
			holder.layout_button_add_board.setVisibility(View.VISIBLE);
		} else {
			holder.text_board_name.setText(boardModels.get(position).getName());
			holder.layout_button_add_board.setVisibility(View.GONE);
			if (boardModels.get(position).isPrivate())
				holder.image_private_board.setVisibility(View.VISIBLE);
			else
				holder.image_private_board.setVisibility(View.GONE);
		}

		// The trailing add-board row has no model behind it
		final BoardModel boardModel = position < boardModels.size() ? getItem(position) : null;
		// Listeners are reset on every getView, so a recycled view acts for its current position.
		holder.text_button_add_board.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open_create_board_dialoge();
			}
		});

		holder.image_button_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				EditClass.openActivity(context,boardModel);
            }
        });
		return convertView;
	}

	class ViewHolder {
		TextView text_board_name, text_nomber_of_posts, text_number_of_followers, text_button_add_board;
		View layout_button_add_board;
		ImageView image_button_edit, image_private_board;

	}

	private void open_create_board_dialoge() {

		// Themed through a ContextThemeWrapper around the adapter's context. Since it is not
		// cancelable, back and outside taps do nothing and only the buttons close it.
		final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.AppTheme_TranslucentActionBar));
		// requestFeature must run before setContentView; Android throws if the order is reversed.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.add_board);



		final EditText board_edit_name = (EditText) dialog.findViewById(R.id.add_dialoge_edit_board_name);
		final SwitchCompat toggle_private = (SwitchCompat) dialog.findViewById(R.id.Add_dialoge_toggle_private);
		final TextView header = (TextView) dialog.findViewById(R.id.add_dialoge_board_header);
		header.setText(R.string.text_board_add);
		View layout_button = dialog.findViewById(R.id.add_dialoge_edit_board);
		// The same layout serves the edit dialog, which shows this add_dialoge_edit_board section;
		// adding hides it.
		layout_button.setVisibility(View.GONE);
		TextView addButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_ADD);
		TextView cancelButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_cancel);
		addButton.setText(context.getString(R.string.add));

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check uses the trimmed text, so whitespace-only input gets a toast and the
				// dialog stays open.
				if (board_edit_name.getText().toString().trim().equals("")) {
					DialogFactory.showToast(context, context.getString(R.string.request_board_name));
				} else {
					// The dialog closes before the request. The name and private switch are read
					// at the moment of the tap.
					dialog.dismiss();
					create_board_service(board_edit_name.getText().toString(),toggle_private.isChecked());
				}
			}
		});
		dialog.show();
	}

	/**
	 * Pre-fills the name and private switch from the list entry at position, while the archive,
	 * delete and OK actions also use that position, so boardModel and position must refer to the
	 * same board.
	 */
	private void open_update_board_dialoge(final BoardModel boardModel, final int position) {

		final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.AppTheme_TranslucentActionBar));
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.add_board);


		final EditText board_edit_name = (EditText) dialog.findViewById(R.id.add_dialoge_edit_board_name);
		final SwitchCompat toggle_private = (SwitchCompat) dialog.findViewById(R.id.Add_dialoge_toggle_private);
		board_edit_name.setText(boardModels.get(position).getName());
		final TextView header = (TextView) dialog.findViewById(R.id.add_dialoge_board_header);
		header.setText(R.string.text_board_edit);
		toggle_private.setChecked(boardModels.get(position).isPrivate());
		View layout_button = dialog.findViewById(R.id.add_dialoge_edit_board);
		layout_button.setVisibility(View.VISIBLE);
		final TextView addButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_ADD);
		TextView cancelButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_cancel);
		Button btn_delete_board = (Button) dialog.findViewById(R.id.add_dialoge_button_delete);
		Button btn_archived_board = (Button) dialog.findViewById(R.id.add_dialoge_button_archive);
		// In an archived list, this button reads as moving back to the profile and unarchives
		// instead of archiving.
		if(isArchivedBoard)
			btn_archived_board.setText(context.getString(R.string.move_to_profile));
		btn_archived_board.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(isArchivedBoard)
				un_archive_board(boardModel, position, board_edit_name.getText().toString().trim());
				else
					archive_board(position,board_edit_name.getText().toString().trim());

			}
		});
		btn_delete_board.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delete_board_service(position);
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		addButton.setText(context.getString(R.string.ok));

		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same non-empty trimmed-name check as the add dialog. The trimmed name, the
				// list's archived mode and the switch state are passed to update_board_service.
				if (board_edit_name.getText().toString().trim().equals("")) {
					DialogFactory.showToast(context, context.getString(R.string.request_board_name));
				} else {
					dialog.dismiss();
					update_board_service(boardModel, position, board_edit_name.getText().toString().trim(), isArchivedBoard, toggle_private.isChecked());
				}
			}
		});
		dialog.show();
	}
	/**
	 * Sends the archive request for the board at position with the given name. boardModels.get
	 * runs before the connectivity check, so position must be a board index even when offline.
	 */
	private void archive_board(final int position, String newBoardName) {
		Integer boardId = boardModels.get(position).getId();
		final Integer userId = TempStorage.getUserId();

		final String authToken = TempStorage.getAuthToken();
		final CreateBoardRequest request = new CreateBoardRequest(newBoardName,userId,true,false);

		if(Connectivity.isConnected(context)) {


			// Call the Restful API

			final Call<CommonResponse> call = RestServiceFactory.createService().archiveBoard(boardId, request);

			call.enqueue(new RestFulCallback<CommonResponse>() {
				@Override
				public void onFailure(final String messege) {

					// A failed request only shows the message as a toast; the list is left
					// unchanged.
					DialogFactory.showToast(context, messege);

				}

				@Override
				public void onSuccess(final Response<CommonResponse> response) {

					final CommonResponse commonResponse = response.body();
					// Removes by the position captured when the request began, which assumes the
					// list was not shortened or reordered while the request was pending. No
					// BoardEvent is posted for archiving.
					boardModels.remove(position);
					notifyDataSetChanged();

					// Records a screen view through the handler returned by getmCleaverTapHandler,
					// using the archive and board-action strings.
					RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_archive),context.getString(R.string.cleavertap_boardAction),context.getString(R.string.cleavartap_type));
				}
			});
		}else{
			DialogFactory.showToast(context, context.getString(R.string.alert_connectivity_check));
		}

	}


	/**
	 * Unlike archive_board, the board id comes from the passed model rather than the list, though
	 * removal on success still uses position.
	 */
	private void un_archive_board(BoardModel boardModel, final int position, String newBoardName) {
		Integer boardId = boardModel.getId();
		final Integer userId = TempStorage.getUserId();
		final String authToken = TempStorage.getAuthToken();
		final CreateBoardRequest request = new CreateBoardRequest(newBoardName,userId,true,false);

		if(Connectivity.isConnected(context)) {


			// Call the Restful API

			final Call<CommonResponse> call = RestServiceFactory.createService().unArchiveBoard(boardId, request);

			call.enqueue(new RestFulCallback<CommonResponse>() {
				@Override
				public void onFailure(final String messege) {

					DialogFactory.showToast(context, messege);

				}

				@Override
				public void onSuccess(final Response<CommonResponse> response) {

					boardModels.remove(position);
					notifyDataSetChanged();
					// Posting on the default bus notifies every BoardEvent subscriber that a board
					// moved back from the archive.
					EventBus.getDefault().post(new BoardEvent());
					RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_unarchive),context.getString(R.string.cleavertap_boardAction),context.getString(R.string.cleavartap_type));

				}
			});
		}else{
			DialogFactory.showToast(context, context.getString(R.string.alert_connectivity_check));
		}

	}

	/**
	 * Deletes the board at position for the current user. On success it also updates the stored
	 * user details.
	 */
	private void delete_board_service(final int position) {

		Integer boardId = boardModels.get(position).getId();
		final Integer userId = TempStorage.getUserId();
		final String authToken = TempStorage.getAuthToken();

		if(Connectivity.isConnected(context)) {


			// Call the Restful API

			final Call<ResponseModel<UserDetailModel>> call = RestServiceFactory.createService().deleteBoard(userId,boardId);

			// This callback's onResponse receives the ResponseModel as its third argument, which
			// is read as response.data below.
			call.enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
				@Override
				public void onFailure(final Call<ResponseModel<UserDetailModel>> call, final String message) {

					DialogFactory.showToast(context, message);

				}

				@Override
				public void onResponse(final Call<ResponseModel<UserDetailModel>> call, final Response<ResponseModel<UserDetailModel>> restResponse, final ResponseModel<UserDetailModel> response) {

					boardModels.remove(position);
					notifyDataSetChanged();
					// Reads the stored UserDetailModel, copies consumedSpace from the response
					// into it and writes it back, so later readers of TempStorage see the new
					// value.
					final UserDetailModel userDetailModel = TempStorage.getUserDetailModel();
					userDetailModel.consumedSpace = response.data.consumedSpace;
					TempStorage.setUserDetailModel(userDetailModel);
					EventBus.getDefault().post(new BoardEvent());
					RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.delete),context.getString(R.string.cleavertap_boardAction),context.getString(R.string.cleavartap_type));
				}
			});

		}else{

			DialogFactory.showToast(context, context.getString(R.string.alert_connectivity_check));
			// When offline, a BoardEvent is still posted after the toast, so subscribers are
			// notified even though nothing was deleted.
			EventBus.getDefault().post(new BoardEvent());
		}

	}



	private void create_board_service(String newBoardName,boolean isPrivate) {
	}


	private void update_board_service(BoardModel boardModel, final int position, String newBoardName, final boolean acrchived, boolean isPrivate) {
	}

}
