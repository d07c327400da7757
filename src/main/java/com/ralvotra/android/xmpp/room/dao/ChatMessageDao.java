package com.ralvotra.android.xmpp.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.MessageData;

import java.util.List;

/**
 * Room access to the chat_message table. Message ids are stanza ids, so inserting a message that
 * is already stored (a resent or re-fetched one) is ignored.
 */
@Dao
public interface ChatMessageDao {

    /**
     * Returns the new row id, or -1 when a message with this id is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(ChatMessage chatMessage);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<ChatMessage> chatMessages);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatMessage chatMessage);

    @Query("SELECT * FROM chat_message WHERE msg_message_id = :messageId")
    ChatMessage get(String messageId);

    /**
     * One page of a conversation, newest first, each message with the user it is from or to.
     */
    @Query("SELECT * FROM chat_message LEFT JOIN user_info ON chat_message.msg_from_to_user_id = user_info.user_id WHERE msg_conversation_id = :conversationId AND msg_type = :type ORDER BY msg_time_stamp DESC LIMIT :limit OFFSET :offset")
    List<MessageData> getMessages(int conversationId, String type, int limit, int offset);

    /**
     * Text messages whose body matches the LIKE pattern, newest first, with their user and, for
     * group messages, their group. The caller adds the % wildcards.
     */
    @Query("SELECT * FROM chat_message LEFT JOIN user_info ON chat_message.msg_from_to_user_id = user_info.user_id LEFT JOIN group_chat_info ON chat_message.msg_conversation_id = group_chat_info.grp_id AND chat_message.msg_type = 'groupchat' WHERE msg_subject = 'chat_text' AND msg_body LIKE :keywords ORDER BY msg_time_stamp DESC")
    List<MessageData> searchGroupMessages(String keywords);

    /**
     * Raises the status of one message; a lower status (a late acknowledgement after the read
     * receipt) leaves it as it is. Returns the number of rows changed.
     */
    @Query("UPDATE chat_message SET msg_status = :status WHERE msg_message_id = :messageId AND msg_status < :status")
    int updateStatus(String messageId, int status);

    /**
     * Raises the status of every message sent in a conversation up to the given time.
     */
    @Query("UPDATE chat_message SET msg_status = :status WHERE msg_conversation_id = :conversationId AND msg_type = :type AND msg_message_type = 'sent' AND msg_time_stamp <= :timestamp AND msg_status < :status")
    int updateStatusUpTo(int conversationId, String type, long timestamp, int status);

    /**
     * Messages of the user that were stored but never handed to the server, oldest first.
     */
    @Query("SELECT * FROM chat_message WHERE msg_user_id = :userId AND msg_message_type = 'sent' AND msg_status = 1 ORDER BY msg_time_stamp ASC")
    List<ChatMessage> getPendingMessages(int userId);

    /**
     * Time of the newest stored message of the user, 0 when there is none.
     */
    @Query("SELECT IFNULL(MAX(msg_time_stamp), 0) FROM chat_message WHERE msg_user_id = :userId")
    long getLastTimestamp(int userId);

    @Query("DELETE FROM chat_message WHERE msg_conversation_id = :conversationId AND msg_type = :type")
    void deleteConversationMessages(int conversationId, String type);

    @Query("DELETE FROM chat_message")
    void deleteAll();
}
