/*
 * Shows a board's attendance history as a paged list and picks one of two views by role. Board
 * admins and the board owner get the session list, where they can open, start, reschedule or
 * delete a session. Other members get their own attendance rows and can mark themselves present by
 * scanning a code. Both loaders share the paging state: setUserVisibleHint and onRefresh reset it
 * to page zero, and onShowLastItem asks for the next page. Changes made elsewhere arrive through
 * the global event bus, registered in onActivityCreated and unregistered in onDestroyView. For a
 * student, a tap saves the row, checks permissions and launches the scanner, and onActivityResult
 * then sends the scanned value for validation.
 */
package com.ralvotra.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.AttendanceHistoryAdapter;
import com.ralvotra.android.adapter.StudentAttendanceHistoryAdapter;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.UpdateAttendanceRequest;
import com.ralvotra.android.rest.RequestModel.ValidateCode;
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.StudentAttendanceItem;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.AttendanceAcitvity;
import com.ralvotra.android.view.activity.AttendanceSubmitActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the listeners of both adapters, but only one adapter is created per user, so only one
 * set of callbacks fires. The role test (admin, or the board owner's id equal to the signed-in
 * user's id) is repeated in onActivityCreated, setUserVisibleHint, onShowLastItem and onRefresh,
 * and all four copies must stay in step, because the adapter field for the other role stays null.
 */
public class BoardAttendanceFragment extends Fragment implements AttendanceHistoryAdapter.OnItemClickListener, AttendanceHistoryAdapter.OnShowLastItemListener
        , StudentAttendanceHistoryAdapter.OnItemClickListener, StudentAttendanceHistoryAdapter.OnShowLastItemListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used only by the log call in onActivityResult when the scanner does not return RESULT_OK.
     */
    private final String LOGTAG = "QRCScanner-MainActivity";

    /**
     * Passed to requestPermissions in checkCameraPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION_RESULT =0;
    /**
     * Used by both scanner launch sites and matched in onActivityResult, so the scan result can be
     * told apart from other activity results.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;

    private View viewRoot;
    private Activity activity;
    private Context context;
    private AttendanceHistoryAdapter attendanceHistoryAdapter;
    private StudentAttendanceHistoryAdapter studentAttendanceHistoryAdapter;
    /**
     * Backing list handed to the admin adapter in onActivityCreated. The update and delete
     * callbacks edit it directly and then call notifyDataSetChanged, and its emptiness decides
     * whether the placeholder or the list-end marker is shown.
     */
    private List<AttendanceItem> attendanceItems = new ArrayList<>();
    /**
     * Backing list handed to the student adapter. onRefresh clears it, attendanceupdateStudentData
     * reorders it in place, and the loader checks it for emptiness at the end of the list.
     */
    private List<StudentAttendanceItem> studentAttendanceItems = new ArrayList<>();
    /**
     * Set to true when a page comes back empty or the paging gate refuses another request, and set
     * back to false by a non-empty page or by onRefresh. While it is true, onShowLastItem fetches
     * nothing.
     */
    private boolean listend;
    /**
     * Reused by every reschedule, and created lazily on the first date pick. Only the date, hour
     * and minute are set on it, so seconds and milliseconds keep whatever value they had when it
     * was first created.
     */
    private Calendar start = null;
    /**
     * The paging gate is pageCount * limit < totalCount. Starting totalCount at limit + 1 (21)
     * makes the first request at page 0 pass (0 < 21). Once the server reports, for example, 45,
     * pages 0, 1 and 2 are requested (offsets 0, 20 and 40 are below 45), and page 3 (offset 60)
     * goes straight to the list-end handling.
     */
    private int pageCount, limit = 20, totalCount = limit + 1;
    private BoardModel boardModel;
    /**
     * Set in the student onItemClick before the scanner opens and read back after the scan.
     * hitApiToValidateCode uses it for the row id, and its success callback uses it to update the
     * row at positionSave.
     */
    private StudentAttendanceItem studentAttendanceItemSave;
    int positionSave;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    /**
     * Inflates the layout, binds the annotated views and reads the board from the
     * "board_model_object" argument. onActivityCreated dereferences boardModel with no null check,
     * so the fragment must be created with that argument.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_board_events, container, false);
        ButterKnife.bind(this, viewRoot);
        if (getArguments() != null)
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        return viewRoot;
    }

    /**
     * Runs after the view exists. It caches the activity as both activity and context, registers
     * for bus events, sets the empty-state text and creates the adapter for the user's role.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        GlobalBus.getBus().register(this);
        // Boards linked with a name list get a different empty-state text from boards that are
        // not.
        if(boardModel.isLinkedWithNamelist()){
            textViewEmptyLayoutText.setText(R.string.student_atttendance_blank_text);
        } else {
            textViewEmptyLayoutText.setText(R.string.attenadance_placeholdertextwhen_userunlinked);
        }

        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // Admins and the board owner get the session adapter. Every other member gets the student
        // adapter over their own rows.
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
            attendanceHistoryAdapter = new AttendanceHistoryAdapter(context, activity, attendanceItems, boardModel, this, this);
            recyclerViewUsers.setAdapter(attendanceHistoryAdapter);

        } else {
            studentAttendanceHistoryAdapter = new StudentAttendanceHistoryAdapter(context, studentAttendanceItems, this, this);
            recyclerViewUsers.setAdapter(studentAttendanceHistoryAdapter);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // setUserVisibleHint does nothing while activity is still null, so a fragment that is
        // already visible at this point replays the hint here to load its first page.
        if (getUserVisibleHint())
            setUserVisibleHint(true);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onActivityCreated. The subscriber methods touch adapters
        // and views that belong to this view.
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * A RESULT_OK from the scanner carries the scanned text and its input type, which go straight
     * to validation. Any other result code only logs, and it shows a dialog when the result
     * carries an error code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                // An OK result without an intent is dropped before any request is built.
                if(data==null)
                    return;
                //Getting the passed result
                String result = data.getStringExtra("scan_result");
                String inputType = data.getStringExtra("input_type");
                hitApiToValidateCode(result, inputType);
            }
        }
        else {
            Log.d(LOGTAG, "COULD NOT GET A GOOD RESULT.");
            if (data == null)
                return;
            //Getting the passed error code
            String result = data.getStringExtra("error_code");
            // The error dialog appears only when an "error_code" extra is present. A result
            // without that extra is only logged.
            if (result != null){
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    /**
     * Builds the validation request from the input type, the scanned value and the id of the row
     * saved at tap time. On success the row becomes inactive with attended set to 1, the changed
     * row is broadcast with its saved position, and the submit screen opens. An unsuccessful
     * response shows the server's error message as a toast instead.
     */
    private void hitApiToValidateCode(String result, String inputtype) {
        // When offline it only shows a toast, and no request is made.
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }
        ValidateCode validateCode = new ValidateCode(inputtype, result, studentAttendanceItemSave.getId());
        RestServiceFactory.createService().validateCode(validateCode).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                // A transport failure shows the trimmed message in a single-button error dialog,
                // which the button dismisses.
                DialogUtils.showBasic(context, getString(R.string.error_title), errorMessage.toString().trim(), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });        }

            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    studentAttendanceItemSave.setIsActive(false);
                    studentAttendanceItemSave.setAttended(1);
                    EventBroadcastHelper.sendAttendanceUpdateStudentData(studentAttendanceItemSave, positionSave);
                    Intent intent = new Intent(context, AttendanceSubmitActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
            }
        });
    }

    /**
     * Each time the fragment becomes visible after onActivityCreated, paging resets to page 0 and
     * the first page is requested again. The lists are not cleared here: the first-page response
     * clears the adapter before adding its rows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null) {
            totalCount = limit + 1;
            pageCount = 0;
            if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
                hitApiToGetAttendanceHistory();
            } else {
                hitApiToGetAttendanceHistoryStudent();
            }
        }
    }

    /**
     * Loads the next page of sessions if the paging gate allows it. Otherwise it marks the list as
     * ended. Both paths end with the placeholder or the adapter's list-end marker when no more
     * data remains.
     */
    private void hitApiToGetAttendanceHistory() {
        if (!NetworkUtil.isInternetAvailable) {
            // When offline the placeholder text becomes the no-internet message, and only
            // onActivityCreated sets it back.
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            progressBarContent.setVisibility(View.GONE);
            showNoData();
            return;
        }

        // See the paging example on the pageCount field. When the gate refuses, the else branch
        // ends the list without a network call.
        if (pageCount * limit < totalCount) {
            RestServiceFactory.createService().getAttendanceHistory(pageCount, boardModel.getId(), limit).enqueue(new RestCallBack<ResponseModel<List<AttendanceItem>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<AttendanceItem>>> call, String errorMessage) {
                    ToastUtils.showFailureResponse(context, errorMessage);
                    progressBarContent.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<AttendanceItem>>> call, Response<ResponseModel<List<AttendanceItem>>> restResponse, ResponseModel<List<AttendanceItem>> responseModel) {
                    if (RestCallBack.isSuccessFull(responseModel)) {
                        if (!responseModel.data.isEmpty()) {
                            hideNoData();
                            listend = false;
                            swipeRefreshLayout.setRefreshing(false);
                            // Treats the first query parameter of the request that was sent as the
                            // page number. A "0" marks a first page, so the adapter is emptied
                            // before appending, and a reload replaces the rows instead of
                            // duplicating them.
                            if (call.request().url().queryParameterValue(0).equalsIgnoreCase("0")) {
                                attendanceHistoryAdapter.clearList();
                            }
                            // pageCount advances only after a non-empty page. totalCount is
                            // replaced by the server's count, so the gate stops at the real end of
                            // the list.
                            pageCount++;
                            totalCount = responseModel.totalCount;
                            attendanceHistoryAdapter.addItems(responseModel.data);
                            attendanceHistoryAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends the list. The placeholder shows only when no rows
                            // were ever loaded. Otherwise the adapter is told the list has ended.
                            listend = true;
                            swipeRefreshLayout.setRefreshing(false);
                            if (attendanceItems.isEmpty()) {
                                showNoData();
                            } else {
                                attendanceHistoryAdapter.listEnd();
                            }
                        }
                    } else {
                        ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Runs for both successful and error responses. The refresh indicator is
                    // stopped on each path separately.
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        } else {
            // Reached when every page up to totalCount has already been fetched, and handled the
            // same way as an empty page.
            listend = true;
            swipeRefreshLayout.setRefreshing(false);
            if (attendanceItems.isEmpty()) {
                showNoData();
            } else {
                attendanceHistoryAdapter.listEnd();
            }
        }
    }

    /**
     * The student counterpart of hitApiToGetAttendanceHistory. It uses the same paging fields,
     * gate and first-page clearing, with the student endpoint, list and adapter.
     */
    private void hitApiToGetAttendanceHistoryStudent() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            progressBarContent.setVisibility(View.GONE);
            showNoData();
            return;
        }

        // This gate shares pageCount, limit and totalCount with the admin loader. That works
        // because a user only ever has one of the two lists.
        if (pageCount * limit < totalCount) {
            RestServiceFactory.createService().getAttendanceHistoryStudent(pageCount, boardModel.getId(), limit).enqueue(new RestCallBack<ResponseModel<List<StudentAttendanceItem>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<StudentAttendanceItem>>> call, String errorMessage) {
                    ToastUtils.showFailureResponse(context, errorMessage);
                    progressBarContent.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<StudentAttendanceItem>>> call, Response<ResponseModel<List<StudentAttendanceItem>>> restResponse, ResponseModel<List<StudentAttendanceItem>> responseModel) {
                    if (RestCallBack.isSuccessFull(responseModel)) {
                        if (!responseModel.data.isEmpty()) {
                            // Rows arriving hide the placeholder again, as in the admin list.
                            hideNoData();
                            listend = false;
                            swipeRefreshLayout.setRefreshing(false);
                            // A first page, marked by a "0" first query parameter, clears the
                            // student adapter before its rows are added.
                            if (call.request().url().queryParameterValue(0).equalsIgnoreCase("0")) {
                                studentAttendanceHistoryAdapter.clearList();
                            }
                            pageCount++;
                            totalCount = responseModel.totalCount;
                            studentAttendanceHistoryAdapter.addItems(responseModel.data);
                            studentAttendanceHistoryAdapter.notifyDataSetChanged();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            listend = true;
                            if (studentAttendanceItems.isEmpty()) {
                                showNoData();
                            } else {
                                studentAttendanceHistoryAdapter.listEnd();
                            }
                        }
                    } else {
                        ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        } else {
            listend = true;
            swipeRefreshLayout.setRefreshing(false);
            if (studentAttendanceItems.isEmpty()) {
                showNoData();
            } else {
                studentAttendanceHistoryAdapter.listEnd();
            }
        }
    }


    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }

    /**
     * Dispatches on the id of the tapped child view. The options icon opens the popup menu. The
     * row body opens the session in "PreviousAttendance" mode and the take-attendance button opens
     * it in "InitiateAttendance" mode. Any other id does nothing.
     */
    @Override
    public void onItemClick(View rootView, View view, AttendanceItem attendanceItem, int position) {
        switch (view.getId()) {
            case R.id.imageViewOptions:
                showPopUpWindowOption(view, attendanceItem, position);
                break;

            case R.id.attendance_ll:
                AttendanceAcitvity.openActivity(context,boardModel,"PreviousAttendance",attendanceItem);
                break;

            case R.id.tv_takeattendance:
                AttendanceAcitvity.openActivity(context,boardModel,"InitiateAttendance",attendanceItem);
                break;

        }
    }

    /**
     * Shows a two-option popup anchored on the tapped icon. Option one asks for confirmation and
     * then deletes the session. Option two opens a date picker and then a time picker, and sends
     * the combined time as the session's new time.
     */
    private void showPopUpWindowOption(View view, final AttendanceItem attendanceItem, final int position) {
        View popupView;
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);
        TextView option1View = (TextView) popupView.findViewById(R.id.textViewOption1);
        TextView option2View = (TextView) popupView.findViewById(R.id.textViewOption2);
        // A focusable popup with a transparent background closes when the user touches outside it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        option1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                DialogUtils.showBasic(context,
                        context.getString(R.string.delete_attendance_title),
                        context.getString(R.string.delete),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                hitApiToDeleteAttendance(attendanceItem);
                            }
                        });
            }
        });

        option2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Both pickers open at the current date and time, not at the session's existing
                // time.
                TimeUtils.showDatePickeralways(context, Calendar.getInstance(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (start == null)
                            start = Calendar.getInstance();

                        start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        start.set(Calendar.MONTH, monthOfYear);
                        start.set(Calendar.YEAR, year);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        TimeUtils.showTimePicker(context, Calendar.getInstance(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                                if (start == null)
                                    start = Calendar.getInstance();

                                start.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                start.set(Calendar.MINUTE, minute);
                                Calendar calendar = Calendar.getInstance();
                                // The chosen local time is formatted in UTC. For example, 14:30
                                // picked on a device at UTC+05:30 is sent as 09:00 of the same
                                // day, with the seconds taken from start.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                String s = format.format(start.getTime());
                                hitApiForUpdateAttendance(attendanceItem, s, position);
                            }
                        });
                    }
                });

            }
        });

        // Places the popup's top-left corner at the anchor's screen position, with no gravity
        // offset.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0],
                location[1]);
    }

    /**
     * Sends the new time for one session. On success the old item is removed by equality and the
     * server's copy is inserted at the same position, so the row keeps its place. Failures show a
     * toast. An unsuccessful response changes nothing and shows nothing.
     */
    private void hitApiForUpdateAttendance(final AttendanceItem attendanceItem, String s, final int position) {

        // Offline, it only shows the no-internet handling, and the chosen time is not kept.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        UpdateAttendanceRequest updateAnnouncementRequest = new UpdateAttendanceRequest(s);
        RestServiceFactory.createService().updateAttendance(attendanceItem.getId(), updateAnnouncementRequest).enqueue(new RestCallBack<ResponseModel<AttendanceItem>>() {
            @Override
            public void onFailure(Call<ResponseModel<AttendanceItem>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<AttendanceItem>> call, Response<ResponseModel<AttendanceItem>> restResponse, ResponseModel<AttendanceItem> responseModel) {
                if (RestCallBack.isSuccessFull(responseModel)) {
                    attendanceItems.remove(attendanceItem);
                    attendanceItems.add(position,responseModel.data);
                    attendanceHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A long press on a session row leads to the same delete confirmation as the popup's first
     * option.
     */
    @Override
    public void onItemLongClick(View rootView, View view, final AttendanceItem attendanceItem, int position) {
        DialogUtils.showBasic(context,
                context.getString(R.string.delete_attendance_title),
                context.getString(R.string.delete),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hitApiToDeleteAttendance(attendanceItem);
                    }
                });
    }

    /**
     * Deletes a session on the server. After a successful response the item is removed from the
     * local list and the adapter is refreshed. A failure only shows a toast.
     */
    private void hitApiToDeleteAttendance(final AttendanceItem attendanceItem) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        RestServiceFactory.createService().deleteAttendance(attendanceItem.getId()).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> responseModel) {
                if (RestCallBack.isSuccessFull(responseModel)) {
                    attendanceItems.remove(attendanceItem);
                    attendanceHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called by either adapter when its last row is shown. It stops the refresh spinner and asks
     * for the next page unless the list has already ended. The paging gate inside the loaders is
     * still applied.
     */
    @Override
    public void onShowLastItem() {
        swipeRefreshLayout.setRefreshing(false);
        if (!listend) {
            if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
                hitApiToGetAttendanceHistory();
            } else {
                hitApiToGetAttendanceHistoryStudent();
            }
        }
    }


    /**
     * Subscribers run on the main thread because they change adapters and views directly. This one
     * replaces a session with the version sent by another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceSubmitUpdate(final Events.AttendanceSubmitUpdate attendanceSubmitUpdate) {
        attendanceHistoryAdapter.replaceItem(attendanceSubmitUpdate.attendanceItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceRemoveTakeAttendance(final Events.AttendanceRemoveTakeAttendance attendanceSubmitUpdate) {
       attendanceHistoryAdapter.removetakeAttendance(attendanceSubmitUpdate.attendanceItem);
    }


    /**
     * A newly started session is placed at the top of the list, and the placeholder is hidden
     * because the list can no longer be empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceInitiateaddItem(final Events.AttendanceInitiateAddItem attendanceInitiateAddItem) {
        attendanceHistoryAdapter.addItemAtZero(attendanceInitiateAddItem.attendanceItem);
        hideNoData();
    }

    /**
     * Removes the student row by equality and reinserts it at the position carried by the event.
     * The row keeps its place while its changed fields are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceupdateStudentData(final Events.AttendanceUpdateStudentData attendanceUpdateStudentData) {
        studentAttendanceItems.remove(attendanceUpdateStudentData.getStudentAttendanceItem());
        studentAttendanceItems.add(attendanceUpdateStudentData.getPosition(),attendanceUpdateStudentData.getStudentAttendanceItem());
        studentAttendanceHistoryAdapter.notifyDataSetChanged();
    }



    /**
     * Student rows have no long-press action.
     */
    @Override
    public void onItemLongClick(View rootView, View view, StudentAttendanceItem studentAttendanceItem, int position) {

    }

    /**
     * Only the take-attendance button reacts. The row and position are saved before the permission
     * check, because the scan may start later from onRequestPermissionsResult and its result is
     * matched to the saved row.
     */
    @Override
    public void onItemClick(View rootView, View view, StudentAttendanceItem studentAttendanceItem, int position) {
        switch (view.getId()) {

            case R.id.tv_takeattendance:
                studentAttendanceItemSave = studentAttendanceItem;
                positionSave = position;
                if (!checkCameraPermissions())
                    return;
                Intent i = new Intent(context, QrCodeActivity.class);
                startActivityForResult(i, REQUEST_CODE_QR_SCAN);
                break;

        }
    }

    /**
     * Collects every needed permission that is not yet granted: audio recording, media access
     * (images and video on API 33 and up, external storage write below) and the camera. It returns
     * true only when nothing is missing. Otherwise it requests the list and returns false, and
     * onRequestPermissionsResult launches the scanner.
     */
    private boolean checkCameraPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Images and video are requested together, and only when neither of them is granted.
            // If either one is granted, both are skipped.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!permissionsNeeded.isEmpty()) {
            String[] permissionarray = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
            requestPermissions(permissionarray, REQUEST_CAMERA_PERMISSION_RESULT);
            return false;
        }
        return true;
    }

    /**
     * For the permission request, the scanner opens only if at least one result arrived and the
     * camera is granted now, whatever happened to the other permissions. An empty result array, as
     * from an interrupted request, opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION_RESULT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            }
            if (grantResults.length > 0 && ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(context, QrCodeActivity.class);
                startActivityForResult(i, REQUEST_CODE_QR_SCAN);
            }
        } else {
            Intent i = new Intent(context, QrCodeActivity.class);
            startActivityForResult(i, REQUEST_CODE_QR_SCAN);
        }
    }

    /**
     * Pull-to-refresh resets paging and the end flag, then reloads page 0. The student list is
     * emptied at once, while the admin list stays on screen until its first page arrives and
     * clears it.
     */
    @Override
    public void onRefresh() {
        totalCount = limit + 1;
        pageCount = 0;
        listend = false;
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
            hitApiToGetAttendanceHistory();
        } else {
            studentAttendanceItems.clear();
            studentAttendanceHistoryAdapter.notifyDataSetChanged();
            hitApiToGetAttendanceHistoryStudent();
        }
    }
}
