/*
 * Turns app actions into bus messages. Every method except sendLogout wraps its arguments in a new
 * event object and posts it through the single post helper on GlobalBus, so all of them reach the
 * same subscribers. EventBus delivers each event by its class, so the class chosen here decides
 * which subscribers react; the arguments are only carried along. Several methods post events with
 * no data, which act as plain signals to refresh. sendLogout alone uses a system broadcast instead
 * of the bus and posts no event.
 */
package com.ralvotra.android.helper;

import android.content.Context;
import android.content.Intent;

import com.ralvotra.android.eventbus.BoardEvent;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.Post.PostingUpdatesModel;
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.StudentAttendanceItem;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.viewmodel.PostData;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import java.util.List;

/**
 * One place that tells the rest of the app what happened: each method builds the matching
 * {@link Events} message and posts it on {@link GlobalBus}. Logout also goes out as a system
 * broadcast ("CLOSE_ALL") so that open screens of the app can close.
 */
public class EventBroadcastHelper {

    /**
     * Action of the broadcast sent on logout.
     */
    private static final String ACTION_CLOSE_ALL = "CLOSE_ALL";

    /**
     * Shared path for all bus events. EventBus hands the event to every subscriber registered for
     * its class, using the thread mode each subscriber declared.
     */
    private static void post(Object event) {
        GlobalBus.getBus().post(event);
    }

    /* ---------------- news feed ---------------- */

    public static void sendNewsPosted(List<NewsModel> newsModels) {
        // The whole list goes out in one event, so subscribers can add several new posts in one
        // step.
        post(new Events.PostedNewsModel(newsModels));
    }

    public static void sendNewsEdited(List<NewsModel> newsModels) {
        post(new Events.EditedNews(newsModels));
    }

    public static void sendNewsDeleted(NewsModel newsModel) {
        post(new Events.DeletedNewsModel(newsModel));
    }

    public static void sendNewsCommentDisabled(NewsModel newsModel) {
        post(new Events.DisableCommnetNewsModel(newsModel));
    }

    public static void sendMediaFileDeleted(MediaModel mediaModel) {
        post(new Events.DeletedMedia(mediaModel));
    }

    /**
     * Overload that takes a finished model; the four-argument form builds one and then calls this.
     */
    public static void sendPostingUpdates(PostingUpdatesModel postingUpdatesModel) {
        post(new Events.PostingUpdates(postingUpdatesModel));
    }

    /**
     * Form used by the upload service: isPosting is true while the post is still on its way (its
     * message says which step runs, or that the step failed) and false once it was published. The
     * intent is the one that runs the upload again; the notification keeps it, so it is not part
     * of the event.
     */
    public static void sendPostingUpdates(String message, boolean isPosting, PostData postData, Intent intent) {
        // isPosting picks the type: true gives PROGRESS_UPDATE and false gives COMPLETED, so a
        // call with ("Uploading", true, ...) sends a progress update that carries that text.
        PostingUpdatesModel model = new PostingUpdatesModel(isPosting ? PostingUpdatesModel.Type.PROGRESS_UPDATE : PostingUpdatesModel.Type.COMPLETED);
        model.message = message;
        // message and messageOriginal start out with the same text. postData is carried so
        // subscribers can tell which post the update belongs to.
        model.messageOriginal = message;
        model.postData = postData;
        sendPostingUpdates(model);
    }

    /**
     * Cancel and retry carry no data; subscribers react to the event class alone.
     */
    public static void sendNewsPostingCancelEvent() {
        post(new Events.PostingUpdatesCancel());
    }

    public static void sendNewsPostingRetryEvent() {
        post(new Events.PostingUpdatesRetry());
    }

    public static void sendRefreshNewsPostList() {
        post(new Events.RefreshNewsPostList());
    }

    public static void sendRefreshADsNewsPost() {
        post(new Events.RefreshNewsADsPost());
    }

    public static void sendNewPostNotification() {
        post(new Events.NotificationNewPost());
    }

    /**
     * newsId is the only payload, and it names the post whose response count subscribers change.
     */
    public static void sendAddAssignmentResponseCount(long newsId) {
        post(new Events.AddAssigenmentResponseCount(newsId));
    }

