/*
 * Shows a board's name list in a RecyclerView and lets the board owner, admins and permitted
 * members change it through REST calls. A full load runs when the fragment becomes visible, after
 * an add-member result or after a CSV-upload event. hitApiToGetFollower rebuilds the adapter rows,
 * and owners and admins get an extra leading row. hitApiForMemberInfo refreshes the counts kept on
 * the shared boardModel. Row actions reach the fragment through adapter callbacks and open popups
 * or dialogs, each ending in a Retrofit call whose success handler updates the adapter and
 * broadcasts count changes through EventBroadcastHelper. EventBus subscribers pass unlinked-member
 * count changes back into the adapter, and the fragment needs a BoardModel in its arguments before
 * onCreateView runs.
 */
package com.ralvotra.android.view.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.NameListAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.ItemMoveCallback;
import com.ralvotra.android.helper.OnStartDragListener;
import com.ralvotra.android.rest.RequestModel.AddStudentRequest;
import com.ralvotra.android.rest.RequestModel.LinkUnlinkRequest;
import com.ralvotra.android.rest.RequestModel.SortNameListRequest;
import com.ralvotra.android.rest.Response.BoardBasicData;
import com.ralvotra.android.rest.Response.NameList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.AddMemberFromListActivity;
import com.ralvotra.android.view.activity.CSVHeaderSelectActivity;
import com.ralvotra.android.view.activity.LinkMemberActivity;
import com.ralvotra.android.view.activity.MyuWebActivity;
import com.ralvotra.android.view.activity.PreviewSelectionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is the adapter's click listener, last-item listener and drag starter, so the
 * adapter constructor receives this three times and every row action returns through the
 * onItemClick overloads or onStartDrag.
 */
public class NameListFragment extends Fragment implements NameListAdapter.OnItemClickListener, NameListAdapter.OnShowLastItemListener, OnStartDragListener {
	/**
	 * ADD_MEMBER and LINK_MEMBER are the two request codes onActivityResult handles separately;
	 * the preview and CSV screens use the literal codes 101 and 103 instead.
	 */
	private static final int ADD_MEMBER = 105;
	private static final int LINK_MEMBER = 102;
	@BindView(R.id.imageViewEmptyLayoutImage)
	public ImageView imageViewEmptyLayoutImage;
	@BindView(R.id.textViewEmptyLayoutText)
	public TextView textViewEmptyLayoutText;
	@BindView(R.id.progressBarContent)
	public ProgressBar progressBarContent;
	@BindView(R.id.recyclerViewUsers)
	public RecyclerView recyclerViewUsers;
	@BindView(R.id.layoutNoData)
	public View layoutNoData;
	@BindView(R.id.textViewStudentLink)
	public TextView textViewStudentLink;
	private View viewRoot;
	private Context context;
	private Activity activity;
	private NameListAdapter nameListAdapter;
	/**
	 * This list is handed to the adapter constructor, and the adapter's clearList and addItems
	 * calls change the rows the RecyclerView shows.
	 */
	private List<NameList> nameList = new ArrayList<>();
	/**
	 * Read from the fragment arguments and shared with the adapter; success handlers change its
	 * flags and counts, so later permission checks and header choices see the updated state.
	 */
	private BoardModel boardModel;
	private int pageCount;
	/**
	 * Snapshot of the unlinked-member count taken once in onCreateView; later count changes go to
	 * the adapter through updateBoardModel instead.
	 */
	int unlinkmemberCount;
	boolean isFirstTime = true;
	private ItemTouchHelper mItemTouchHelper;

