package com.ralvotra.android.eventbus;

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
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import java.util.List;

/**
 * The messages that screens and services exchange over {@link GlobalBus}. Each nested class is one
 * kind of event; EventBus delivers it to every registered method that takes that class. Classes
 * without fields carry their meaning by their type alone. Most are built and posted by
 * EventBroadcastHelper.
 */
public class Events {

    /* ------------------------------------------------------------------
     *  News feed
     * ------------------------------------------------------------------ */

    /**
     * Posts that were just published, newest first.
     */
    public static class PostedNewsModel {
        private final List<NewsModel> newsModels;

        public PostedNewsModel(List<NewsModel> newsModels) {
            this.newsModels = newsModels;
        }

        public List<NewsModel> getNewsModels() {
            return newsModels;
        }
    }

    /**
     * Posts as the server returned them after an edit.
     */
    public static class EditedNews {
        private final List<NewsModel> newsModels;

        public EditedNews(List<NewsModel> newsModels) {
            this.newsModels = newsModels;
        }

        public List<NewsModel> getNewsModels() {
            return newsModels;
        }
    }

    /**
     * A post that was deleted; lists drop the equal entry.
     */
    public static class DeletedNewsModel {
        private final NewsModel newsModel;

        public DeletedNewsModel(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        public NewsModel getNewsModel() {
            return newsModel;
        }
    }

    /**
     * A post whose "receive comments" setting was switched.
     */
    public static class DisableCommnetNewsModel {
        private final NewsModel newsModel;

        public DisableCommnetNewsModel(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        public NewsModel getNewsModel() {
            return newsModel;
        }
    }

    /**
     * A file that was deleted from a board; posts that show it mark it as deleted.
     */
    public static class DeletedMedia {
        private final MediaModel mediaModel;

        public DeletedMedia(MediaModel mediaModel) {
            this.mediaModel = mediaModel;
        }

        public MediaModel getMediaModel() {
            return mediaModel;
        }
    }

    /**
     * Progress of the post being uploaded, as the posting queue reports it.
     */
    public static class PostingUpdates {
        private final PostingUpdatesModel postingUpdatesModel;

        public PostingUpdates(PostingUpdatesModel postingUpdatesModel) {
            this.postingUpdatesModel = postingUpdatesModel;
        }

        public PostingUpdatesModel getPostingUpdatesModel() {
            return postingUpdatesModel;
        }
    }

    /**
     * The user cancelled the failed upload.
     */
    public static class PostingUpdatesCancel {
    }

    /**
     * The user asked to upload the failed post again.
     */
    public static class PostingUpdatesRetry {
    }

    /**
     * The feed should redraw its rows.
     */
    public static class RefreshNewsPostList {
    }

    /**
     * The ad positions may have changed (for example after an upgrade); feeds reload their ads.
     */
    public static class RefreshNewsADsPost {
    }

    /**
     * Ads are ready to be placed into the feed.
     */
    public static class AddAdsNewsPost {
    }

    /**
     * A push told of a new post in the feed.
     */
    public static class NotificationNewPost {
    }

    /**
     * An assignment got one more response; newsId is the assignment's virtual news id.
     */
    public static class AddAssigenmentResponseCount {
        private final long newsId;

        public AddAssigenmentResponseCount(long newsId) {
            this.newsId = newsId;
        }

        public long getNewsId() {
            return newsId;
        }
    }

    /**
     * The response status id of an assignment changed. newMappingId is the virtual news id of the
     * assignment post.
     */
    public static class AssignmentResponseNewsID {
        private final int assignmentId;
        private final int newMappingId;

        public AssignmentResponseNewsID(int assignmentId, int newMappingId) {
            this.assignmentId = assignmentId;
            this.newMappingId = newMappingId;
        }

        public int getAssignmentId() {
            return assignmentId;
        }

        public int getNewMappingId() {
            return newMappingId;
        }
    }

    /**
     * An assignment post after the user's response to it was published, with the new response
     * status id.
     */
    public static class AssignmentResponseNewsModel {
        private final int assignmentId;
        private final NewsModel newsModel;

        public AssignmentResponseNewsModel(int assignmentId, NewsModel newsModel) {
            this.assignmentId = assignmentId;
            this.newsModel = newsModel;
        }

        public int getAssignmentId() {
            return assignmentId;
        }

        public NewsModel getNewMappingId() {
            return newsModel;
        }
    }

    /**
     * An assignment response that was rejected or deleted; the response list drops it.
     */
    public static class DeleteAssignmentModel {
        private final NewsModel newsModel;

        public DeleteAssignmentModel(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        public NewsModel getNewsModel() {
            return newsModel;
        }
    }

    /* ------------------------------------------------------------------
     *  Profile, users and boards
     * ------------------------------------------------------------------ */

    /**
     * The signed-in user's profile changed; the new model is also in TempStorage.
     */
    public static class ProfileUpdated {
        private final UserDetailModel userDetailModel;

        public ProfileUpdated(UserDetailModel userDetailModel) {
            this.userDetailModel = userDetailModel;
        }