    /**
     * The user's response to an assignment was published; responseStatusId is its new status.
     */
    public static void sendAssignmentResponseUpdateNews(int responseStatusId, NewsModel newsModel) {
        post(new Events.AssignmentResponseNewsModel(responseStatusId, newsModel));
    }

    /**
     * An assignment response was rejected (or deleted) and leaves the response list.
     */
    public static void sendAssignmentRejected(NewsModel newsModel) {
        post(new Events.DeleteAssignmentModel(newsModel));
    }

    /* ---------------- profile, users, boards ---------------- */

    public static void sendProfileUpdate(UserDetailModel userDetailModel) {
        post(new Events.ProfileUpdated(userDetailModel));
    }

    public static void sendupdateProfile() {
        post(new Events.updateProfileHome());
    }

    public static void sendUserBlockUnblocked(int userId, boolean isBlocked) {
        post(new Events.UserBlockUnblocked(userId, isBlocked));
    }

    /**
     * A board comes (back) to the user's profile, e.g. after leaving the archive.
     */
    public static void addBoard(BoardModel boardModel) {
        // Unlike the four board methods below, this one puts the board itself into the event.
        post(new Events.BoardUnArchived(boardModel));
    }

    /**
     * The boards of the user changed; lists of boards reload.
     */
    public static void deleteBoard(BoardModel boardModel) {
        // The boardModel argument is not put into the event. deleteBoard, updateBoard,
        // sendBoardJoined and sendBoardUnJoined all post the same empty BoardEvent, so subscribers
        // cannot tell which board changed or how.
        post(new BoardEvent());
    }

    public static void updateBoard(BoardModel boardModel) {
        post(new BoardEvent());
    }

    public static void sendBoardJoined(BoardModel boardModel) {
        post(new BoardEvent());
    }

    public static void sendBoardUnJoined(BoardModel boardModel) {
        post(new BoardEvent());
    }

    /**
     * Each count is passed through as given; the event class alone says whether subscribers add or
     * remove it and which counter it belongs to.
     */
    public static void sendAddMemberCount(int count) {
        post(new Events.AddMemberCount(count));
    }

    public static void sendRemoveMemberCount(int count) {
        post(new Events.RemoveMemberCount(count));
    }

    public static void sendAddNameListCount(int count) {
        post(new Events.AddNameListCount(count));
    }

    public static void sendRemoveNameListCount(int count) {
        post(new Events.RemoveNameListCount(count));
    }

    public static void sendRemoveMemberNameListCount(int count) {
        post(new Events.RemoveMemberNameListCount(count));
    }

    public static void sendNameListCSV() {
        post(new Events.UploadNameListCsv());
    }

