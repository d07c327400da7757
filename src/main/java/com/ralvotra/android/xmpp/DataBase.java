package com.ralvotra.android.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.chat.ChatSeverModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.room.dao.ChatConversationDao;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ChatDataBase;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.MessageData;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's operations on the local Room database (MyuApplication.getChatDataBase()): storing a
 * message together with its conversation row, reading a conversation page by page, message
 * statuses and receipts, and clearing everything on logout or reset. Writes that callers start
 * from the main thread and do not wait for run one after the other on a single background thread.
 */
public class DataBase {

    private static DataBase dataBase;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataBase(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized DataBase getInstance(Context context) {
        if (dataBase == null) {
            dataBase = new DataBase(context);
        }
        return dataBase;
    }

    private ChatDataBase chatDataBase() {
        return MyuApplication.getChatDataBase();
    }

    /**
     * The conversation type (0 one-to-one, 1 group) as the message type of its messages.
     */
    public static String messageTypeOf(int conversationType) {
        return conversationType == 1 ? ChatMessage.TYPE_GROUP_CHAT : ChatMessage.TYPE_CHAT;
    }

    /**
     * Empties all four chat tables in one transaction. Returns false when that failed, in which
     * case nothing was deleted.
     */
    public boolean clearDB() {
        try {
            final ChatDataBase db = chatDataBase();
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    db.chatConversationDao().deleteAll();
                    db.chatMessageDao().deleteAll();
                    db.userInfoDao().deleteAll();
                    db.groupChatInfoDao().deleteAll();
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes a conversation and all of its messages from this device.
     */
    public void deleteConversation(ConversationData conversationData) {
        final ChatConversation conversation = conversationData.chatConversation;
        final ChatDataBase db = chatDataBase();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                db.chatConversationDao().deleteConversation(conversation.getConversationId(), conversation.getConversationType());
                db.chatMessageDao().deleteConversationMessages(conversation.getConversationId(), messageTypeOf(conversation.getConversationType()));
            }
        });
    }