        public UserDetailModel getUserDetailModel() {
            return userDetailModel;
        }
    }

    /**
     * The profile page should load the user again from the server.
     */
    public static class updateProfileHome {
    }

    /**
     * A user was blocked or unblocked.
     */
    public static class UserBlockUnblocked {
        private final int userId;
        private final boolean blocked;

        public UserBlockUnblocked(int userId, boolean blocked) {
            this.userId = userId;
            this.blocked = blocked;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isBlocked() {
            return blocked;
        }
    }

    /**
     * A board that came back from the archive (or was otherwise added) to the profile.
     */
    public static class BoardUnArchived {
        private final BoardModel boardModel;

        public BoardUnArchived(BoardModel boardModel) {
            this.boardModel = boardModel;
        }

        public BoardModel getBoardModel() {
            return boardModel;
        }
    }

    /**
     * Members were added to a board; count is how many.
     */
    public static class AddMemberCount {
        private final int count;

        public AddMemberCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The board's joined-member total after members left or were removed.
     */
    public static class RemoveMemberCount {
        private final int count;

        public RemoveMemberCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Entries were added to a board's name list; count is how many.
     */
    public static class AddNameListCount {
        private final int count;

        public AddNameListCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Entries were removed from a board's name list; count is how many.
     */
    public static class RemoveNameListCount {
        private final int count;

        public RemoveNameListCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Name-list entries were linked to members, so fewer are left unlinked; count is how many.
     */
    public static class RemoveMemberNameListCount {
        private final int count;

        public RemoveMemberNameListCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * A name list was imported or changed in bulk; member and name lists reload.
     */
    public static class UploadNameListCsv {
    }

    /* ------------------------------------------------------------------
     *  Notifications and requests
     * ------------------------------------------------------------------ */

    /**
     * The stored notification count changed.
     */
    public static class NotificationCount {
    }

    /**
     * The "you" notification tab should reload.
     */
    public static class NotificationRefreshYouPost {
    }

    /**
     * The "following" notification tab should reload.
     */
    public static class NotificationRefreshFollowingPost {
    }

    /**
     * A board join request was handled. count is how many requests are left and userModel the
     * user of the next one.
     */
    public static class RefreshBoardRequestList {
        private final UserModel userModel;
        private final int count;

        public RefreshBoardRequestList(UserModel userModel, int count) {
            this.userModel = userModel;
            this.count = count;
        }