    /**
     * Logs out everywhere: open screens of the app get the "CLOSE_ALL" broadcast.
     */
    public static void sendLogout(Context context) {
        // setPackage limits delivery to receivers inside this app's package. Without it, other
        // apps listening for the same action could receive it too.
        Intent intent = new Intent(ACTION_CLOSE_ALL);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /* ---------------- notifications ---------------- */

    public static void sendNewNotificationCount() {
        post(new Events.NotificationCount());
    }

    public static void sendNewRefreshYouNotification() {
        post(new Events.NotificationRefreshYouPost());
    }

    public static void sendNewRefreshFollowingNotification() {
        post(new Events.NotificationRefreshFollowingPost());
    }

    /**
     * The user and the count travel together, so a request list can change its entry and its
     * counter from one event.
     */
    public static void sendRefreshBoardRequestList(UserModel userModel, int count) {
        post(new Events.RefreshBoardRequestList(userModel, count));
    }

    public static void sendRefreshFollowRequestList(UserModel userModel, int count) {
        post(new Events.RefreshFollowRequestList(userModel, count));
    }

    public static void sendHomeViewPager() {
        post(new Events.RefreshHomeViewPager());
    }

    /* ---------------- grades ---------------- */

    public static void gradeCreated(Grade grade) {
        post(new Events.GradeCreate(grade));
    }

    public static void gradeUpdated(Grade grade) {
        post(new Events.GradeUpdate(grade));
    }

    /* ---------------- attendance ---------------- */

    public static void sendAttendaceTabCountUpdate() {
        post(new Events.AttendanceCountUpdate());
    }

    public static void sendSaveButtonShowHide() {
        post(new Events.AttendanceSaveShowHide());
    }

    /**
     * The position goes to the subscriber unchanged, along with the list object.
     */
    public static void sendAttendanceUpdateAllData(AttendanceUserList attendanceUserList, int position) {
        post(new Events.AttendanceUpdateAllData(attendanceUserList, position));
    }

    /**
     * The status methods come in pairs, Update and RemoveUpdate, for present, absent, late and
     * excused. Each posts its own event class, so every status tab can listen only to the changes
     * that touch it.
     */
    public static void sendAttendancePresentUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendancePresentUpdate(attendanceUserList));
    }

    public static void sendAttendancePresentRemoveUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendancePresentRemoveUpdate(attendanceUserList));
    }

    public static void sendAttendanceAbsentUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceAbsentUpdate(attendanceUserList));
    }

    public static void sendAttendanceAbsentRemoveUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceAbsentRemoveUpdate(attendanceUserList));
    }

    public static void sendAttendanceLateUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceLateUpdate(attendanceUserList));
    }

    public static void sendAttendanceLateRemoveUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceLateRemoveUpdate(attendanceUserList));
    }

    public static void sendAttendanceExcusedUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceExcusedUpdate(attendanceUserList));
    }

    public static void sendAttendanceExcusedRemoveUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceExcusedRemoveUpdate(attendanceUserList));
    }

    /**
     * Unmarked has only a remove form here.
     */
    public static void sendAttendanceUnmarkedRemoveUpdate(AttendanceUserList attendanceUserList) {
        post(new Events.AttendanceUnmarkRemoveUpdate(attendanceUserList));
    }

    /**
     * The RemoveAll events carry no list; each one is a signal to clear a whole status group.
     */
    public static void sendRemoveAllPresent() {
        post(new Events.RemoveAllPresent());
    }

    public static void sendRemoveAllAbsent() {
        post(new Events.RemoveAllAbsent());
    }

    public static void sendRemoveAllLate() {
        post(new Events.RemoveAllLate());
    }

    public static void sendRemoveAllExcused() {
        post(new Events.RemoveAllExcused());
    }

    public static void sendRemoveAllUnmarked() {
        post(new Events.RemoveAllUnmark());
    }

    /**
     * The attendance item passes unchanged inside the event.
     */
    public static void sendAttendanceSubmitUpdate(AttendanceItem attendanceItem) {
        post(new Events.AttendanceSubmitUpdate(attendanceItem));
    }

    public static void sendAttendanceRemoveTakeAttendance(AttendanceItem attendanceItem) {
        post(new Events.AttendanceRemoveTakeAttendance(attendanceItem));
    }

    public static void sendAttendanceInitiateItem(AttendanceItem attendanceItem) {
        post(new Events.AttendanceInitiateAddItem(attendanceItem));
    }

    /**
     * Like sendAttendanceUpdateAllData, the position is handed through untouched for the
     * subscriber to use.
     */
    public static void sendAttendanceUpdateStudentData(StudentAttendanceItem studentAttendanceItem, int position) {
        post(new Events.AttendanceUpdateStudentData(studentAttendanceItem, position));
    }

    /* ---------------- chat ---------------- */

    public static void sendRefreshChatList() {
        post(new Events.RefreshChatList());
    }

    /**
     * Each incoming message is posted as soon as this is called, one event per message.
     */
    public static void sendNewIncomingChatMessage(ChatMessage chatMessage) {
        post(new Events.NewIncomingChatMessage(chatMessage));
    }

    public static void groupUpdated(GroupChatInfo groupChatInfo) {
        post(new Events.ChatGroupUpdated(groupChatInfo));
    }

    /**
     * The selected users go out together with the group they were picked for.
     */
    public static void selectedParticipants(List<UserModel> userModels, GroupChatInfo groupChatInfo) {
        post(new Events.ParticipantSelected(userModels, groupChatInfo));
    }

    /**
     * recipient is typed Object and is passed on as is, so the subscriber has to check what kind
     * of recipient it received.
     */
    public static void sendForwardMessage(Object recipient, List<ChatMessage> chatMessages) {
        post(new Events.ForwardMessage(recipient, chatMessages));
    }

    /**
     * Carries no data; it only signals that forwarding has finished.
     */
    public static void sendForwardMessageDone() {
        post(new Events.ForwardMessageDone());
    }
}