    /**
     * Stores a message that came with a chat push. It counts as unread unless its conversation is
     * open on screen. onComplete gets true on the main thread when the message is new, false when
     * it was stored already (received over XMPP first) or could not be stored.
     */
    public void insertMessageNotify(final ChatMessage chatMessage, final OnCompleteInsertMessage<Boolean> onComplete) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean inserted = false;
                try {
                    int myId = TempStorage.getUserId();
                    chatMessage.setUserId(myId);
                    if (chatMessage.getType() == null) {
                        chatMessage.setType(messageTypeOf(chatMessage.getChatRoomType()));
                    }
                    if (chatMessage.getMessageType() == null) {
                        chatMessage.setMessageType(chatMessage.getFromToUserId() == myId && chatMessage.getChatRoomType() == 1 ? "sent" : "received");
                    }
                    if (chatMessage.getTimestamp() == 0) {
                        chatMessage.setTimestamp(System.currentTimeMillis());
                    }
                    boolean countUnread = !chatMessage.isSent() && !XMPPHelper.isConversationOpen(chatMessage.getConversationId(), chatMessage.getChatRoomType());
                    inserted = insertMessage(chatMessage, countUnread);
                    if (inserted) {
                        XMPPHelper.getInstance(context).requestMissingInfo(chatMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean result = inserted;
                if (onComplete != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onComplete.onCompleted(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores a message and makes it the last message of its conversation, creating the
     * conversation row when there is none (a group one with the role "user"). A message older than
     * the conversation's last message (history loaded later) leaves the last message as it is.
     * Returns false, changing nothing, when a message with this id is stored already.
     */
    public boolean insertMessage(final ChatMessage message, final boolean countUnread) {
        final ChatDataBase db = chatDataBase();
        final boolean[] inserted = {false};
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                if (db.chatMessageDao().insert(message) == -1) {
                    return;
                }
                inserted[0] = true;
                int conversationId = message.getConversationId();
                int conversationType = message.getChatRoomType();
                ChatConversationDao dao = db.chatConversationDao();
                ConversationData current = dao.getChatConversationDialog(conversationId, conversationType);
                if (current != null && current.chatMessage != null && current.chatMessage.getTimestamp() > message.getTimestamp()) {
                    if (countUnread)
                        dao.increaseUnreadCount(conversationId, conversationType);
                } else if (dao.setLastMessageId(conversationId, message.getMessageId(), conversationType) == 0) {
                    ChatConversation conversation = new ChatConversation();
                    conversation.setConversationId(conversationId);
                    conversation.setConversationType(conversationType);
                    conversation.setUserId(message.getUserId());
                    conversation.setLastMessageId(message.getMessageId());
                    conversation.setUnreadCount(countUnread ? 1 : 0);
                    if (conversationType == 1)
                        conversation.setGroupRole("user");
                    dao.insert(conversation);
                } else if (countUnread) {
                    dao.increaseUnreadCount(conversationId, conversationType);
                }
            }
        });
        return inserted[0];
    }

    /**
     * Stores a message of the server's chat history; see {@link #insertMessage}.
     */
    public boolean insertServerMessage(ChatSeverModel model) {
        int myId = TempStorage.getUserId();
        ChatMessage message = new ChatMessage();
        message.setMessageId(model.getMessageId());
        message.setConversationId(model.getConversationId());
        message.setType(messageTypeOf(model.getChatRoomType()));
        message.setBody(model.getBody());
        message.setSubject(model.getSubject() == null ? "chat_text" : model.getSubject());
        message.setTimestamp(model.getTimestamp());
        message.setUserId(myId);
        boolean sent = model.getFromUserId() == myId;
        message.setMessageType(sent ? "sent" : "received");
        message.setFromToUserId(model.getChatRoomType() == 1 ? model.getFromUserId() : model.getConversationId());
        message.setStatus(sent ? ChatMessage.STATUS_SENT : 0);
        return insertMessage(message, !sent);
    }

    /**
     * One page of a conversation, newest first.
     */
    public List<MessageData> getMessages(int conversationId, int conversationType, int limit, int offset) {
        return chatDataBase().chatMessageDao().getMessages(conversationId, messageTypeOf(conversationType), limit, offset);
    }

    public ChatMessage getMessage(String messageId) {
        return chatDataBase().chatMessageDao().get(messageId);
    }

    /**
     * The user's messages that were stored while offline and still wait to be sent.
     */
    public List<ChatMessage> getPendingMessages() {
        return chatDataBase().chatMessageDao().getPendingMessages(TempStorage.getUserId());
    }

    /**
     * Time of the user's newest stored message, 0 when none is stored.
     */
    public long getLastMessageTimestamp() {
        return chatDataBase().chatMessageDao().getLastTimestamp(TempStorage.getUserId());
    }

    /**
     * Raises a message's status (see ChatMessage.STATUS_*); returns true when it changed.
     */
    public boolean updateMessageStatus(String messageId, int status) {
        return chatDataBase().chatMessageDao().updateStatus(messageId, status) > 0;
    }

    /**
     * The other side of a one-to-one chat read the given message: it and every message sent before
     * it show as read, and the conversation remembers the time. Returns the conversation's
     * message, or null when the message is unknown here.
     */
    public ChatMessage markReadUpTo(String messageId) {
        ChatDataBase db = chatDataBase();
        ChatMessage message = db.chatMessageDao().get(messageId);
        if (message == null)
            return null;
        db.chatMessageDao().updateStatusUpTo(message.getConversationId(), message.getType(), message.getTimestamp(), ChatMessage.STATUS_READ);
        ChatConversation conversation = db.chatConversationDao().getChatConversation(message.getConversationId(), message.getChatRoomType());
        if (conversation != null && conversation.getLastReadTimestamp() < message.getTimestamp()) {
            conversation.setLastReadTimestamp(message.getTimestamp());
            db.chatConversationDao().update(conversation);
        }
        return message;
    }

    /**
     * A group member read one of the user's group messages; one receipt per member is kept.
     * Returns the message, or null when it is unknown here.
     */
    public ChatMessage addReceipt(String messageId, int readerId, long timestamp) {
        ChatDataBase db = chatDataBase();
        ChatMessage message = db.chatMessageDao().get(messageId);
        if (message == null)
            return null;
        List<ChatMessage.MessageReceipts> receipts = message.getReceipts();
        if (receipts == null)
            receipts = new ArrayList<>();
        ChatMessage.MessageReceipts receipt = new ChatMessage.MessageReceipts(readerId, timestamp);
        if (!receipts.contains(receipt)) {
            receipts.add(receipt);
            message.setReceipts(receipts);
            db.chatMessageDao().update(message);
        }
        return message;
    }

    /**
     * The user opened a conversation: nothing in it is unread any more.
     */
    public void markConversationRead(int conversationId, int conversationType) {
        chatDataBase().chatConversationDao().setUnreadCount(0, conversationType, conversationId);
    }

    /**
     * Sets the user's role in a group: "owner", "user", or "none" once the user left or the group
     * was deleted.
     */
    public void setGroupRole(int groupId, String role) {
        chatDataBase().chatConversationDao().setGroupRole(groupId, role);
    }

    /**
     * Makes sure a group conversation row exists, with the role "user" when it is new.
     */
    public void addGroupConversation(int groupId) {
        ChatDataBase db = chatDataBase();
        for (ChatConversation conversation : db.chatConversationDao().getAllChatConversations()) {
            if (conversation.getConversationType() == 1 && conversation.getConversationId() == groupId) {
                if (conversation.getGroupRole() == null || conversation.getGroupRole().equals("none"))
                    db.chatConversationDao().setGroupRole(groupId, "user");
                return;
            }
        }
        ChatConversation conversation = new ChatConversation();
        conversation.setConversationId(groupId);
        conversation.setConversationType(1);
        conversation.setGroupRole("user");
        conversation.setUserId(TempStorage.getUserId());
        db.chatConversationDao().insert(conversation);
    }

    public UserInfo getUserInfo(int userId) {
        return chatDataBase().userInfoDao().get(userId);
    }

    public GroupChatInfo getGroupChatInfo(int groupId) {
        return chatDataBase().groupChatInfoDao().get(groupId);
    }

    /**
     * Stores users and groups the server described (init data); existing rows are replaced.
     */
    public void saveBasicInfo(List<UserInfo> users, List<GroupChatInfo> groups) {
        ChatDataBase db = chatDataBase();
        if (users != null && !users.isEmpty())
            db.userInfoDao().insert(users);
        if (groups != null && !groups.isEmpty())
            db.groupChatInfoDao().insert(groups);
    }

    /**
     * Stores whether the user blocked another user, if that user is known here.
     */
    public void setUserBlocked(int userId, boolean blocked) {
        ChatDataBase db = chatDataBase();
        UserInfo userInfo = db.userInfoDao().get(userId);
        if (userInfo != null && userInfo.isBlocked() != blocked) {
            userInfo.setBlocked(blocked);
            db.userInfoDao().update(userInfo);
        }
    }

    /**
     * Result of {@link #insertMessageNotify}.
     */
    public interface OnCompleteInsertMessage<T> {
        void onCompleted(T t);
    }
}
