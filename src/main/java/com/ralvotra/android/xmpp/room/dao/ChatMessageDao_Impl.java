/*
 * Stores and reads chat messages in the chat_message table for Room. Writes go through an
 * insert-or-ignore adapter, an update adapter and four shared statements. Each write runs between
 * beginTransaction and endTransaction and is committed only after setTransactionSuccessful; shared
 * statements are acquired before the transaction and released in the finally block. Reads acquire
 * a pooled RoomSQLiteQuery and map each cursor row with readChatMessage, adding readUserInfo and
 * readGroupChatInfo for the joined queries, then close the cursor and release the query.
 * bindChatMessage is shared by insert and update, so both bind the twelve columns in one order.
 */
package com.ralvotra.android.xmpp.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralvotra.android.xmpp.room.TypeConverterMy;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.MessageData;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  // Every adapter and statement is created against this database, and every read and transaction
  // runs on it.
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR IGNORE: a message whose id is stored already is skipped.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatMessage;

  // The update matches on msg_message_id, so a message that has no stored row stays absent; this
  // adapter never creates a row.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatMessage;

  // Sets a new status on one message, but only when that raises the stored status.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Moves the sent messages of one conversation up to a new status, up to a given time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusUpTo;

  // Deletes the messages of one conversation; the type is part of the match because one-to-one and
  // group conversations are both numbered by int ids.
  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow this column order; bindChatMessage fills 1 to 12.
        return "INSERT OR IGNORE INTO `chat_message`(`msg_body`,`msg_conversation_id`,`msg_from_to_user_id`,`msg_is_tagged`,`msg_message_id`,`msg_message_type`,`msg_receipts`,`msg_subject`,`msg_time_stamp`,`msg_type`,`msg_user_id`,`msg_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        bindChatMessage(stmt, value);
      }
    };
    this.__updateAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Index 13 is the WHERE key and takes the same message id as index 5, so the row keeps
        // its key.
        return "UPDATE OR REPLACE `chat_message` SET `msg_body` = ?,`msg_conversation_id` = ?,`msg_from_to_user_id` = ?,`msg_is_tagged` = ?,`msg_message_id` = ?,`msg_message_type` = ?,`msg_receipts` = ?,`msg_subject` = ?,`msg_time_stamp` = ?,`msg_type` = ?,`msg_user_id` = ?,`msg_status` = ? WHERE `msg_message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        bindChatMessage(stmt, value);
        stmt.bindString(13, value.getMessageId());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new status is bound both as the value and as the limit in msg_status < ?, so a
        // status only moves up. A stored 4 given 3 matches no row, a stored 2 given 5 becomes 5,
        // and an equal status is skipped too.
        final String _query = "UPDATE chat_message SET msg_status = ? WHERE msg_message_id = ? AND msg_status < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose type is 'sent' are matched. For example, status 5 with time 1000 marks
        // the sent messages stamped 1000 or earlier as status 5, leaves later ones alone, and
        // skips any already at 5.
        final String _query = "UPDATE chat_message SET msg_status = ? WHERE msg_conversation_id = ? AND msg_type = ? AND msg_message_type = 'sent' AND msg_time_stamp <= ? AND msg_status < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversationMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_message WHERE msg_conversation_id = ? AND msg_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_message";
        return _query;
      }
    };
  }

  /**
   * Binds the twelve columns in the order of the insert and update statements. Booleans are
   * stored as 1 or 0 and the receipts as JSON text through TypeConverterMy.
   */
  private static void bindChatMessage(SupportSQLiteStatement stmt, ChatMessage value) {
    // Nullable text columns get bindNull, because bindString does not accept null.
    if (value.getBody() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getBody());
    }
    stmt.bindLong(2, value.getConversationId());
    stmt.bindLong(3, value.getFromToUserId());
    final int _tmp;
    // readChatMessage reads any non-zero value back as true.
    _tmp = value.isHashTagOrMentioned() ? 1 : 0;
    stmt.bindLong(4, _tmp);
    // The key is bound without a null check, so getMessageId must not return null; ChatMessage
    // marks it @NonNull.
    stmt.bindString(5, value.getMessageId());
    if (value.getMessageType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMessageType());
    }
    final String _tmp_1;
    // A null converter result binds NULL; on read, readChatMessage passes the stored text,
    // possibly null, back through storedStringToReceipts.
    _tmp_1 = TypeConverterMy.receiptsToStoredString(value.getReceipts());
    if (_tmp_1 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp_1);
    }
    // ChatMessage.getSubject never returns null, so this bindNull branch is not reached through
    // that class, and a message without a subject is stored with the text getSubject substitutes.
    if (value.getSubject() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getSubject());
    }
    // getMessages, searchGroupMessages and getPendingMessages order by this long, and
    // updateStatusUpTo compares against it.
    stmt.bindLong(9, value.getTimestamp());
    if (value.getType() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getType());
    }
    stmt.bindLong(11, value.getUserId());
    stmt.bindLong(12, value.getStatus());
  }

  /**
   * Reads the message columns of the current row. Columns are found by name, so the same reader
   * serves plain and joined queries.
   */
  private static ChatMessage readChatMessage(Cursor _cursor) {
    // Each column index is looked up by name on every row; getColumnIndexOrThrow throws
    // IllegalArgumentException when a column is missing from the result.
    final ChatMessage _item = new ChatMessage();
    _item.setBody(_cursor.getString(_cursor.getColumnIndexOrThrow("msg_body")));
    _item.setConversationId(_cursor.getInt(_cursor.getColumnIndexOrThrow("msg_conversation_id")));
    _item.setFromToUserId(_cursor.getInt(_cursor.getColumnIndexOrThrow("msg_from_to_user_id")));
    final int _tmp;
    _tmp = _cursor.getInt(_cursor.getColumnIndexOrThrow("msg_is_tagged"));
    _item.setIsHashTagOrMentioned(_tmp != 0);
    _item.setMessageId(_cursor.getString(_cursor.getColumnIndexOrThrow("msg_message_id")));
    _item.setMessageType(_cursor.getString(_cursor.getColumnIndexOrThrow("msg_message_type")));
    final String _tmp_1;
    _tmp_1 = _cursor.getString(_cursor.getColumnIndexOrThrow("msg_receipts"));
    _item.setReceipts(TypeConverterMy.storedStringToReceipts(_tmp_1));
    _item.setSubject(_cursor.getString(_cursor.getColumnIndexOrThrow("msg_subject")));
    _item.setTimestamp(_cursor.getLong(_cursor.getColumnIndexOrThrow("msg_time_stamp")));
    _item.setType(_cursor.getString(_cursor.getColumnIndexOrThrow("msg_type")));
    _item.setUserId(_cursor.getInt(_cursor.getColumnIndexOrThrow("msg_user_id")));
    _item.setStatus(_cursor.getInt(_cursor.getColumnIndexOrThrow("msg_status")));
    return _item;
  }

  /**
   * Reads the joined user columns. A LEFT JOIN that found no user leaves user_id NULL, and then
   * null is returned.
   */
  private static UserInfo readUserInfo(Cursor _cursor) {
    // getColumnIndex returns -1 instead of throwing, so a cursor without user columns also yields
    // null. Only once the id is present are the other columns read with getColumnIndexOrThrow.
    final int _cursorIndexOfId = _cursor.getColumnIndex("user_id");
    if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
      return null;
    }
    final UserInfo _item = new UserInfo();
    _item.setId(_cursor.getInt(_cursorIndexOfId));
    _item.setEmail(_cursor.getString(_cursor.getColumnIndexOrThrow("user_email")));
    _item.setUserTypeId(_cursor.getInt(_cursor.getColumnIndexOrThrow("user_user_type_id")));
    _item.setHideReadReceipt(_cursor.getInt(_cursor.getColumnIndexOrThrow("user_hide_read_receipt")) != 0);
    _item.setBlocked(_cursor.getInt(_cursor.getColumnIndexOrThrow("user_is_blocked")) != 0);
    _item.setReceivePrivateMsg(_cursor.getInt(_cursor.getColumnIndexOrThrow("user_receive_private_msg")) != 0);
    _item.setOnWhoseSide(_cursor.getString(_cursor.getColumnIndexOrThrow("on_whose_side")));
    _item.setPremiumUser(_cursor.getInt(_cursor.getColumnIndexOrThrow("user_is_premium_user")) != 0);
    _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("user_name")));
    _item.setSurName(_cursor.getString(_cursor.getColumnIndexOrThrow("user_surname")));
    _item.setProfileImage(_cursor.getString(_cursor.getColumnIndexOrThrow("user_profile_image")));
    _item.setProfileImageThumbnail(_cursor.getString(_cursor.getColumnIndexOrThrow("user_profile_image_thumbnail")));
    _item.setUsername(_cursor.getString(_cursor.getColumnIndexOrThrow("user_username")));
    final String _tmp;
    _tmp = _cursor.getString(_cursor.getColumnIndexOrThrow("user_device_info"));
    _item.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp));
    return _item;
  }

  /**
   * Reads the joined group columns; null when the row has no group (grp_id NULL).
   */
  private static GroupChatInfo readGroupChatInfo(Cursor _cursor) {
    // In searchGroupMessages the join condition also tests the message type, so grp_id is NULL for
    // one-to-one messages and they get null here.
    final int _cursorIndexOfId = _cursor.getColumnIndex("grp_id");
    if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
      return null;
    }
    final GroupChatInfo _item = new GroupChatInfo();
    _item.setId(_cursor.getInt(_cursorIndexOfId));
    _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("grp_name")));
    _item.setReceivePrivateMsg(_cursor.getInt(_cursor.getColumnIndexOrThrow("grp_receive_private_msg")) != 0);
    final String _tmp;
    _tmp = _cursor.getString(_cursor.getColumnIndexOrThrow("grp_profile_image"));
    // The text is turned back into a media model by the converter paired with
    // mediaModelToStoredString, which GroupChatInfoDao_Impl uses when writing this column.
    _item.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp));
    return _item;
  }

  @Override
  public long insert(final ChatMessage chatMessage) {
    // The single insert runs in its own transaction, committed only when no exception escapes.
    __db.beginTransaction();
    try {
      // -1 comes back when OR IGNORE skipped the row because the id is taken.
      final long _result = __insertionAdapterOfChatMessage.insertAndReturnId(chatMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ChatMessage> chatMessages) {
    // One transaction for the whole list; skipped duplicates do not fail it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(chatMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatMessage chatMessage) {
    __db.beginTransaction();
    try {
      // handle binds the message and runs the UPDATE. A message not yet stored is not written, so
      // it has to be inserted first.
      __updateAdapterOfChatMessage.handle(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatMessage get(final String messageId) {
    // A null id binds NULL, and msg_message_id = NULL matches no row in SQL, so a null id returns
    // null.
    final String _sql = "SELECT * FROM chat_message WHERE msg_message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ChatMessage _result;
      // msg_message_id is the primary key, so at most one row comes back; none gives null.
      if(_cursor.moveToFirst()) {
        _result = readChatMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query to Room's pool, so _statement must not be used after this.
      _statement.release();
    }
  }

  @Override
  public List<MessageData> getMessages(final int conversationId, final String type, final int limit, final int offset) {
    // Newest first, with paging: limit 20 and offset 40 return the 41st to 60th newest messages of
    // the conversation. The LEFT JOIN keeps messages whose other user has no user_info row.
    final String _sql = "SELECT * FROM chat_message LEFT JOIN user_info ON chat_message.msg_from_to_user_id = user_info.user_id WHERE msg_conversation_id = ? AND msg_type = ? ORDER BY msg_time_stamp DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list to the row count up front.
      final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageData _item = new MessageData(readChatMessage(_cursor));
        // This is null when the other user has no user_info row.
        _item.userInfo = readUserInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageData> searchGroupMessages(final String keywords) {
    // Searches chat_text messages of every conversation, both types and every stored user, newest
    // first. The group join also tests msg_type = 'groupchat', so only group messages get group
    // columns.
    final String _sql = "SELECT * FROM chat_message LEFT JOIN user_info ON chat_message.msg_from_to_user_id = user_info.user_id LEFT JOIN group_chat_info ON chat_message.msg_conversation_id = group_chat_info.grp_id AND chat_message.msg_type = 'groupchat' WHERE msg_subject = 'chat_text' AND msg_body LIKE ? ORDER BY msg_time_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The pattern is bound as given; the caller adds the % wildcards.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageData _item = new MessageData(readChatMessage(_cursor));
        _item.userInfo = readUserInfo(_cursor);
        _item.groupChatInfo = readGroupChatInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateStatus(final String messageId, final int status) {
    // The statement is acquired before the transaction and released after it ends, so it goes back
    // for reuse even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      _argIndex = 3;
      // This is the same value as index 1, used here as the limit in msg_status < ?.
      _stmt.bindLong(_argIndex, status);
      // The count is 0 when the id is unknown or the stored status is already at or above the new
      // one.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public int updateStatusUpTo(final int conversationId, final String type, final long timestamp, final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusUpTo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, conversationId);
      _argIndex = 3;
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, status);
      // Returns how many messages were moved up; 0 when none qualified.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusUpTo.release(_stmt);
    }
  }

  @Override
  public List<ChatMessage> getPendingMessages(final int userId) {
    // Status 1 is ChatMessage.STATUS_PENDING. The sent messages still waiting come back oldest
    // first, so a caller resending them keeps their order.
    final String _sql = "SELECT * FROM chat_message WHERE msg_user_id = ? AND msg_message_type = 'sent' AND msg_status = 1 ORDER BY msg_time_stamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readChatMessage(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLastTimestamp(final int userId) {
    // MAX over no rows is NULL and IFNULL turns it into 0, so a user without messages gets 0.
    final String _sql = "SELECT IFNULL(MAX(msg_time_stamp), 0) FROM chat_message WHERE msg_user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // An aggregate query yields one row, so the else branch is only a guard.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteConversationMessages(final int conversationId, final String type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversationMessages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, conversationId);
      _argIndex = 2;
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      // The count of deleted rows is dropped; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConversationMessages.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears the messages of every user; the statement has no filter.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