        public UserModel getUserModel() {
            return userModel;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * A follow request was handled. count is how many requests are left and userModel the user of
     * the next one.
     */
    public static class RefreshFollowRequestList {
        private final UserModel userModel;
        private final int count;

        public RefreshFollowRequestList(UserModel userModel, int count) {
            this.userModel = userModel;
            this.count = count;
        }

        public UserModel getUserModel() {
            return userModel;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The home screen switches to its chat tab.
     */
    public static class RefreshHomeViewPager {
    }

    /* ------------------------------------------------------------------
     *  Grades
     * ------------------------------------------------------------------ */

    /**
     * A grade that was created.
     */
    public static class GradeCreate {
        public final Grade grade;

        public GradeCreate(Grade grade) {
            this.grade = grade;
        }
    }

    /**
     * A grade that was edited; it equals the listed entry it replaces.
     */
    public static class GradeUpdate {
        public final Grade grade;

        public GradeUpdate(Grade grade) {
            this.grade = grade;
        }
    }

    /* ------------------------------------------------------------------
     *  Attendance
     * ------------------------------------------------------------------ */

    /**
     * The tab titles of the attendance screen recount their lists.
     */
    public static class AttendanceCountUpdate {
    }

    /**
     * The attendance screen rechecks whether there is anything to save.
     */
    public static class AttendanceSaveShowHide {
    }

    /**
     * A member's attendance row changed (its note, for example); position is its place in the
     * list that sent it.
     */
    public static class AttendanceUpdateAllData {
        private final AttendanceUserList attendanceItem;
        private final int position;

        public AttendanceUpdateAllData(AttendanceUserList attendanceItem, int position) {
            this.attendanceItem = attendanceItem;
            this.position = position;
        }

        public AttendanceUserList getAttendanceItem() {
            return attendanceItem;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * A member marked present.
     */
    public static class AttendancePresentUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendancePresentUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member no longer marked present.
     */
    public static class AttendancePresentRemoveUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendancePresentRemoveUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member marked absent.
     */
    public static class AttendanceAbsentUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceAbsentUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member no longer marked absent.
     */
    public static class AttendanceAbsentRemoveUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceAbsentRemoveUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member marked late.
     */
    public static class AttendanceLateUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceLateUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member no longer marked late.
     */
    public static class AttendanceLateRemoveUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceLateRemoveUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member marked excused.
     */
    public static class AttendanceExcusedUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceExcusedUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member no longer marked excused.
     */
    public static class AttendanceExcusedRemoveUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceExcusedRemoveUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A member got a mark and leaves the unmarked list.
     */
    public static class AttendanceUnmarkRemoveUpdate {
        public final AttendanceUserList attendanceItem;

        public AttendanceUnmarkRemoveUpdate(AttendanceUserList attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * Everyone leaves the present list.
     */
    public static class RemoveAllPresent {
    }

    /**
     * Everyone leaves the absent list.
     */
    public static class RemoveAllAbsent {
    }

    /**
     * Everyone leaves the late list.
     */
    public static class RemoveAllLate {
    }

    /**
     * Everyone leaves the excused list.
     */
    public static class RemoveAllExcused {
    }

    /**
     * Everyone leaves the unmarked list.
     */
    public static class RemoveAllUnmark {
    }

    /**
     * An attendance session that was saved; it replaces the listed one with the same id.
     */
    public static class AttendanceSubmitUpdate {
        public final AttendanceItem attendanceItem;

        public AttendanceSubmitUpdate(AttendanceItem attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * An attendance session whose code taking ended.
     */
    public static class AttendanceRemoveTakeAttendance {
        public final AttendanceItem attendanceItem;

        public AttendanceRemoveTakeAttendance(AttendanceItem attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * An attendance session that was just started.
     */
    public static class AttendanceInitiateAddItem {
        public final AttendanceItem attendanceItem;

        public AttendanceInitiateAddItem(AttendanceItem attendanceItem) {
            this.attendanceItem = attendanceItem;
        }
    }

    /**
     * A student's own attendance row that changed, with its place in the list.
     */
    public static class AttendanceUpdateStudentData {
        private final StudentAttendanceItem studentAttendanceItem;
        private final int position;

        public AttendanceUpdateStudentData(StudentAttendanceItem studentAttendanceItem, int position) {
            this.studentAttendanceItem = studentAttendanceItem;
            this.position = position;
        }

        public StudentAttendanceItem getStudentAttendanceItem() {
            return studentAttendanceItem;
        }

        public int getPosition() {
            return position;
        }
    }

    /* ------------------------------------------------------------------
     *  Chat
     * ------------------------------------------------------------------ */

    /**
     * The chat list should be read again from the database.
     */
    public static class RefreshChatList {
    }

    /**
     * A chat message arrived (by push or over XMPP).
     */
    public static class NewIncomingChatMessage {
        private final ChatMessage chatMessage;

        public NewIncomingChatMessage(ChatMessage chatMessage) {
            this.chatMessage = chatMessage;
        }

        public ChatMessage getChatMessage() {
            return chatMessage;
        }
    }

    /**
     * A chat message of this user was sent.
     */
    public static class MessageSent {
    }

    /**
     * The server acknowledged a sent chat message.
     */
    public static class ChatMessageSuccess {
    }

    /**
     * State of the backup of old chat messages.
     */
    public static class MessageBackup {
        public enum Callback {
            STARTED,
            COMPLETED
        }

        public final Callback callback;

        public MessageBackup(Callback callback) {
            this.callback = callback;
        }
    }

    /**
     * Progress of the first check for missed chat messages after connecting. messageTime is the
     * time of the message being read (0 when unknown) and progress a percentage.
     */
    public static class XMPP {
        public enum Callback {
            CHECKING_MESSAGES_STARED,
            CHECKING_MESSAGES_PROGRESS,
            CHECKING_MESSAGES_COMPLETED
        }

        public final Callback callback;
        public final int progress;
        private final long messageTime;

        public XMPP(Callback callback) {
            this(callback, 0, 0);
        }

        public XMPP(Callback callback, long messageTime, int progress) {
            this.callback = callback;
            this.messageTime = messageTime;
            this.progress = progress;
        }

        public long getMessageTime() {
            return messageTime;
        }
    }

    /**
     * A group chat whose name or picture changed.
     */
    public static class ChatGroupUpdated {
        private final GroupChatInfo groupInfo;

        public ChatGroupUpdated(GroupChatInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public GroupChatInfo getGroupInfo() {
            return groupInfo;
        }
    }

    /**
     * Users picked to join a group chat.
     */
    public static class ParticipantSelected {
        private final List<UserModel> userModels;
        private final GroupChatInfo groupInfo;

        public ParticipantSelected(List<UserModel> userModels, GroupChatInfo groupInfo) {
            this.userModels = userModels;
            this.groupInfo = groupInfo;
        }

        public List<UserModel> getUserModels() {
            return userModels;
        }

        public GroupChatInfo getGroupInfo() {
            return groupInfo;
        }
    }

    /**
     * Chat messages to forward to one recipient, a conversation picked in the forward screen.
     */
    public static class ForwardMessage {
        private final Object recipient;
        private final List<ChatMessage> chatMessages;

        public ForwardMessage(Object recipient, List<ChatMessage> chatMessages) {
            this.recipient = recipient;
            this.chatMessages = chatMessages;
        }

        public Object getRecipient() {
            return recipient;
        }

        public List<ChatMessage> getChatMessages() {
            return chatMessages;
        }
    }

    /**
     * The forward screen closed after picking recipients; the conversation that started it leaves
     * its selection mode.
     */
    public static class ForwardMessageDone {
    }
}