	/**
	 * With limit 20, every full reload first resets totalCount to limit + 1 = 21 and pageCount to
	 * 0.
	 */
	private int limit = 20;
	private int totalCount = limit + 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewRoot = inflater.inflate(R.layout.fragment_namelist, container, false);
		ButterKnife.bind(this, viewRoot);
		// Registration happens here and unregistration in onDestroyView, so the @Subscribe methods
		// only receive events while the view exists.
		GlobalBus.getBus().register(this);
		if (getArguments() != null) {
			// Callers must put a BoardModel under "board_model_object". Without arguments
			// boardModel stays null and the next line throws a NullPointerException.
			boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
		}
		unlinkmemberCount = boardModel.getUnLinkMemberCount();
		return viewRoot;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GlobalBus.getBus().unregister(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context is assigned only here, and setUserVisibleHint skips loading while context is
		// null, so no request starts before the views are bound.
		context = getActivity();
		activity = getActivity();
		int userId = TempStorage.getUserDetailModel().getId();
		int boardId = boardModel.getUserId();
		textViewEmptyLayoutText.setText(R.string.no_record_found);
		imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);
		recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
		recyclerViewUsers.setHasFixedSize(false);
		nameListAdapter = new NameListAdapter(context, boardModel, nameList, this, this,
				this);
		recyclerViewUsers.setAdapter(nameListAdapter);
		// The ItemMoveCallback wraps the adapter so drag gestures move its rows. The helper is
		// kept in mItemTouchHelper because onStartDrag needs it later.
		ItemMoveCallback callback = new ItemMoveCallback(nameListAdapter);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(recyclerViewUsers);
		recyclerViewUsers.setAdapter(nameListAdapter);
		// A visibility hint set before this point was ignored because context was still null;
		// calling setUserVisibleHint(true) again runs the first load now that the views are ready.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void onItemClick(View parent, View view, NameList nameList, int position) {
		// Each case is chosen by the id of the clicked child view: the options icon opens the row
		// popup, and the sort label opens the sort chooser.
		switch (view.getId()) {
			case R.id.imageViewOptions:
				showPopUpWindowOption(view, nameList, position);
				break;
			case R.id.textViewSort:
				final List<String> items = new ArrayList<>();
				items.add(getString(R.string.sort_atoz));
				items.add(getString(R.string.sort_zta));
				items.add(getString(R.string.manualsort));
				DialogUtils.showBasicList(context, context.getString(R.string.chooseyouroption), items, new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
						// The choice is made by comparing the chosen label with the string
						// resources, not by index, so the three items above must keep their texts.
						String strText = items.get(position);
						if (context.getString(R.string.sort_zta).equals(strText)) {
							hitApiSortAToZ("z-a");
							dialog.dismiss();
						} else if (context.getString(R.string.sort_atoz).equals(strText)) {
							hitApiSortAToZ("a-z");
							dialog.dismiss();
						} else if (context.getString(R.string.manualsort).equals(strText)) {
							// Manual sort only shows the drag handles and leaves the dialog open.
							// The new order is sent later through onItemClick(int, int, int) after
							// a drag ends.
							nameListAdapter.setVisibitlyDragIcon();
						}
					}
				});

		}
	}

	/**
	 * Asks the server to sort the whole name list by name and replaces the adapter rows with the
	 * returned order; the type string is "a-z" or "z-a".
	 */
	private void hitApiSortAToZ(String type) {

		RestServiceFactory.createService().sortnameListAToZ(boardModel.getId(), type).enqueue(new RestCallBack<ResponseModel<List<NameList>>>() {
			@Override
			public void onFailure(Call<ResponseModel<List<NameList>>> call, String message) {
				ToastUtils.show(context, message);
			}

			@Override
			public void onResponse(Call<ResponseModel<List<NameList>>> call, Response<ResponseModel<List<NameList>>> restResponse, ResponseModel<List<NameList>> response) {
				if (RestCallBack.isSuccessFull(response)) {
					// The list is cleared and rebuilt rather than merged. The owner or admin
					// leading row goes back first so it stays at position 0 above the sorted
					// names.
					nameListAdapter.clearList();
					if ((boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) || boardModel.isAdmin()) {
						List<NameList> adminPosList = new ArrayList<>();
						NameList allowNameListPost = new NameList(1);
						adminPosList.add(allowNameListPost);
						nameListAdapter.addItems(adminPosList);
					}
					nameListAdapter.addItems(response.data);
					nameListAdapter.notifyDataSetChanged();
				}
			}
		});
	}


	/**
	 * Builds a three-option popup for one row. Which options show depends on whether the current
	 * user owns the board or may connect.
	 */
	private void showPopUpWindowOption(View view, final NameList nameList, final int position) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);

		TextView textViewOption1 = (TextView) popupView.findViewById(R.id.textViewOption1);
		TextView textViewOption2 = (TextView) popupView.findViewById(R.id.textViewOption2);
		TextView textViewOption3 = (TextView) popupView.findViewById(R.id.textViewOption3);
		// The owner sees edit, remove and link/unlink. A non-owner with connecting allowed sees
		// only option 3. In any other case the layout's own visibility stays in place.
		if (boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
			textViewOption2.setVisibility(View.VISIBLE);
			textViewOption1.setVisibility(View.VISIBLE);
			textViewOption3.setVisibility(View.VISIBLE);
		} else if (boardModel.isConnectingAllowed()) {
			textViewOption2.setVisibility(View.GONE);
			textViewOption1.setVisibility(View.GONE);
			textViewOption3.setVisibility(View.VISIBLE);
		}

		// The popup is created focusable, so it takes input until it is dismissed.
		final PopupWindow popupWindow = new PopupWindow(popupView,
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, true);

		// A background drawable is set so touches outside the popup can dismiss it. The
		// transparent color keeps the layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		textViewOption2.setText(getString(R.string.remove_student));
		textViewOption2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				popupWindow.dismiss();

				DialogUtils.showOptionsDialogWithoutTitle(context, getString(R.string.remove_student_popup), getString(R.string.proceed), getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Removal runs only after the user confirms. The position captured when
						// the popup opened is passed on for the adapter removal.
						hitApiToDeleteStudent(nameList, position);
						dialog.dismiss();
					}
				}, new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				});
			}
		});

		textViewOption1.setText(getString(R.string.edit_studentname));
		textViewOption1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				dialogEditStudentName(nameList);
			}
		});

		// A row with a linked user offers unlink, and a row without one offers link. The click
		// handler below follows the same test.
		if (nameList.getUser() != null) {
			textViewOption3.setText(getString(R.string.unlink_member));
		} else {
			textViewOption3.setText(getString(R.string.link_member));
		}

		textViewOption3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();

				// A non-owner who may connect always links themselves to this row, whatever its
				// label says. The spinner stays up until the link request ends.
				if ((boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserId()) &&
						boardModel.isConnectingAllowed()) {
					progressBarContent.setVisibility(View.VISIBLE);
					hitApitoLinkStudent(nameList.getId());
					return;
				}

				// The owner clicking a linked row unlinks it directly. Otherwise
				// LinkMemberActivity picks a member, and its result comes back under LINK_MEMBER.
				if (nameList.getUser() != null) {
					progressBarContent.setVisibility(View.VISIBLE);
					hitApiToLinkUnlink(nameList);
					return;
				}
				Intent intent = new Intent(context, LinkMemberActivity.class);
				intent.putExtra("boardId", boardModel.getId());
				intent.putExtra("namelist", nameList);
				startActivityForResult(intent, LINK_MEMBER);

			}
		});
		// The popup opens at the clicked icon's on-screen top-left corner. NO_GRAVITY makes the
		// two coordinates absolute.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
	}


	/**
	 * Links the current user to the given name-list row. On success the row is replaced with the
	 * server's copy.
	 */
	private void hitApitoLinkStudent(int nameListId) {
		RestServiceFactory.createService().linkStudent(nameListId).enqueue(new RestCallBack<ResponseModel<NameList>>() {
			@Override
			public void onFailure(Call<ResponseModel<NameList>> call, String message) {
				progressBarContent.setVisibility(View.GONE);
				ToastUtils.show(context, message);
			}

			@Override
			public void onResponse(Call<ResponseModel<NameList>> call, Response<ResponseModel<NameList>> restResponse, ResponseModel<NameList> response) {
				progressBarContent.setVisibility(View.GONE);
				if (RestCallBack.isSuccessFull(response)) {
					// One fewer unlinked member is broadcast. Setting connectingAllowed false and
					// linkedWithNamelist true makes the popup branch and the header text in
					// hitApiToGetFollower treat this user as linked from now on.
					EventBroadcastHelper.sendRemoveMemberNameListCount(1);
					boardModel.setConnectingAllowed(false);
					boardModel.setLinkedWithNamelist(true);
					nameListAdapter.replaceItem(response.data);
					nameListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Opens an edit dialog prefilled with the row's name and student id. The submit callback
	 * checks the name, then sends both fields to hitApiToEditName.
	 */
	private void dialogEditStudentName(final NameList nameList) {

		MaterialDialog dialog = DialogUtils.showEditInfoDialogNamelist(context, getString(R.string.edit_studentname), context.getString(R.string.submit), new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				EditText editText = (EditText) dialog.findViewById(R.id.editText);
				EditText editTextstudentid = (EditText) dialog.findViewById(R.id.editTextstudentid);
				// A name that is only whitespace is rejected with a toast. An accepted name is
				// sent untrimmed, and the student id may be empty.
				if (editText.getText().toString().trim().isEmpty()) {
					ToastUtils.show(context, getString(R.string.please_enter_student_name));
					return;
				}
				progressBarContent.setVisibility(View.VISIBLE);
				hitApiToEditName(editText.getText().toString(), boardModel.getId(), nameList.getId(), editTextstudentid.getText().toString());
			}
		});
		// The fields are filled after the dialog is built, so the same two ids must exist in the
		// dialog layout that DialogUtils inflates.
		EditText editText = (EditText) dialog.findViewById(R.id.editText);
		EditText editTextstudentid = (EditText) dialog.findViewById(R.id.editTextstudentid);
		editText.setText(nameList.getFullname());
		// The student id is copied only when non-empty. getStudentId must not return null here, or
		// isEmpty throws.
		if (!nameList.getStudentId().isEmpty()) {
			editTextstudentid.setText(nameList.getStudentId());
		}
	}

	/**
	 * Sends the edited name and student id for one row. On success the adapter row is replaced by
	 * the returned NameList.
	 */
	private void hitApiToEditName(String name, int boardId, int nameListId, String studentId) {
		AddStudentRequest addStudentRequest = new AddStudentRequest(boardId, name, studentId);
		RestServiceFactory.createService().editStudentName(nameListId, addStudentRequest).enqueue(new RestCallBack<ResponseModel<NameList>>() {
			@Override
			public void onFailure(Call<ResponseModel<NameList>> call, String message) {
				progressBarContent.setVisibility(View.GONE);
				ToastUtils.show(context, message);
			}

			@Override
			public void onResponse(Call<ResponseModel<NameList>> call, Response<ResponseModel<NameList>> restResponse, ResponseModel<NameList> response) {
				progressBarContent.setVisibility(View.GONE);
				if (RestCallBack.isSuccessFull(response)) {
					nameListAdapter.replaceItem(response.data);
					nameListAdapter.notifyDataSetChanged();
				}
			}
		});
	}


	/**
	 * Unlinks the user from a linked row using an empty LinkUnlinkRequest. The returned row
	 * replaces the old one.
	 */
	private void hitApiToLinkUnlink(final NameList nameListModel) {
		LinkUnlinkRequest linkUnlinkRequest = new LinkUnlinkRequest();
		RestServiceFactory.createService().linkUnlink(nameListModel.getId(),linkUnlinkRequest).enqueue(new RestCallBack<ResponseModel<NameList>>() {
			@Override
			public void onFailure(Call<ResponseModel<NameList>> call, String message) {
				ToastUtils.show(context, message);
				progressBarContent.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Call<ResponseModel<NameList>> call, Response<ResponseModel<NameList>> restResponse, ResponseModel<NameList> response) {
				progressBarContent.setVisibility(View.GONE);
				if (RestCallBack.isSuccessFull(response)) {
					// After an unlink the member is free again, so the adapter's unlinked-member
					// count goes up by one before the row is redrawn.
					addMemberNameListCount();
					nameListAdapter.replaceItem(response.data);
					nameListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Deletes one row on the server and removes it from the adapter at the position captured when
	 * its popup opened.
	 */
	private void hitApiToDeleteStudent(final NameList nameListModel, final int poition) {

		RestServiceFactory.createService().deleteStudent(nameListModel.getId()).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
			@Override
			public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
				ToastUtils.show(context, message);
			}

			@Override
			public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> response) {

				if (RestCallBack.isSuccessFull(response)) {
					// The name-list count drops by one. If the deleted row had a linked user, that
					// user counts as unlinked again, which adds one to the unlinked count.
					EventBroadcastHelper.sendRemoveNameListCount(1);
					if (nameListModel.getUser() != null) {
						addMemberNameListCount();
					}
					nameListAdapter.removeItem(poition);
					nameListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onShowLastItem() {

	}

	/**
	 * Called when the user adds a name by hand from the adapter's input row.
	 */
	@Override
	public void onItemClick(View view, String studentName, String studentid) {

		// The add runs only when the name is non-empty and manual entry is not disabled for the
		// board. An empty name also reaches the else branch and shows the same toast.
		if (!studentName.isEmpty() && !boardModel.isDisableNameListFromManual()) {
			progressBarContent.setVisibility(View.VISIBLE);
			hitApitoAddStudent(studentName, studentid);
		} else {
			ToastUtils.show(context, getString(R.string.your_institute_disable_this_feature));
		}
	}

	/**
	 * Opens the add-names menu: institution directory, member list with its unlinked count, or CSV
	 * import.
	 */
	@Override
	public void onItemClick() {

		final List<String> items = new ArrayList<>();
		items.add(context.getString(R.string.add_user_institutional));
		// The label for the member-list entry embeds the formatted unlinked count, so the
		// selection test below rebuilds the same text from the current count to recognize it.
		items.add(context.getString(R.string.add_from_member_list) + "(" + AppConstants.formatNumber(context, boardModel.getUnLinkMemberCount()) + ")");
		items.add(getString(R.string.import_name_from_csv));

		DialogUtils.showBasicListLeft(context, context.getString(R.string.action_popup), items, new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
				String strText = items.get(position);
				if (context.getString(R.string.add_user_institutional).equals(strText)) {

					// The directory option needs a prime university. Otherwise a dialog offers a
					// learn-more page in MyuWebActivity, and nothing is opened.
					if (!TempStorage.getUserDetailModel().getUniversity().isPrime()) {

						dialog.dismiss();
						DialogUtils.showBasicwithTwoButton(context, getString(R.string.avalibale_on_myu_prime), getString(R.string.block_by_admin_prime_univercity),
								getString(R.string.learn_more), getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								startActivity(new Intent(context, MyuWebActivity.class).putExtra("HEADER", getResources().getString(R.string.ads_part_text)));
							}
						});
						return;
					}

					// Even at a prime university, the board can turn off the directory source.
					// That check runs second, so non-prime users see the prime dialog rather than
					// this toast.
					if (boardModel.isDisableNameListFromInstitutionDirectory()) {
						dialog.dismiss();
						ToastUtils.show(context, getString(R.string.your_institute_disable_this_feature));
						return;
					}

					Intent intent = new Intent(context, PreviewSelectionActivity.class);
					intent.putExtra("boardID", boardModel.getId());
					startActivityForResult(intent, 101);
					dialog.dismiss();
				} else if ((context.getString(R.string.add_from_member_list) + "(" + AppConstants.formatNumber(context, boardModel.getUnLinkMemberCount()) + ")").equals(strText)) {

					if (boardModel.isDisableNameListFromMember()) {
						dialog.dismiss();
						ToastUtils.show(context, getString(R.string.your_institute_disable_this_feature));
						return;
					}
					Intent intent = new Intent(context, AddMemberFromListActivity.class);
					intent.putExtra("boardId", boardModel.getId());
					startActivityForResult(intent, ADD_MEMBER);
					dialog.dismiss();
				} else if (context.getString(R.string.import_name_from_csv).equals(strText)) {


					// CSV import is controlled by the manual-entry flag, not by a separate CSV
					// flag.
					if (boardModel.isDisableNameListFromManual()) {
						dialog.dismiss();
						ToastUtils.show(context, getString(R.string.your_institute_disable_this_feature));
						return;
					}

					Intent intent = new Intent(context, CSVHeaderSelectActivity.class);
					intent.putExtra("boardID", boardModel.getId());
					startActivityForResult(intent, 103);
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Canceled results change nothing. Every RESULT_OK result refreshes the counts through
		// hitApiForMemberInfo, including those with codes 101 and 103.
		if (resultCode == Activity.RESULT_OK) {

			// Adding members can change many rows, so the list reloads from the first page.
			if (requestCode == ADD_MEMBER) {
				totalCount = limit + 1;
				pageCount = 0;
				progressBarContent.setVisibility(View.VISIBLE);
				hitApiToGetFollower();

			} else if (requestCode == LINK_MEMBER) {
				// A link made in LinkMemberActivity returns the updated row under "namelistModel".
				// It replaces the old row in place without a reload, and one fewer unlinked member
				// is broadcast.
				EventBroadcastHelper.sendRemoveMemberNameListCount(1);
				nameListAdapter.replaceItem((NameList) data.getSerializableExtra("namelistModel"));
				nameListAdapter.notifyDataSetChanged();
			}
			hitApiForMemberInfo();
		}
	}

	/**
	 * Fetches only the listed count fields for the board, broadcasts them and stores the unlinked
	 * and name-list counts on boardModel.
	 */
	private void hitApiForMemberInfo() {

		RestServiceFactory.createService().boardBasicData(boardModel.getId(),
				"joinBoardCount,nameListCount,unLinkMemberCount").enqueue(new RestCallBack<ResponseModel<BoardBasicData>>() {
			@Override
			public void onFailure(Call<ResponseModel<BoardBasicData>> call, String message) {
				ToastUtils.show(context, message);
			}

			@Override
			public void onResponse(Call<ResponseModel<BoardBasicData>> call, Response<ResponseModel<BoardBasicData>> restResponse, ResponseModel<BoardBasicData> response) {
				if (RestCallBack.isSuccessFull(response)) {
					if (response.data != null) {
						// A null data field leaves the stored counts unchanged. The broadcasts go
						// out before boardModel is updated.
						EventBroadcastHelper.sendRemoveMemberNameListCount(response.data.nameListCount);
						EventBroadcastHelper.sendRemoveMemberCount(response.data.joinBoardCount);
						boardModel.setUnLinkMemberCount(response.data.unLinkMemberCount);
						boardModel.setNameListCount(response.data.nameListCount);
					}
				}
			}
		});
	}

	/**
	 * Called by the adapter when a drag ends. It sends the old and new positions and the moved
	 * row's id.
	 */
	@Override
	public void onItemClick(int fromPosition, int newPosition, int selectedID) {
		progressBarContent.setVisibility(View.VISIBLE);
		hitApiToSortOrder(fromPosition, newPosition, selectedID);

	}

	private void hitApiToSortOrder(int fromPosition, int newPosition, int selectedID) {
		SortNameListRequest sortNameListRequest = new SortNameListRequest(fromPosition, newPosition);
		RestServiceFactory.createService().sortNameList(selectedID, sortNameListRequest).enqueue(new RestCallBack<ResponseModel<List<NameList>>>() {
			@Override
			public void onFailure(Call<ResponseModel<List<NameList>>> call, String message) {
				ToastUtils.show(context, message);
				progressBarContent.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Call<ResponseModel<List<NameList>>> call, Response<ResponseModel<List<NameList>>> restResponse, ResponseModel<List<NameList>> response) {
				progressBarContent.setVisibility(View.GONE);
				if (RestCallBack.isSuccessFull(response)) {
					// An empty or null sorted list leaves the current rows as they are rather than
					// clearing them.
					if (response.data == null || response.data.size() <= 0) {
						return;
					}
					nameListAdapter.clearList();
					// The leading row is added back for the owner or an admin, as in the other
					// rebuild paths, so those users keep it after a reorder.
					if ((boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) || boardModel.isAdmin()) {
						List<NameList> adminPosList = new ArrayList<>();
						NameList allowNameListPost = new NameList(1);
						adminPosList.add(allowNameListPost);
						nameListAdapter.addItems(adminPosList);
					}
					nameListAdapter.addItems(response.data);
					nameListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Creates one name-list entry for the board. The returned row is appended to the adapter on
	 * success.
	 */
	private void hitApitoAddStudent(String studentName, String studentid) {
		AddStudentRequest addStudentRequest = new AddStudentRequest(boardModel.getId(), studentName, studentid);
		RestServiceFactory.createService().addStudentNameList(addStudentRequest).enqueue(new RestCallBack<ResponseModel<NameList>>() {
			@Override
			public void onFailure(Call<ResponseModel<NameList>> call, String message) {
				ToastUtils.show(context, message);
				progressBarContent.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Call<ResponseModel<NameList>> call, Response<ResponseModel<NameList>> restResponse, ResponseModel<NameList> response) {
				progressBarContent.setVisibility(View.GONE);
				if (RestCallBack.isSuccessFull(response)) {
					// The name-list count rises by one and a confirmation toast shows before the
					// new row is added.
					EventBroadcastHelper.sendAddNameListCount(1);
					ToastUtils.show(context, getString(R.string.student_have_been_added));
					nameListAdapter.addItems(response.data);
				}
			}
		});
	}

	/**
	 * Each time the fragment becomes visible, the list and counts reload, once context is set.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint that arrives before onActivityCreated is ignored here and applied later by the
		// check there.
		if (isVisibleToUser && context != null) {
			isFirstTime = false;
			totalCount = limit + 1;
			pageCount = 0;
			progressBarContent.setVisibility(View.VISIBLE);
			hitApiToGetFollower();
			hitApiForMemberInfo();
		}
	}

	private void hitApiToGetFollower() {

		// With no network, no request is made; the empty layout shows with the no-internet text
		// and the spinner is hidden.
		if (!NetworkUtil.isInternetAvailable) {
			NetworkUtil.handleNoInternet(context);
			textViewEmptyLayoutText.setText(getString(R.string.no_internet));
			progressBarContent.setVisibility(View.GONE);
			showNoData();
			return;
		}
		Call<ResponseModel<List<NameList>>> responseModelCall;
		responseModelCall = RestServiceFactory.createService().getNameList(boardModel.getId());

		// The empty layout is hidden before the request, so stale no-data text does not stay over
		// the list.
		hideNoData();

		responseModelCall.enqueue(new RestCallBack<ResponseModel<List<NameList>>>() {
			@Override
			public void onFailure(Call<ResponseModel<List<NameList>>> call, String message) {
				ToastUtils.showFailureResponse(context, message);
				progressBarContent.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Call<ResponseModel<List<NameList>>> call, Response<ResponseModel<List<NameList>>> restResponse, ResponseModel<List<NameList>> response) {

				if (RestCallBack.isSuccessFull(response)) {

					// The stored count is reset to 0 and the full list size is broadcast as an
					// addition. For example, 12 rows set the count to 0 and send +12.
					if (!response.data.isEmpty()) {
						boardModel.setNameListCount(0);
						EventBroadcastHelper.sendAddNameListCount(response.data.size());
						hideNoData();
						nameListAdapter.clearList();
						// Only users who are neither owner nor admin get the header text.
						// Connecting not allowed and unlinked shows text1, allowed and unlinked
						// shows text2, and linked hides it.
						if ((boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserDetailModel().getId()) && !boardModel.isAdmin()) {

							if (!boardModel.isConnectingAllowed() && !boardModel.isLinkedWithNamelist()) {
								textViewStudentLink.setVisibility(View.VISIBLE);
								textViewStudentLink.setText(R.string.namelist_topheader_text1);
							} else if (boardModel.isConnectingAllowed() && !boardModel.isLinkedWithNamelist()) {
								textViewStudentLink.setVisibility(View.VISIBLE);
								textViewStudentLink.setText(R.string.namelist_topheadertext2);
							} else {
								textViewStudentLink.setVisibility(View.GONE);
							}
						} else {
							// Owners and admins get a NameList built with 1 as the first row,
							// ahead of the server rows.
							List<NameList> adminPosList = new ArrayList<>();
							NameList allowNameListPost = new NameList(1);
							adminPosList.add(allowNameListPost);
							nameListAdapter.addItems(adminPosList);
						}
						nameListAdapter.addItems(response.data);
						nameListAdapter.notifyDataSetChanged();
					} else {
						// An empty server list sets the count to 0 and broadcasts 0, so any count
						// shown elsewhere resets too.
						boardModel.setNameListCount(0);
						EventBroadcastHelper.sendAddNameListCount(0);
						// An empty server list clears the existing rows. Non-admins then see the
						// empty layout, while owners and admins still get the extra row.
						nameListAdapter.clearList();
						if (nameList.isEmpty()) {
							if ((boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserDetailModel().getId()) && !boardModel.isAdmin()) {
								showNoData();
							} else {
								List<NameList> adminPosList = new ArrayList<>();
								NameList allowNameListPost = new NameList(1);
								adminPosList.add(allowNameListPost);
								nameListAdapter.addItems(adminPosList);
							}
							nameListAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// An unsuccessful response leaves the current rows in place and only shows the
					// server's error message.
					ToastUtils.showFailureResponse(context, response.errorMessage);
				}
				// The spinner is hidden after every response, successful or not. Failures hide it
				// in onFailure.
				progressBarContent.setVisibility(View.GONE);
			}
		});

	}

	private void showNoData() {
		layoutNoData.setVisibility(View.VISIBLE);
	}

	private void hideNoData() {
		layoutNoData.setVisibility(View.GONE);
	}

	/**
	 * The adapter calls this from a row's drag handle. It needs mItemTouchHelper from
	 * onActivityCreated.
	 */
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		mItemTouchHelper.startDrag(viewHolder);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addPostCount(Events.AddMemberCount addMemberCount) {

		// The adapter gets the board's unlinked count plus the event's count, and the list is
		// redrawn to show the new value.
		nameListAdapter.updateBoardModel(boardModel.getUnLinkMemberCount() + addMemberCount.getCount());
		nameListAdapter.notifyDataSetChanged();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void removeNameListMember(Events.RemoveMemberNameListCount removeMemberCount) {

		// This subtracts the event's count from the board's unlinked count before passing it to
		// the adapter, and it triggers no redraw.
		nameListAdapter.updateBoardModel(boardModel.getUnLinkMemberCount() - removeMemberCount.getCount());
	}

	public void addMemberNameListCount() {

		// Adds one to the board's unlinked count for the adapter, used after an unlink or after
		// deleting a linked row.
		nameListAdapter.updateBoardModel(boardModel.getUnLinkMemberCount() + 1);
		nameListAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getNamelistCsv(Events.UploadNameListCsv
			                           uploadNameListCsv) {
		// A finished CSV upload triggers the same full reload and count refresh as the fragment
		// becoming visible.
		totalCount = limit + 1;
		pageCount = 0;
		progressBarContent.setVisibility(View.VISIBLE);
		hitApiToGetFollower();
		hitApiForMemberInfo();
	}

	@Override
	public void onItemLongClick(View parent, View view, BoardMemberModel boardMemberModel, int position) {

	}
}
