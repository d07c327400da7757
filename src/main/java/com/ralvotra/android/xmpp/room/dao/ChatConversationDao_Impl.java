/*
 * Stores and reads chat conversation rows in SQLite through a Room database, both alone and joined
 * with the last message, the user it involves and the group it belongs to. Writes go through three
 * entity adapters (replace-insert, ignore-insert and update by primary id) and eight shared
 * statements built in the constructor; each write binds its arguments by position, runs inside a
 * transaction and hands its statement back in finally. Reads take a pooled RoomSQLiteQuery, look
 * up every column index by name, and copy each row into a ChatConversation or into a
 * ConversationData holding up to four embedded objects. An embedded object is left null when every
 * one of its columns is NULL, which is how a LEFT JOIN with no match reaches callers. Cursors and
 * pooled queries are always closed and released in finally, even when mapping throws.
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
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so calls such as insert(List) and handle(Object)
 * on them are unchecked; the annotation silences those warnings and changes no behavior. All SQL
 * lives in string literals here, so a column rename in the entity classes must be matched in every
 * query and in every getColumnIndexOrThrow lookup by hand.
 */
@SuppressWarnings("unchecked")
public final class ChatConversationDao_Impl implements ChatConversationDao {
  /**
   * Database that every adapter, shared statement and pooled query in this class is created
   * against; it also owns the transactions opened around each write, so all writes here share its
   * one transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Adapter whose statement replaces an existing row when the new row hits a key or uniqueness
   * conflict; both insert overloads use it, so inserting a conversation that already exists
   * overwrites every column of the stored one.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatConversation;

  /**
   * Adapter with the same columns and binding as the replacing one, but a conflicting row is
   * skipped and the stored row stays as it was; only insertIgnore uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterForIgnoreOfChatConversation;

  /**
   * Adapter that rewrites all nine columns of the row whose primary id equals the entity's own
   * primary id; only update uses it, and it never inserts.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatConversation;

  /**
   * Argument-free statement that removes every row of the table; acquired and released by
   * deleteAll.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Delete statement keyed by chat_conversation_id and conversation type together; acquired and
   * released by deleteConversation.
   */
  private final SharedSQLiteStatement deleteConversationStatement;

  /**
   * Statement that adds one to the stored unread count inside SQL, so the increment needs no read
   * first and cannot lose a step between a read and a write in Java; used by the two-argument
   * increaseUnreadCount.
   */
  private final SharedSQLiteStatement increaseUnreadCountStatement;

  /**
   * Statement that overwrites the unread count with a given value; used by the three-argument
   * setUnreadCount.
   */
  private final SharedSQLiteStatement setUnreadCountStatement;

  /**
   * Statement that bumps the unread count and replaces the last message id in one UPDATE, so both
   * columns change together or not at all; used by the three-argument increaseUnreadCount.
   */
  private final SharedSQLiteStatement increaseUnreadCountWithMessageStatement;

  /**
   * Statement that writes both the unread count and the last message id in one UPDATE; used by the
   * four-argument setUnreadCount.
   */
  private final SharedSQLiteStatement setUnreadCountWithMessageStatement;

  /**
   * Statement that writes the group role; its SQL fixes the type test to the literal 1, so only
   * rows of that type can change; used by setGroupRole.
   */
  private final SharedSQLiteStatement setGroupRoleStatement;

  /**
   * Statement that replaces the last message id; it is the only shared statement whose
   * affected-row count is handed back to the caller, by setLastMessageId.
   */
  private final SharedSQLiteStatement setLastMessageIdStatement;

  /**
   * Builds every adapter and shared statement up front against the given database; each anonymous
   * subclass only supplies its SQL through createQuery and, for adapters, a bind method, and the
   * Room base classes call createQuery to get the text they compile.
   */
  public ChatConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatConversation = new EntityInsertionAdapter<ChatConversation>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions 1 to 9 used in bind below, so the two must
        // change together. nullif(?, 0) stores NULL instead of a primary id of 0, so an entity
        // still holding 0 gets a fresh key from SQLite rather than landing on a row under key 0; a
        // nonzero id is stored as given and, through OR REPLACE, overwrites any row that already
        // holds it.
        return "INSERT OR REPLACE INTO `chat_conversation`(`chat_conversation_conversation_id`,`chat_conversation_conversation_type`,`chat_conversation_group_role`,`chat_conversation_id`,`chat_conversation_primary_id`,`chat_conversation_last_message_id`,`chat_conversation_last_read_timestamp`,`chat_conversation_user_id`,`chat_conversation_unread_count`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatConversation value) {
        // Positions follow the column list in createQuery: 1 conversation id, 2 type, 3 group
        // role, 4 id, 5 primary id, 6 last message id, 7 last read timestamp, 8 user id, 9 unread
        // count. The int getters are widened to long by bindLong.
        stmt.bindLong(1, value.getConversationId());
        stmt.bindLong(2, value.getConversationType());
        // Nullable strings need their own branch because Android's bindString rejects a null
        // value; bindNull writes SQL NULL into that column instead.
        if (value.getGroupRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupRole());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        // The primary id is bound as a plain number here; it is the nullif in the SQL, not this
        // code, that turns 0 into NULL.
        stmt.bindLong(5, value.getPrimaryId());
        if (value.getLastMessageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessageId());
        }
        // The timestamp is a long and keeps all 64 bits; the other numeric fields are ints widened
        // to long.
        stmt.bindLong(7, value.getLastReadTimestamp());
        stmt.bindLong(8, value.getUserId());
        stmt.bindLong(9, value.getUnreadCount());
      }
    };
    // Matches the replacing adapter column for column; only the conflict clause differs, so with a
    // list, conflicting entities are skipped one by one while the others in the same call are
    // still inserted.
    this.__insertionAdapterForIgnoreOfChatConversation = new EntityInsertionAdapter<ChatConversation>(__db) {
      @Override
      public String createQuery() {
        // Text and placeholder order are the same as the replacing adapter's, so a column added to
        // one must be added to the other and to both bind methods in the same position.
        return "INSERT OR IGNORE INTO `chat_conversation`(`chat_conversation_conversation_id`,`chat_conversation_conversation_type`,`chat_conversation_group_role`,`chat_conversation_id`,`chat_conversation_primary_id`,`chat_conversation_last_message_id`,`chat_conversation_last_read_timestamp`,`chat_conversation_user_id`,`chat_conversation_unread_count`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatConversation value) {
        // Same nine positions as the replacing adapter: conversation id, type, group role, id,
        // primary id, last message id, timestamp, user id, unread count.
        stmt.bindLong(1, value.getConversationId());
        stmt.bindLong(2, value.getConversationType());
        if (value.getGroupRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupRole());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        // With nullif turning 0 into NULL, an entity whose primary id is 0 cannot conflict on the
        // primary key and is added as a new row, while one carrying an id already in the table is
        // dropped by OR IGNORE.
        stmt.bindLong(5, value.getPrimaryId());
        if (value.getLastMessageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessageId());
        }
        stmt.bindLong(7, value.getLastReadTimestamp());
        stmt.bindLong(8, value.getUserId());
        stmt.bindLong(9, value.getUnreadCount());
      }
    };
    // Adapter that updates one stored row from an entity, choosing the row by the entity's primary
    // id.
    this.__updateAdapterOfChatConversation = new EntityDeletionOrUpdateAdapter<ChatConversation>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the nine SET values in the insert's order, then the primary id for
        // WHERE. OR REPLACE means an update that would break a uniqueness rule deletes the other
        // row holding that value instead of failing.
        return "UPDATE OR REPLACE `chat_conversation` SET `chat_conversation_conversation_id` = ?,`chat_conversation_conversation_type` = ?,`chat_conversation_group_role` = ?,`chat_conversation_id` = ?,`chat_conversation_primary_id` = ?,`chat_conversation_last_message_id` = ?,`chat_conversation_last_read_timestamp` = ?,`chat_conversation_user_id` = ?,`chat_conversation_unread_count` = ? WHERE `chat_conversation_primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatConversation value) {
        // Positions 1 to 9 mirror the insert adapters so the SET list and the bound values stay
        // aligned.
        stmt.bindLong(1, value.getConversationId());
        stmt.bindLong(2, value.getConversationType());
        if (value.getGroupRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupRole());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        // Position 5 writes the primary id back onto the same row it selects, so the key itself
        // never moves; an entity whose primary id matches no row changes nothing, since this
        // adapter never inserts.
        stmt.bindLong(5, value.getPrimaryId());
        if (value.getLastMessageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessageId());
        }
        stmt.bindLong(7, value.getLastReadTimestamp());
        stmt.bindLong(8, value.getUserId());
        stmt.bindLong(9, value.getUnreadCount());
        // Position 10 is the WHERE value; it reuses the same getter as position 5, so the row
        // chosen is always the one keyed by the entity's current primary id.
        stmt.bindLong(10, value.getPrimaryId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholders and no WHERE, so every row goes; nothing is bound before it runs.
        String _query = "DELETE FROM chat_conversation";
        return _query;
      }
    };
    this.deleteConversationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is compared with chat_conversation_id and placeholder 2 with the
        // conversation type; both must match, so a call with the right id but another type deletes
        // nothing.
        String _query = "DELETE FROM chat_conversation WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = ? ";
        return _query;
      }
    };
    this.increaseUnreadCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The addition happens in SQL: a row holding an unread count of 4 becomes 5. Rows that do
        // not match stay untouched, and no row is created when none matches.
        String _query = "UPDATE chat_conversation SET chat_conversation_unread_count = chat_conversation_unread_count +1 WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = ? ";
        return _query;
      }
    };
    this.setUnreadCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new count and placeholders 2 and 3 pick the row, which is why
        // setUnreadCount binds its arguments in a different order than it declares them.
        String _query = "UPDATE chat_conversation SET chat_conversation_unread_count = ? WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = ? ";
        return _query;
      }
    };
    this.increaseUnreadCountWithMessageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The message id placeholder comes first, ahead of the two that pick the row, so callers
        // bind the string at position 1 and the id and type at 2 and 3.
        String _query = "UPDATE chat_conversation SET chat_conversation_unread_count = chat_conversation_unread_count +1, chat_conversation_last_message_id = ? WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = ? ";
        return _query;
      }
    };
    this.setUnreadCountWithMessageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders in order: count, message id, then id and type to pick the row.
        String _query = "UPDATE chat_conversation SET chat_conversation_unread_count = ?, chat_conversation_last_message_id = ? WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = ? ";
        return _query;
      }
    };
    this.setGroupRoleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only one placeholder picks the row; the type is the literal 1 in the SQL, so the caller
        // passes no type.
        String _query = "UPDATE chat_conversation SET chat_conversation_group_role = ? WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = 1";
        return _query;
      }
    };
    this.setLastMessageIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: the new message id, then id and type to pick the row.
        String _query = "UPDATE chat_conversation SET chat_conversation_last_message_id = ? WHERE chat_conversation_id = ? AND chat_conversation_conversation_type = ? ";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list inside one transaction, so either every row is stored or, when any
   * insert throws, endTransaction rolls them all back; an empty list opens and commits an empty
   * transaction.
   */
  @Override
  public void insert(List<ChatConversation> chatConversations) {
    __db.beginTransaction();
    try {
      // The adapter binds each entity in turn onto its one compiled statement and runs it, so the
      // list is written in its own order; with OR REPLACE, a later entity with the same key as an
      // earlier one wins.
      __insertionAdapterOfChatConversation.insert(chatConversations);
      // Marks the transaction as successful; without this call endTransaction would roll back even
      // when no exception occurred.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction always closes; when the adapter throws, the rollback
      // happens here and the exception then reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert(List), but conflicting rows are skipped; nothing is
   * returned, so a caller cannot tell which entities were stored and which were dropped.
   */
  @Override
  public void insertIgnore(List<ChatConversation> chatConversations) {
    __db.beginTransaction();
    try {
      // Each entity in the list is tried on its own; one that is skipped leaves the transaction
      // open for the rest.
      __insertionAdapterForIgnoreOfChatConversation.insert(chatConversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row insert with replace on conflict; wrapping even one row in a transaction gives it
   * the same commit-or-roll-back behavior as the list version.
   */
  @Override
  public void insert(ChatConversation chatConversation) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatConversation.insert(chatConversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row matching the entity's primary id; the count of changed rows from
   * handle is discarded, so a call for a row that does not exist passes silently.
   */
  @Override
  public void update(ChatConversation chatConversation) {
    __db.beginTransaction();
    try {
      // handle binds all ten positions and runs the UPDATE inside the transaction opened above.
      __updateAdapterOfChatConversation.handle(chatConversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every conversation row. The statement is acquired before the transaction opens and
   * released after it ends, and the release sits in finally so the shared statement goes back even
   * when the delete throws.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows comes back from executeUpdateDelete but is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction can still roll back.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Deletes the row whose chat_conversation_id and type both equal the arguments; the int id is
   * bound as a long into the first placeholder.
   */
  @Override
  public void deleteConversation(int conversationId, int conversationType) {
    final SupportSQLiteStatement _stmt = deleteConversationStatement.acquire();
    __db.beginTransaction();
    try {
      // Positions are spelled out through _argIndex so each bind lines up with a placeholder in
      // the shared statement's SQL.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, conversationId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, conversationType);
      // Result ignored, so deleting a conversation that is not stored does nothing and reports
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteConversationStatement.release(_stmt);
    }
  }

  /**
   * Adds one to the unread count of the row matching the id and type; the increment happens in
   * SQL, so two calls in a row raise a count of 0 to 2.
   */
  @Override
  public void increaseUnreadCount(int conservationId, int conversationType) {
    final SupportSQLiteStatement _stmt = increaseUnreadCountStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is bound to the placeholder compared with chat_conversation_id, and the type to the
      // second one.
      _stmt.bindLong(_argIndex, conservationId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, conversationType);
      // The affected-row count is dropped, so a missing conversation is not reported and no row is
      // created for it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      increaseUnreadCountStatement.release(_stmt);
    }
  }

  /**
   * Parameters arrive as count, type, id, but the SQL wants count, id, type, so the binds below
   * reorder them. Example: setUnreadCount(0, 1, 42) writes 0 into the row whose id is 42 and whose
   * type is 1.
   */
  @Override
  public void setUnreadCount(int count, int conversationType, int conservationId) {
    final SupportSQLiteStatement _stmt = setUnreadCountStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new count goes to position 1, the SET value.
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      // The id, declared third, is bound second to match the SQL's WHERE order.
      _stmt.bindLong(_argIndex, conservationId);
      _argIndex = 3;
      // The type, declared second, is bound last.
      _stmt.bindLong(_argIndex, conversationType);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      setUnreadCountStatement.release(_stmt);
    }
  }

  /**
   * Increments the unread count and replaces the last message id in one UPDATE. A null message id
   * stores NULL while still incrementing, which drops that conversation out of the reads below
   * that require a non-empty last message id.
   */
  @Override
  public void increaseUnreadCount(int conservationId, int conversationType, String messageId) {
    final SupportSQLiteStatement _stmt = increaseUnreadCountWithMessageStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id has to go through bindNull; bindString would reject it.
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      _argIndex = 2;
      // The id and type take positions 2 and 3, after the message id.
      _stmt.bindLong(_argIndex, conservationId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, conversationType);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      increaseUnreadCountWithMessageStatement.release(_stmt);
    }
  }

  /**
   * Parameters arrive as id, count, type, message id, yet the SQL wants count, message id, id,
   * type, so the binds reorder them. Example: setUnreadCount(42, 0, 1, "m") sets the count to 0
   * and the last message id to "m" on the row with id 42 and type 1.
   */
  @Override
  public void setUnreadCount(int conservationId, int count, int conversationType, String messageId) {
    final SupportSQLiteStatement _stmt = setUnreadCountWithMessageStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The count is the second parameter but fills the first placeholder.
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      // A null message id clears the column to NULL; the count is still written.
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      _argIndex = 3;
      // The id, declared first, is bound third.
      _stmt.bindLong(_argIndex, conservationId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, conversationType);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      setUnreadCountWithMessageStatement.release(_stmt);
    }
  }

  /**
   * Sets the group role on the row whose chat_conversation_id equals the argument and whose type
   * is 1; rows of any other type are never touched, and a null role clears the column.
   */
  @Override
  public void setGroupRole(int conservationId, String role) {
    final SupportSQLiteStatement _stmt = setGroupRoleStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // bindNull stores SQL NULL when no role is given, so a null argument clears the role rather
      // than leaving it unchanged.
      if (role == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, role);
      }
      _argIndex = 2;
      // Only two binds are needed because the type is a literal in the SQL.
      _stmt.bindLong(_argIndex, conservationId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      setGroupRoleStatement.release(_stmt);
    }
  }

  /**
   * Replaces the last message id and returns how many rows changed: 0 when no row matches the id
   * and type, so the caller can detect a missing conversation. The int count from
   * executeUpdateDelete is widened to long.
   */
  @Override
  public long setLastMessageId(int conservationId, String messageId, int conversationType) {
    final SupportSQLiteStatement _stmt = setLastMessageIdStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null message id stores NULL, which hides the conversation from the dialog queries below
      // that filter on a non-empty last message id.
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, conservationId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, conversationType);
      // The count is captured before marking success; the return inside try still runs finally, so
      // the transaction ends and the statement is released before the caller gets the value.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      setLastMessageIdStatement.release(_stmt);
    }
  }

  /**
   * Reads the row whose primary id equals the argument, or null when none exists; only the first
   * row of the result is read.
   */
  @Override
  public ChatConversation get(int primaryId) {
    final String _sql = "SELECT * FROM chat_conversation WHERE chat_conversation_primary_id = ?";
    // The pooled query is taken with an argument count of 1, which has to match the single
    // placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, primaryId);
    // Runs outside any explicit transaction; the cursor must be closed in finally below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by column name once, before reading, so the column order of SELECT *
      // does not matter; a column missing from the table makes getColumnIndexOrThrow throw
      // IllegalArgumentException instead of reading wrong data.
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      final ChatConversation _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new ChatConversation();
        final int _tmpConversationId;
        // On Android, getInt on a NULL column returns 0, so a NULL numeric column is read as 0
        // rather than raising an error.
        _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _result.setConversationType(_tmpConversationType);
        final String _tmpGroupRole;
        // getString returns null for a NULL column, so the entity's string fields can come back
        // null.
        _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        _result.setGroupRole(_tmpGroupRole);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _result.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastReadTimestamp;
        // getLong keeps the full 64-bit timestamp that bindLong stored.
        _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
        _result.setLastReadTimestamp(_tmpLastReadTimestamp);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _result.setUnreadCount(_tmpUnreadCount);
      } else {
        // A missing primary id gives null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored conversation with no filter and no ORDER BY, so the order is whatever
   * SQLite yields; an empty table gives an empty list, never null.
   */
  @Override
  public List<ChatConversation> getAllChatConversations() {
    final String _sql = "SELECT * FROM chat_conversation";
    // Zero arguments, matching the SQL with no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      // getCount sizes the list to the number of rows up front so it does not grow while rows are
      // added.
      final List<ChatConversation> _result = new ArrayList<ChatConversation>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false at the end.
      while(_cursor.moveToNext()) {
        final ChatConversation _item;
        // A fresh entity per row; no object is shared between list items.
        _item = new ChatConversation();
        final int _tmpConversationId;
        _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _item.setConversationType(_tmpConversationType);
        final String _tmpGroupRole;
        _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        _item.setGroupRole(_tmpGroupRole);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastReadTimestamp;
        _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
        _item.setLastReadTimestamp(_tmpLastReadTimestamp);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        // Each row becomes one list entry in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a type-0 conversation by conversation id, together with the user_info row whose user
   * id equals that conversation id. Returns null when no such conversation exists; otherwise a
   * ConversationData whose userInfo is null when no user row joined. chatMessage and groupChatInfo
   * are not assigned here.
   */
  @Override
  public ConversationData haveUser(int conservationId) {
    // LEFT JOIN keeps the conversation row even when user_info has no match; the WHERE tests only
    // conversation columns, so the user's presence never filters the result.
    final String _sql = "SELECT * FROM chat_conversation LEFT JOIN user_info ON chat_conversation.chat_conversation_conversation_id = user_info.user_id WHERE chat_conversation_conversation_id = ?  AND chat_conversation_conversation_type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conservationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes for both tables come from the one joined cursor; the table prefixes keep the names
      // apart, and on_whose_side is looked up under its bare name.
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      // user_info columns; when the join finds no user, all of them read as NULL on this row.
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      final ConversationData _result;
      // Only the first joined row is read.
      if(_cursor.moveToFirst()) {
        final ChatConversation _tmpChatConversation;
        // The conversation object is built unless all nine of its columns are NULL; since WHERE
        // compares chat_conversation_conversation_id with a value, that column is non-null on
        // every returned row, so this branch is always taken here.
        if (! (_cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfGroupRole) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrimaryId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfLastReadTimestamp) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUnreadCount))) {
          _tmpChatConversation = new ChatConversation();
          final int _tmpConversationId;
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
          _tmpChatConversation.setConversationId(_tmpConversationId);
          final int _tmpConversationType;
          _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
          _tmpChatConversation.setConversationType(_tmpConversationType);
          final String _tmpGroupRole;
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
          _tmpChatConversation.setGroupRole(_tmpGroupRole);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpChatConversation.setId(_tmpId);
          final int _tmpPrimaryId;
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
          _tmpChatConversation.setPrimaryId(_tmpPrimaryId);
          final String _tmpLastMessageId;
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          _tmpChatConversation.setLastMessageId(_tmpLastMessageId);
          final long _tmpLastReadTimestamp;
          _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
          _tmpChatConversation.setLastReadTimestamp(_tmpLastReadTimestamp);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _tmpChatConversation.setUserId(_tmpUserId);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatConversation.setUnreadCount(_tmpUnreadCount);
        }  else  {
          _tmpChatConversation = null;
        }
        final UserInfo _tmpUserInfo;
        // The user object is built unless all fourteen user columns are NULL, which is the case
        // exactly when the LEFT JOIN found no user_info row; otherwise it is filled even if some
        // single columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfId1) && _cursor.isNull(_cursorIndexOfUserTypeId) && _cursor.isNull(_cursorIndexOfHideReadReceipt) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg) && _cursor.isNull(_cursorIndexOfOnWhoseSide) && _cursor.isNull(_cursorIndexOfPremiumUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurName) && _cursor.isNull(_cursorIndexOfProfileImage) && _cursor.isNull(_cursorIndexOfProfileImageThumbnail) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceInfo))) {
          _tmpUserInfo = new UserInfo();
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _tmpUserInfo.setEmail(_tmpEmail);
          final int _tmpId1;
          // A NULL user id would read as 0 through getInt.
          _tmpId1 = _cursor.getInt(_cursorIndexOfId1);
          _tmpUserInfo.setId(_tmpId1);
          final int _tmpUserTypeId;
          _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
          _tmpUserInfo.setUserTypeId(_tmpUserTypeId);
          final boolean _tmpHideReadReceipt;
          final int _tmp;
          // Booleans are stored as integers: 0 reads false and any other value reads true, so 1
          // and 2 both give true, and NULL reads as 0 and so false.
          _tmp = _cursor.getInt(_cursorIndexOfHideReadReceipt);
          _tmpHideReadReceipt = _tmp != 0;
          _tmpUserInfo.setHideReadReceipt(_tmpHideReadReceipt);
          final boolean _tmpBlocked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_1 != 0;
          _tmpUserInfo.setBlocked(_tmpBlocked);
          final boolean _tmpReceivePrivateMsg;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
          _tmpReceivePrivateMsg = _tmp_2 != 0;
          _tmpUserInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg);
          final String _tmpOnWhoseSide;
          _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
          _tmpUserInfo.setOnWhoseSide(_tmpOnWhoseSide);
          final boolean _tmpPremiumUser;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfPremiumUser);
          _tmpPremiumUser = _tmp_3 != 0;
          _tmpUserInfo.setPremiumUser(_tmpPremiumUser);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUserInfo.setName(_tmpName);
          final String _tmpSurName;
          _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
          _tmpUserInfo.setSurName(_tmpSurName);
          final String _tmpProfileImage;
          _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
          _tmpUserInfo.setProfileImage(_tmpProfileImage);
          final String _tmpProfileImageThumbnail;
          _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
          _tmpUserInfo.setProfileImageThumbnail(_tmpProfileImageThumbnail);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          _tmpUserInfo.setUsername(_tmpUsername);
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfDeviceInfo);
          // The stored device info string, null included, goes through
          // TypeConverterMy.storedStringToDeviceInfo, which decides the object handed to the
          // setter.
          _tmpUserInfo.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_4));
        }  else  {
          _tmpUserInfo = null;
        }
        // A result object is made for any matched conversation, even when userInfo stays null.
        _result = new ConversationData();
        _result.chatConversation = _tmpChatConversation;
        _result.userInfo = _tmpUserInfo;
      } else {
        // No matching conversation gives null, which is distinct from a ConversationData whose
        // userInfo is null.
        _result = null;
      }
      return _result;
    } finally {
      // Frees the cursor and the pooled query on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the conversation matching conversation id and type only when its last message id is
   * neither NULL nor empty; one that exists but has no last message gives null, just like one that
   * does not exist. This method matches on chat_conversation_conversation_id, not on
   * chat_conversation_id.
   */
  @Override
  public ChatConversation getChatConversation(int conservationId, int conversationType) {
    // Two placeholders: conversation id, then type; the last message tests are fixed in the SQL.
    final String _sql = "SELECT * FROM chat_conversation WHERE chat_conversation_conversation_id = ?  AND chat_conversation_conversation_type = ? AND chat_conversation_last_message_id != '' AND chat_conversation_last_message_id IS NOT NULL ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Positions 1 and 2 line up with the two placeholders in the SQL text.
    _statement.bindLong(_argIndex, conservationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, conversationType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      final ChatConversation _result;
      // Only the first matching row is read; no ORDER BY is given, so if several match, which one
      // comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new ChatConversation();
        final int _tmpConversationId;
        // Fields are copied in the same order and with the same NULL handling as in get.
        _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _result.setConversationType(_tmpConversationType);
        final String _tmpGroupRole;
        _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        _result.setGroupRole(_tmpGroupRole);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _result.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastReadTimestamp;
        _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
        _result.setLastReadTimestamp(_tmpLastReadTimestamp);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _result.setUnreadCount(_tmpUnreadCount);
      } else {
        // Null both for no match and for a match without a usable last message id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one ConversationData per conversation that has a stored last message, newest message
   * first, each carrying the conversation, that message, the user named by the message's from/to
   * user id, and the group whose id equals the conversation id.
   */
  @Override
  public List<ConversationData> getChatConversationDialogs() {
    // The INNER JOIN drops conversations whose last message id has no row in chat_message; the two
    // LEFT JOINs keep rows that lack a user or a group. Ordering is by the joined message's
    // timestamp, highest first.
    final String _sql = "SELECT * FROM chat_conversation INNER JOIN chat_message ON chat_conversation.chat_conversation_last_message_id = chat_message.msg_message_id LEFT JOIN user_info ON msg_from_to_user_id = user_info.user_id LEFT JOIN group_chat_info ON chat_conversation.chat_conversation_conversation_id = group_chat_info.grp_id WHERE chat_conversation_last_message_id IS NOT NULL AND chat_conversation_last_message_id != '' ORDER BY chat_message.msg_time_stamp DESC";
    // No arguments, matching the SQL with no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      // chat_message columns; the _1 suffix tells the message's conversation id and user id apart
      // from the conversation's own columns of similar name.
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("msg_body");
      final int _cursorIndexOfConversationId_1 = _cursor.getColumnIndexOrThrow("msg_conversation_id");
      final int _cursorIndexOfFromToUserId = _cursor.getColumnIndexOrThrow("msg_from_to_user_id");
      final int _cursorIndexOfIsHashTagOrMentioned = _cursor.getColumnIndexOrThrow("msg_is_tagged");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("msg_message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("msg_message_type");
      final int _cursorIndexOfReceipts = _cursor.getColumnIndexOrThrow("msg_receipts");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("msg_subject");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("msg_time_stamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("msg_user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("msg_status");
      // user_info columns, NULL on rows where the message's from/to user id matches no user.
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      // group_chat_info columns, NULL on rows where the conversation id matches no group.
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("grp_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("grp_name");
      final int _cursorIndexOfReceivePrivateMsg_1 = _cursor.getColumnIndexOrThrow("grp_receive_private_msg");
      final int _cursorIndexOfProfileImage_1 = _cursor.getColumnIndexOrThrow("grp_profile_image");
      // Presized to the row count so adding items never grows the list.
      final List<ConversationData> _result = new ArrayList<ConversationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationData _item;
        final ChatConversation _tmpChatConversation;
        // The conversation object is always built here: WHERE requires a non-null last message id,
        // so at least one of the nine columns is never NULL.
        if (! (_cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfGroupRole) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrimaryId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfLastReadTimestamp) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUnreadCount))) {
          _tmpChatConversation = new ChatConversation();
          final int _tmpConversationId;
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
          _tmpChatConversation.setConversationId(_tmpConversationId);
          final int _tmpConversationType;
          _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
          _tmpChatConversation.setConversationType(_tmpConversationType);
          final String _tmpGroupRole;
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
          _tmpChatConversation.setGroupRole(_tmpGroupRole);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpChatConversation.setId(_tmpId);
          final int _tmpPrimaryId;
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
          _tmpChatConversation.setPrimaryId(_tmpPrimaryId);
          final String _tmpLastMessageId;
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          _tmpChatConversation.setLastMessageId(_tmpLastMessageId);
          final long _tmpLastReadTimestamp;
          _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
          _tmpChatConversation.setLastReadTimestamp(_tmpLastReadTimestamp);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _tmpChatConversation.setUserId(_tmpUserId);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatConversation.setUnreadCount(_tmpUnreadCount);
        }  else  {
          _tmpChatConversation = null;
        }
        final ChatMessage _tmpChatMessage;
        // The message object is always built too, since the INNER JOIN makes msg_message_id equal
        // a non-null last message id on every row.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfConversationId_1) && _cursor.isNull(_cursorIndexOfFromToUserId) && _cursor.isNull(_cursorIndexOfIsHashTagOrMentioned) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfReceipts) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpChatMessage = new ChatMessage();
          final String _tmpBody;
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
          _tmpChatMessage.setBody(_tmpBody);
          final int _tmpConversationId_1;
          _tmpConversationId_1 = _cursor.getInt(_cursorIndexOfConversationId_1);
          _tmpChatMessage.setConversationId(_tmpConversationId_1);
          final int _tmpFromToUserId;
          _tmpFromToUserId = _cursor.getInt(_cursorIndexOfFromToUserId);
          _tmpChatMessage.setFromToUserId(_tmpFromToUserId);
          final boolean _tmpIsHashTagOrMentioned;
          final int _tmp;
          // Tagged flag is an integer column: 0 gives false, any other value true.
          _tmp = _cursor.getInt(_cursorIndexOfIsHashTagOrMentioned);
          _tmpIsHashTagOrMentioned = _tmp != 0;
          _tmpChatMessage.setIsHashTagOrMentioned(_tmpIsHashTagOrMentioned);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          _tmpChatMessage.setMessageId(_tmpMessageId);
          final String _tmpMessageType;
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
          _tmpChatMessage.setMessageType(_tmpMessageType);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfReceipts);
          // Receipts are stored as a string and turned into the receipts type by
          // TypeConverterMy.storedStringToReceipts, null string included.
          _tmpChatMessage.setReceipts(TypeConverterMy.storedStringToReceipts(_tmp_1));
          final String _tmpSubject;
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          _tmpChatMessage.setSubject(_tmpSubject);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpChatMessage.setTimestamp(_tmpTimestamp);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _tmpChatMessage.setType(_tmpType);
          final int _tmpUserId_1;
          _tmpUserId_1 = _cursor.getInt(_cursorIndexOfUserId_1);
          _tmpChatMessage.setUserId(_tmpUserId_1);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          // Status stays a plain int; a NULL status reads as 0.
          _tmpChatMessage.setStatus(_tmpStatus);
        }  else  {
          _tmpChatMessage = null;
        }
        final UserInfo _tmpUserInfo;
        // The user object is null only when all fourteen user columns are NULL, meaning the LEFT
        // JOIN found no user for this row's message.
        if (! (_cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserTypeId) && _cursor.isNull(_cursorIndexOfHideReadReceipt) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg) && _cursor.isNull(_cursorIndexOfOnWhoseSide) && _cursor.isNull(_cursorIndexOfPremiumUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurName) && _cursor.isNull(_cursorIndexOfProfileImage) && _cursor.isNull(_cursorIndexOfProfileImageThumbnail) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceInfo))) {
          _tmpUserInfo = new UserInfo();
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _tmpUserInfo.setEmail(_tmpEmail);
          final int _tmpId1;
          _tmpId1 = _cursor.getInt(_cursorIndexOfId_1);
          _tmpUserInfo.setId(_tmpId1);
          final int _tmpUserTypeId;
          _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
          _tmpUserInfo.setUserTypeId(_tmpUserTypeId);
          final boolean _tmpHideReadReceipt;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideReadReceipt);
          // Read-receipt flag decoded from an integer, nonzero meaning true.
          _tmpHideReadReceipt = _tmp_2 != 0;
          _tmpUserInfo.setHideReadReceipt(_tmpHideReadReceipt);
          final boolean _tmpBlocked;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_3 != 0;
          _tmpUserInfo.setBlocked(_tmpBlocked);
          final boolean _tmpReceivePrivateMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
          _tmpReceivePrivateMsg = _tmp_4 != 0;
          _tmpUserInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg);
          final String _tmpOnWhoseSide;
          _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
          _tmpUserInfo.setOnWhoseSide(_tmpOnWhoseSide);
          final boolean _tmpPremiumUser;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremiumUser);
          _tmpPremiumUser = _tmp_5 != 0;
          _tmpUserInfo.setPremiumUser(_tmpPremiumUser);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUserInfo.setName(_tmpName);
          final String _tmpSurName;
          _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
          _tmpUserInfo.setSurName(_tmpSurName);
          final String _tmpProfileImage;
          _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
          _tmpUserInfo.setProfileImage(_tmpProfileImage);
          final String _tmpProfileImageThumbnail;
          _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
          _tmpUserInfo.setProfileImageThumbnail(_tmpProfileImageThumbnail);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          _tmpUserInfo.setUsername(_tmpUsername);
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDeviceInfo);
          // Device info is decoded by the same converter used in haveUser.
          _tmpUserInfo.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_6));
        }  else  {
          _tmpUserInfo = null;
        }
        final GroupChatInfo _tmpGroupChatInfo;
        // The group object is null only when all four group columns are NULL, meaning no group id
        // equals this conversation id.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg_1) && _cursor.isNull(_cursorIndexOfProfileImage_1))) {
          _tmpGroupChatInfo = new GroupChatInfo();
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
          _tmpGroupChatInfo.setId(_tmpId_1);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          _tmpGroupChatInfo.setName(_tmpName_1);
          final boolean _tmpReceivePrivateMsg_1;
          final int _tmp_7;
          // Group receive-private-message flag: nonzero gives true.
          _tmp_7 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg_1);
          _tmpReceivePrivateMsg_1 = _tmp_7 != 0;
          _tmpGroupChatInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg_1);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfProfileImage_1);
          // Unlike the user's profile image, which is kept as a plain string, the group's image
          // string goes through TypeConverterMy.storedStringToMediaModel.
          _tmpGroupChatInfo.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp_8));
        }  else  {
          _tmpGroupChatInfo = null;
        }
        // Each row yields one ConversationData with all four fields assigned, some possibly null.
        _item = new ConversationData();
        _item.chatConversation = _tmpChatConversation;
        _item.chatMessage = _tmpChatMessage;
        _item.userInfo = _tmpUserInfo;
        _item.groupChatInfo = _tmpGroupChatInfo;
        _result.add(_item);
      }
      // Empty list, not null, when no conversation has a matching message.
      return _result;
    } finally {
      // Cursor closed and pooled query released even when a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same joins, ordering and row mapping as getChatConversationDialogs, but keeps only
   * rows whose user name or group name is LIKE the keyword. The keyword is bound as given, with no
   * wildcards added, so callers pass a pattern such as "%ann%" to match part of a name; LIKE in
   * SQLite ignores case for ASCII letters by default.
   */
  @Override
  public List<ConversationData> getChatConversationDialogsSearch(String keywords) {
    final String _sql = "SELECT * FROM chat_conversation INNER JOIN chat_message ON chat_conversation.chat_conversation_last_message_id = chat_message.msg_message_id LEFT JOIN user_info ON msg_from_to_user_id = user_info.user_id LEFT JOIN group_chat_info ON chat_conversation.chat_conversation_conversation_id = group_chat_info.grp_id WHERE user_name LIKE ? OR grp_name LIKE ? AND chat_conversation_last_message_id IS NOT NULL AND chat_conversation_last_message_id != '' ORDER BY chat_message.msg_time_stamp DESC";
    // Two placeholders, both filled with the same keyword below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null keyword is bound as NULL; x LIKE NULL yields NULL, which no WHERE accepts, so a null
    // keyword returns an empty list.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // The second placeholder, for the group name, takes the same value as the first.
    _argIndex = 2;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // The query runs here; the pooled statement must be released in finally below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same column lookups as the unfiltered dialog list, so a schema change must be carried into
      // both.
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("msg_body");
      final int _cursorIndexOfConversationId_1 = _cursor.getColumnIndexOrThrow("msg_conversation_id");
      final int _cursorIndexOfFromToUserId = _cursor.getColumnIndexOrThrow("msg_from_to_user_id");
      final int _cursorIndexOfIsHashTagOrMentioned = _cursor.getColumnIndexOrThrow("msg_is_tagged");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("msg_message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("msg_message_type");
      final int _cursorIndexOfReceipts = _cursor.getColumnIndexOrThrow("msg_receipts");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("msg_subject");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("msg_time_stamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("msg_user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("msg_status");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("grp_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("grp_name");
      final int _cursorIndexOfReceivePrivateMsg_1 = _cursor.getColumnIndexOrThrow("grp_receive_private_msg");
      final int _cursorIndexOfProfileImage_1 = _cursor.getColumnIndexOrThrow("grp_profile_image");
      final List<ConversationData> _result = new ArrayList<ConversationData>(_cursor.getCount());
      // Every row that passed the filter becomes one list item, newest message first.
      while(_cursor.moveToNext()) {
        final ConversationData _item;
        final ChatConversation _tmpChatConversation;
        // Same all-NULL test as in the dialog list: a conversation object is built whenever any of
        // its columns has a value.
        if (! (_cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfGroupRole) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrimaryId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfLastReadTimestamp) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUnreadCount))) {
          _tmpChatConversation = new ChatConversation();
          final int _tmpConversationId;
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
          _tmpChatConversation.setConversationId(_tmpConversationId);
          final int _tmpConversationType;
          _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
          _tmpChatConversation.setConversationType(_tmpConversationType);
          final String _tmpGroupRole;
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
          _tmpChatConversation.setGroupRole(_tmpGroupRole);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpChatConversation.setId(_tmpId);
          final int _tmpPrimaryId;
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
          _tmpChatConversation.setPrimaryId(_tmpPrimaryId);
          final String _tmpLastMessageId;
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          _tmpChatConversation.setLastMessageId(_tmpLastMessageId);
          final long _tmpLastReadTimestamp;
          _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
          _tmpChatConversation.setLastReadTimestamp(_tmpLastReadTimestamp);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _tmpChatConversation.setUserId(_tmpUserId);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatConversation.setUnreadCount(_tmpUnreadCount);
        }  else  {
          _tmpChatConversation = null;
        }
        final ChatMessage _tmpChatMessage;
        // Because of the INNER JOIN on the last message id, the message columns are never all NULL
        // here.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfConversationId_1) && _cursor.isNull(_cursorIndexOfFromToUserId) && _cursor.isNull(_cursorIndexOfIsHashTagOrMentioned) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfReceipts) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpChatMessage = new ChatMessage();
          final String _tmpBody;
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
          _tmpChatMessage.setBody(_tmpBody);
          final int _tmpConversationId_1;
          _tmpConversationId_1 = _cursor.getInt(_cursorIndexOfConversationId_1);
          _tmpChatMessage.setConversationId(_tmpConversationId_1);
          final int _tmpFromToUserId;
          _tmpFromToUserId = _cursor.getInt(_cursorIndexOfFromToUserId);
          _tmpChatMessage.setFromToUserId(_tmpFromToUserId);
          final boolean _tmpIsHashTagOrMentioned;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsHashTagOrMentioned);
          _tmpIsHashTagOrMentioned = _tmp != 0;
          _tmpChatMessage.setIsHashTagOrMentioned(_tmpIsHashTagOrMentioned);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          _tmpChatMessage.setMessageId(_tmpMessageId);
          final String _tmpMessageType;
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
          _tmpChatMessage.setMessageType(_tmpMessageType);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfReceipts);
          // Receipts decoded by the shared converter.
          _tmpChatMessage.setReceipts(TypeConverterMy.storedStringToReceipts(_tmp_1));
          final String _tmpSubject;
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          _tmpChatMessage.setSubject(_tmpSubject);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpChatMessage.setTimestamp(_tmpTimestamp);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _tmpChatMessage.setType(_tmpType);
          final int _tmpUserId_1;
          _tmpUserId_1 = _cursor.getInt(_cursorIndexOfUserId_1);
          _tmpChatMessage.setUserId(_tmpUserId_1);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpChatMessage.setStatus(_tmpStatus);
        }  else  {
          _tmpChatMessage = null;
        }
        final UserInfo _tmpUserInfo;
        // userInfo is null when the message's from/to user has no user_info row; such a row can
        // still pass through the group name match.
        if (! (_cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserTypeId) && _cursor.isNull(_cursorIndexOfHideReadReceipt) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg) && _cursor.isNull(_cursorIndexOfOnWhoseSide) && _cursor.isNull(_cursorIndexOfPremiumUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurName) && _cursor.isNull(_cursorIndexOfProfileImage) && _cursor.isNull(_cursorIndexOfProfileImageThumbnail) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceInfo))) {
          _tmpUserInfo = new UserInfo();
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _tmpUserInfo.setEmail(_tmpEmail);
          final int _tmpId1;
          _tmpId1 = _cursor.getInt(_cursorIndexOfId_1);
          _tmpUserInfo.setId(_tmpId1);
          final int _tmpUserTypeId;
          _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
          _tmpUserInfo.setUserTypeId(_tmpUserTypeId);
          final boolean _tmpHideReadReceipt;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideReadReceipt);
          _tmpHideReadReceipt = _tmp_2 != 0;
          _tmpUserInfo.setHideReadReceipt(_tmpHideReadReceipt);
          final boolean _tmpBlocked;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_3 != 0;
          _tmpUserInfo.setBlocked(_tmpBlocked);
          final boolean _tmpReceivePrivateMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
          _tmpReceivePrivateMsg = _tmp_4 != 0;
          _tmpUserInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg);
          final String _tmpOnWhoseSide;
          _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
          _tmpUserInfo.setOnWhoseSide(_tmpOnWhoseSide);
          final boolean _tmpPremiumUser;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremiumUser);
          _tmpPremiumUser = _tmp_5 != 0;
          _tmpUserInfo.setPremiumUser(_tmpPremiumUser);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUserInfo.setName(_tmpName);
          final String _tmpSurName;
          _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
          _tmpUserInfo.setSurName(_tmpSurName);
          final String _tmpProfileImage;
          _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
          _tmpUserInfo.setProfileImage(_tmpProfileImage);
          final String _tmpProfileImageThumbnail;
          _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
          _tmpUserInfo.setProfileImageThumbnail(_tmpProfileImageThumbnail);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          _tmpUserInfo.setUsername(_tmpUsername);
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDeviceInfo);
          _tmpUserInfo.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_6));
        }  else  {
          _tmpUserInfo = null;
        }
        final GroupChatInfo _tmpGroupChatInfo;
        // groupChatInfo is null when no group id equals the conversation id; such a row can still
        // pass through the user name match.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg_1) && _cursor.isNull(_cursorIndexOfProfileImage_1))) {
          _tmpGroupChatInfo = new GroupChatInfo();
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
          _tmpGroupChatInfo.setId(_tmpId_1);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          _tmpGroupChatInfo.setName(_tmpName_1);
          final boolean _tmpReceivePrivateMsg_1;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg_1);
          _tmpReceivePrivateMsg_1 = _tmp_7 != 0;
          _tmpGroupChatInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg_1);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfProfileImage_1);
          // Group image decoded to a media model, as in the unfiltered list.
          _tmpGroupChatInfo.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp_8));
        }  else  {
          _tmpGroupChatInfo = null;
        }
        // Assembled like the other dialog lists, so callers can handle results from both methods
        // the same way.
        _item = new ConversationData();
        _item.chatConversation = _tmpChatConversation;
        _item.chatMessage = _tmpChatMessage;
        _item.userInfo = _tmpUserInfo;
        _item.groupChatInfo = _tmpGroupChatInfo;
        _result.add(_item);
      }
      // Empty list when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds conversations whose last message is of subject 'chat_text' and whose body is LIKE the
   * keyword, newest first. All three joins are INNER, so a row survives only when a user_info row
   * matches the message's from/to user id and a group_chat_info row matches the conversation id.
   */
  @Override
  public List<ConversationData> getChatConversationDialogsMessageSearch(String keywords) {
    // Being INNER joins, the user and group conditions work as filters here; the last message
    // emptiness tests of the other queries are absent, but the INNER JOIN on the last message id
    // already needs a matching message row.
    final String _sql = "SELECT * FROM chat_conversation INNER JOIN chat_message ON chat_conversation.chat_conversation_last_message_id = chat_message.msg_message_id INNER JOIN user_info ON msg_from_to_user_id = user_info.user_id INNER JOIN group_chat_info ON chat_conversation.chat_conversation_conversation_id = group_chat_info.grp_id WHERE msg_body LIKE ? AND msg_subject = 'chat_text' ORDER BY chat_message.msg_time_stamp DESC";
    // One placeholder, the body pattern; the subject value is fixed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // No wildcards are added; a null keyword binds NULL, and msg_body LIKE NULL never passes, so
    // the result is empty.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // The query runs once; all reads below come from this cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("msg_body");
      final int _cursorIndexOfConversationId_1 = _cursor.getColumnIndexOrThrow("msg_conversation_id");
      final int _cursorIndexOfFromToUserId = _cursor.getColumnIndexOrThrow("msg_from_to_user_id");
      final int _cursorIndexOfIsHashTagOrMentioned = _cursor.getColumnIndexOrThrow("msg_is_tagged");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("msg_message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("msg_message_type");
      final int _cursorIndexOfReceipts = _cursor.getColumnIndexOrThrow("msg_receipts");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("msg_subject");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("msg_time_stamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("msg_user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("msg_status");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("grp_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("grp_name");
      final int _cursorIndexOfReceivePrivateMsg_1 = _cursor.getColumnIndexOrThrow("grp_receive_private_msg");
      final int _cursorIndexOfProfileImage_1 = _cursor.getColumnIndexOrThrow("grp_profile_image");
      // Presized from the row count.
      final List<ConversationData> _result = new ArrayList<ConversationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationData _item;
        final ChatConversation _tmpChatConversation;
        // The conversation object is always built because the INNER JOIN needs a non-null last
        // message id.
        if (! (_cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfGroupRole) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrimaryId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfLastReadTimestamp) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUnreadCount))) {
          _tmpChatConversation = new ChatConversation();
          final int _tmpConversationId;
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
          _tmpChatConversation.setConversationId(_tmpConversationId);
          final int _tmpConversationType;
          _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
          _tmpChatConversation.setConversationType(_tmpConversationType);
          final String _tmpGroupRole;
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
          _tmpChatConversation.setGroupRole(_tmpGroupRole);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpChatConversation.setId(_tmpId);
          final int _tmpPrimaryId;
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
          _tmpChatConversation.setPrimaryId(_tmpPrimaryId);
          final String _tmpLastMessageId;
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          _tmpChatConversation.setLastMessageId(_tmpLastMessageId);
          final long _tmpLastReadTimestamp;
          _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
          _tmpChatConversation.setLastReadTimestamp(_tmpLastReadTimestamp);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _tmpChatConversation.setUserId(_tmpUserId);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatConversation.setUnreadCount(_tmpUnreadCount);
        }  else  {
          _tmpChatConversation = null;
        }
        final ChatMessage _tmpChatMessage;
        // The message object is always built, since msg_message_id equals the joined last message
        // id.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfConversationId_1) && _cursor.isNull(_cursorIndexOfFromToUserId) && _cursor.isNull(_cursorIndexOfIsHashTagOrMentioned) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfReceipts) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpChatMessage = new ChatMessage();
          final String _tmpBody;
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
          _tmpChatMessage.setBody(_tmpBody);
          final int _tmpConversationId_1;
          _tmpConversationId_1 = _cursor.getInt(_cursorIndexOfConversationId_1);
          _tmpChatMessage.setConversationId(_tmpConversationId_1);
          final int _tmpFromToUserId;
          _tmpFromToUserId = _cursor.getInt(_cursorIndexOfFromToUserId);
          _tmpChatMessage.setFromToUserId(_tmpFromToUserId);
          final boolean _tmpIsHashTagOrMentioned;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsHashTagOrMentioned);
          _tmpIsHashTagOrMentioned = _tmp != 0;
          _tmpChatMessage.setIsHashTagOrMentioned(_tmpIsHashTagOrMentioned);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          _tmpChatMessage.setMessageId(_tmpMessageId);
          final String _tmpMessageType;
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
          _tmpChatMessage.setMessageType(_tmpMessageType);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfReceipts);
          // Receipts decoded by the shared converter.
          _tmpChatMessage.setReceipts(TypeConverterMy.storedStringToReceipts(_tmp_1));
          final String _tmpSubject;
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          _tmpChatMessage.setSubject(_tmpSubject);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpChatMessage.setTimestamp(_tmpTimestamp);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _tmpChatMessage.setType(_tmpType);
          final int _tmpUserId_1;
          _tmpUserId_1 = _cursor.getInt(_cursorIndexOfUserId_1);
          _tmpChatMessage.setUserId(_tmpUserId_1);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpChatMessage.setStatus(_tmpStatus);
        }  else  {
          _tmpChatMessage = null;
        }
        final UserInfo _tmpUserInfo;
        // With an INNER JOIN on user_id, that column is non-null on every row, so userInfo is
        // never null in this method's results.
        if (! (_cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserTypeId) && _cursor.isNull(_cursorIndexOfHideReadReceipt) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg) && _cursor.isNull(_cursorIndexOfOnWhoseSide) && _cursor.isNull(_cursorIndexOfPremiumUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurName) && _cursor.isNull(_cursorIndexOfProfileImage) && _cursor.isNull(_cursorIndexOfProfileImageThumbnail) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceInfo))) {
          _tmpUserInfo = new UserInfo();
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _tmpUserInfo.setEmail(_tmpEmail);
          final int _tmpId1;
          _tmpId1 = _cursor.getInt(_cursorIndexOfId_1);
          _tmpUserInfo.setId(_tmpId1);
          final int _tmpUserTypeId;
          _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
          _tmpUserInfo.setUserTypeId(_tmpUserTypeId);
          final boolean _tmpHideReadReceipt;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideReadReceipt);
          _tmpHideReadReceipt = _tmp_2 != 0;
          _tmpUserInfo.setHideReadReceipt(_tmpHideReadReceipt);
          final boolean _tmpBlocked;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_3 != 0;
          _tmpUserInfo.setBlocked(_tmpBlocked);
          final boolean _tmpReceivePrivateMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
          _tmpReceivePrivateMsg = _tmp_4 != 0;
          _tmpUserInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg);
          final String _tmpOnWhoseSide;
          _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
          _tmpUserInfo.setOnWhoseSide(_tmpOnWhoseSide);
          final boolean _tmpPremiumUser;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremiumUser);
          _tmpPremiumUser = _tmp_5 != 0;
          _tmpUserInfo.setPremiumUser(_tmpPremiumUser);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUserInfo.setName(_tmpName);
          final String _tmpSurName;
          _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
          _tmpUserInfo.setSurName(_tmpSurName);
          final String _tmpProfileImage;
          _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
          _tmpUserInfo.setProfileImage(_tmpProfileImage);
          final String _tmpProfileImageThumbnail;
          _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
          _tmpUserInfo.setProfileImageThumbnail(_tmpProfileImageThumbnail);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          _tmpUserInfo.setUsername(_tmpUsername);
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDeviceInfo);
          // Device info decoded by the shared converter.
          _tmpUserInfo.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_6));
        }  else  {
          _tmpUserInfo = null;
        }
        final GroupChatInfo _tmpGroupChatInfo;
        // grp_id is non-null on every row through its INNER JOIN, so groupChatInfo is never null
        // here either.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg_1) && _cursor.isNull(_cursorIndexOfProfileImage_1))) {
          _tmpGroupChatInfo = new GroupChatInfo();
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
          _tmpGroupChatInfo.setId(_tmpId_1);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          _tmpGroupChatInfo.setName(_tmpName_1);
          final boolean _tmpReceivePrivateMsg_1;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg_1);
          _tmpReceivePrivateMsg_1 = _tmp_7 != 0;
          _tmpGroupChatInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg_1);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfProfileImage_1);
          // Group image decoded to a media model.
          _tmpGroupChatInfo.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp_8));
        }  else  {
          _tmpGroupChatInfo = null;
        }
        // All four fields are filled on every item this method returns.
        _item = new ConversationData();
        _item.chatConversation = _tmpChatConversation;
        _item.chatMessage = _tmpChatMessage;
        _item.userInfo = _tmpUserInfo;
        _item.groupChatInfo = _tmpGroupChatInfo;
        _result.add(_item);
      }
      // Empty list when no message matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single dialog for one conversation id and type, or null when that conversation has
   * no stored last message; it uses the same joins and mapping as getChatConversationDialogs, and
   * LIMIT 1 after ordering by timestamp keeps only the newest joined row.
   */
  @Override
  public ConversationData getChatConversationDialog(int conversationId, int conversationType) {
    // Matches on chat_conversation_conversation_id and type; the LEFT JOINs still let userInfo or
    // groupChatInfo come back null.
    final String _sql = "SELECT * FROM chat_conversation INNER JOIN chat_message ON chat_conversation.chat_conversation_last_message_id = chat_message.msg_message_id LEFT JOIN user_info ON msg_from_to_user_id = user_info.user_id LEFT JOIN group_chat_info ON chat_conversation.chat_conversation_conversation_id = group_chat_info.grp_id WHERE chat_conversation_conversation_id = ? AND chat_conversation_conversation_type = ? AND chat_conversation_last_message_id IS NOT NULL AND chat_conversation_last_message_id != '' ORDER BY chat_message.msg_time_stamp DESC Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Conversation id goes to position 1 and type to position 2, in the order of the SQL.
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, conversationType);
    // At most one row can come back because of LIMIT 1.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("msg_body");
      final int _cursorIndexOfConversationId_1 = _cursor.getColumnIndexOrThrow("msg_conversation_id");
      final int _cursorIndexOfFromToUserId = _cursor.getColumnIndexOrThrow("msg_from_to_user_id");
      final int _cursorIndexOfIsHashTagOrMentioned = _cursor.getColumnIndexOrThrow("msg_is_tagged");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("msg_message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("msg_message_type");
      final int _cursorIndexOfReceipts = _cursor.getColumnIndexOrThrow("msg_receipts");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("msg_subject");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("msg_time_stamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("msg_user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("msg_status");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("grp_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("grp_name");
      final int _cursorIndexOfReceivePrivateMsg_1 = _cursor.getColumnIndexOrThrow("grp_receive_private_msg");
      final int _cursorIndexOfProfileImage_1 = _cursor.getColumnIndexOrThrow("grp_profile_image");
      final ConversationData _result;
      // moveToFirst is false when nothing matched, leading to the null return below.
      if(_cursor.moveToFirst()) {
        final ChatConversation _tmpChatConversation;
        // Always built, since the WHERE requires a non-null last message id.
        if (! (_cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfGroupRole) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrimaryId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfLastReadTimestamp) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUnreadCount))) {
          _tmpChatConversation = new ChatConversation();
          final int _tmpConversationId;
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
          _tmpChatConversation.setConversationId(_tmpConversationId);
          final int _tmpConversationType;
          _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
          _tmpChatConversation.setConversationType(_tmpConversationType);
          final String _tmpGroupRole;
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
          _tmpChatConversation.setGroupRole(_tmpGroupRole);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpChatConversation.setId(_tmpId);
          final int _tmpPrimaryId;
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
          _tmpChatConversation.setPrimaryId(_tmpPrimaryId);
          final String _tmpLastMessageId;
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          _tmpChatConversation.setLastMessageId(_tmpLastMessageId);
          final long _tmpLastReadTimestamp;
          _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
          _tmpChatConversation.setLastReadTimestamp(_tmpLastReadTimestamp);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _tmpChatConversation.setUserId(_tmpUserId);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatConversation.setUnreadCount(_tmpUnreadCount);
        }  else  {
          _tmpChatConversation = null;
        }
        final ChatMessage _tmpChatMessage;
        // Always built, since the INNER JOIN needs a matching message.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfConversationId_1) && _cursor.isNull(_cursorIndexOfFromToUserId) && _cursor.isNull(_cursorIndexOfIsHashTagOrMentioned) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfReceipts) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpChatMessage = new ChatMessage();
          final String _tmpBody;
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
          _tmpChatMessage.setBody(_tmpBody);
          final int _tmpConversationId_1;
          _tmpConversationId_1 = _cursor.getInt(_cursorIndexOfConversationId_1);
          _tmpChatMessage.setConversationId(_tmpConversationId_1);
          final int _tmpFromToUserId;
          _tmpFromToUserId = _cursor.getInt(_cursorIndexOfFromToUserId);
          _tmpChatMessage.setFromToUserId(_tmpFromToUserId);
          final boolean _tmpIsHashTagOrMentioned;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsHashTagOrMentioned);
          _tmpIsHashTagOrMentioned = _tmp != 0;
          _tmpChatMessage.setIsHashTagOrMentioned(_tmpIsHashTagOrMentioned);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          _tmpChatMessage.setMessageId(_tmpMessageId);
          final String _tmpMessageType;
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
          _tmpChatMessage.setMessageType(_tmpMessageType);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfReceipts);
          _tmpChatMessage.setReceipts(TypeConverterMy.storedStringToReceipts(_tmp_1));
          final String _tmpSubject;
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          _tmpChatMessage.setSubject(_tmpSubject);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpChatMessage.setTimestamp(_tmpTimestamp);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _tmpChatMessage.setType(_tmpType);
          final int _tmpUserId_1;
          _tmpUserId_1 = _cursor.getInt(_cursorIndexOfUserId_1);
          _tmpChatMessage.setUserId(_tmpUserId_1);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpChatMessage.setStatus(_tmpStatus);
        }  else  {
          _tmpChatMessage = null;
        }
        final UserInfo _tmpUserInfo;
        // Null when the message's from/to user has no user_info row.
        if (! (_cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserTypeId) && _cursor.isNull(_cursorIndexOfHideReadReceipt) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg) && _cursor.isNull(_cursorIndexOfOnWhoseSide) && _cursor.isNull(_cursorIndexOfPremiumUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurName) && _cursor.isNull(_cursorIndexOfProfileImage) && _cursor.isNull(_cursorIndexOfProfileImageThumbnail) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceInfo))) {
          _tmpUserInfo = new UserInfo();
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _tmpUserInfo.setEmail(_tmpEmail);
          final int _tmpId1;
          _tmpId1 = _cursor.getInt(_cursorIndexOfId_1);
          _tmpUserInfo.setId(_tmpId1);
          final int _tmpUserTypeId;
          _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
          _tmpUserInfo.setUserTypeId(_tmpUserTypeId);
          final boolean _tmpHideReadReceipt;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideReadReceipt);
          _tmpHideReadReceipt = _tmp_2 != 0;
          _tmpUserInfo.setHideReadReceipt(_tmpHideReadReceipt);
          final boolean _tmpBlocked;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_3 != 0;
          _tmpUserInfo.setBlocked(_tmpBlocked);
          final boolean _tmpReceivePrivateMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
          _tmpReceivePrivateMsg = _tmp_4 != 0;
          _tmpUserInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg);
          final String _tmpOnWhoseSide;
          _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
          _tmpUserInfo.setOnWhoseSide(_tmpOnWhoseSide);
          final boolean _tmpPremiumUser;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremiumUser);
          _tmpPremiumUser = _tmp_5 != 0;
          _tmpUserInfo.setPremiumUser(_tmpPremiumUser);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUserInfo.setName(_tmpName);
          final String _tmpSurName;
          _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
          _tmpUserInfo.setSurName(_tmpSurName);
          final String _tmpProfileImage;
          _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
          _tmpUserInfo.setProfileImage(_tmpProfileImage);
          final String _tmpProfileImageThumbnail;
          _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
          _tmpUserInfo.setProfileImageThumbnail(_tmpProfileImageThumbnail);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          _tmpUserInfo.setUsername(_tmpUsername);
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDeviceInfo);
          _tmpUserInfo.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_6));
        }  else  {
          _tmpUserInfo = null;
        }
        final GroupChatInfo _tmpGroupChatInfo;
        // Null when the conversation id matches no group id.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg_1) && _cursor.isNull(_cursorIndexOfProfileImage_1))) {
          _tmpGroupChatInfo = new GroupChatInfo();
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
          _tmpGroupChatInfo.setId(_tmpId_1);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          _tmpGroupChatInfo.setName(_tmpName_1);
          final boolean _tmpReceivePrivateMsg_1;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg_1);
          _tmpReceivePrivateMsg_1 = _tmp_7 != 0;
          _tmpGroupChatInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg_1);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfProfileImage_1);
          _tmpGroupChatInfo.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp_8));
        }  else  {
          _tmpGroupChatInfo = null;
        }
        // A found row always yields a ConversationData whose conversation and message are set.
        _result = new ConversationData();
        _result.chatConversation = _tmpChatConversation;
        _result.chatMessage = _tmpChatMessage;
        _result.userInfo = _tmpUserInfo;
        _result.groupChatInfo = _tmpGroupChatInfo;
      } else {
        // Null when the conversation is missing, of another type, or has no stored last message.
        _result = null;
      }
      return _result;
    } finally {
      // Frees the cursor and the pooled query on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns joined rows, not a number: one ConversationData for each conversation with a non-zero
   * unread count and a stored last message, built as in getChatConversationDialogs. There is no
   * ORDER BY, so the order is whatever SQLite yields.
   */
  @Override
  public List<ConversationData> getMessageNotificationCount() {
    // The test is != 0, so any non-zero count is included, negative ones too; the INNER JOIN still
    // drops conversations whose last message is not in chat_message.
    final String _sql = "SELECT * FROM chat_conversation INNER JOIN chat_message ON chat_conversation.chat_conversation_last_message_id = chat_message.msg_message_id LEFT JOIN user_info ON msg_from_to_user_id = user_info.user_id LEFT JOIN group_chat_info ON chat_conversation.chat_conversation_conversation_id = group_chat_info.grp_id WHERE chat_conversation_unread_count != 0 AND chat_conversation_last_message_id IS NOT NULL AND chat_conversation_last_message_id != '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No arguments to bind; the query runs straight away.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_id");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("chat_conversation_conversation_type");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("chat_conversation_group_role");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("chat_conversation_id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("chat_conversation_primary_id");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("chat_conversation_last_message_id");
      final int _cursorIndexOfLastReadTimestamp = _cursor.getColumnIndexOrThrow("chat_conversation_last_read_timestamp");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("chat_conversation_user_id");
      final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("chat_conversation_unread_count");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("msg_body");
      final int _cursorIndexOfConversationId_1 = _cursor.getColumnIndexOrThrow("msg_conversation_id");
      final int _cursorIndexOfFromToUserId = _cursor.getColumnIndexOrThrow("msg_from_to_user_id");
      final int _cursorIndexOfIsHashTagOrMentioned = _cursor.getColumnIndexOrThrow("msg_is_tagged");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("msg_message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("msg_message_type");
      final int _cursorIndexOfReceipts = _cursor.getColumnIndexOrThrow("msg_receipts");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("msg_subject");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("msg_time_stamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("msg_user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("msg_status");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("grp_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("grp_name");
      final int _cursorIndexOfReceivePrivateMsg_1 = _cursor.getColumnIndexOrThrow("grp_receive_private_msg");
      final int _cursorIndexOfProfileImage_1 = _cursor.getColumnIndexOrThrow("grp_profile_image");
      // Presized to the number of rows with unread messages.
      final List<ConversationData> _result = new ArrayList<ConversationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationData _item;
        final ChatConversation _tmpChatConversation;
        // Always built, since WHERE requires a non-null last message id.
        if (! (_cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfGroupRole) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrimaryId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfLastReadTimestamp) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUnreadCount))) {
          _tmpChatConversation = new ChatConversation();
          final int _tmpConversationId;
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
          _tmpChatConversation.setConversationId(_tmpConversationId);
          final int _tmpConversationType;
          _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
          _tmpChatConversation.setConversationType(_tmpConversationType);
          final String _tmpGroupRole;
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
          _tmpChatConversation.setGroupRole(_tmpGroupRole);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpChatConversation.setId(_tmpId);
          final int _tmpPrimaryId;
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
          _tmpChatConversation.setPrimaryId(_tmpPrimaryId);
          final String _tmpLastMessageId;
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          _tmpChatConversation.setLastMessageId(_tmpLastMessageId);
          final long _tmpLastReadTimestamp;
          _tmpLastReadTimestamp = _cursor.getLong(_cursorIndexOfLastReadTimestamp);
          _tmpChatConversation.setLastReadTimestamp(_tmpLastReadTimestamp);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _tmpChatConversation.setUserId(_tmpUserId);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          // The unread count read here is the non-zero value that let the row through the WHERE.
          _tmpChatConversation.setUnreadCount(_tmpUnreadCount);
        }  else  {
          _tmpChatConversation = null;
        }
        final ChatMessage _tmpChatMessage;
        // Always built through the INNER JOIN on the last message id.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfConversationId_1) && _cursor.isNull(_cursorIndexOfFromToUserId) && _cursor.isNull(_cursorIndexOfIsHashTagOrMentioned) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfReceipts) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpChatMessage = new ChatMessage();
          final String _tmpBody;
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
          _tmpChatMessage.setBody(_tmpBody);
          final int _tmpConversationId_1;
          _tmpConversationId_1 = _cursor.getInt(_cursorIndexOfConversationId_1);
          _tmpChatMessage.setConversationId(_tmpConversationId_1);
          final int _tmpFromToUserId;
          _tmpFromToUserId = _cursor.getInt(_cursorIndexOfFromToUserId);
          _tmpChatMessage.setFromToUserId(_tmpFromToUserId);
          final boolean _tmpIsHashTagOrMentioned;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsHashTagOrMentioned);
          _tmpIsHashTagOrMentioned = _tmp != 0;
          _tmpChatMessage.setIsHashTagOrMentioned(_tmpIsHashTagOrMentioned);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          _tmpChatMessage.setMessageId(_tmpMessageId);
          final String _tmpMessageType;
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
          _tmpChatMessage.setMessageType(_tmpMessageType);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfReceipts);
          // Receipts decoded by the shared converter.
          _tmpChatMessage.setReceipts(TypeConverterMy.storedStringToReceipts(_tmp_1));
          final String _tmpSubject;
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          _tmpChatMessage.setSubject(_tmpSubject);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpChatMessage.setTimestamp(_tmpTimestamp);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _tmpChatMessage.setType(_tmpType);
          final int _tmpUserId_1;
          _tmpUserId_1 = _cursor.getInt(_cursorIndexOfUserId_1);
          _tmpChatMessage.setUserId(_tmpUserId_1);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpChatMessage.setStatus(_tmpStatus);
        }  else  {
          _tmpChatMessage = null;
        }
        final UserInfo _tmpUserInfo;
        // Null when the LEFT JOIN found no user for the message's from/to user id.
        if (! (_cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserTypeId) && _cursor.isNull(_cursorIndexOfHideReadReceipt) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg) && _cursor.isNull(_cursorIndexOfOnWhoseSide) && _cursor.isNull(_cursorIndexOfPremiumUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurName) && _cursor.isNull(_cursorIndexOfProfileImage) && _cursor.isNull(_cursorIndexOfProfileImageThumbnail) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceInfo))) {
          _tmpUserInfo = new UserInfo();
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _tmpUserInfo.setEmail(_tmpEmail);
          final int _tmpId1;
          _tmpId1 = _cursor.getInt(_cursorIndexOfId_1);
          _tmpUserInfo.setId(_tmpId1);
          final int _tmpUserTypeId;
          _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
          _tmpUserInfo.setUserTypeId(_tmpUserTypeId);
          final boolean _tmpHideReadReceipt;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideReadReceipt);
          _tmpHideReadReceipt = _tmp_2 != 0;
          _tmpUserInfo.setHideReadReceipt(_tmpHideReadReceipt);
          final boolean _tmpBlocked;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_3 != 0;
          _tmpUserInfo.setBlocked(_tmpBlocked);
          final boolean _tmpReceivePrivateMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
          _tmpReceivePrivateMsg = _tmp_4 != 0;
          _tmpUserInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg);
          final String _tmpOnWhoseSide;
          _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
          _tmpUserInfo.setOnWhoseSide(_tmpOnWhoseSide);
          final boolean _tmpPremiumUser;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremiumUser);
          _tmpPremiumUser = _tmp_5 != 0;
          _tmpUserInfo.setPremiumUser(_tmpPremiumUser);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUserInfo.setName(_tmpName);
          final String _tmpSurName;
          _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
          _tmpUserInfo.setSurName(_tmpSurName);
          final String _tmpProfileImage;
          _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
          _tmpUserInfo.setProfileImage(_tmpProfileImage);
          final String _tmpProfileImageThumbnail;
          _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
          _tmpUserInfo.setProfileImageThumbnail(_tmpProfileImageThumbnail);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          _tmpUserInfo.setUsername(_tmpUsername);
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDeviceInfo);
          // Device info decoded by the shared converter.
          _tmpUserInfo.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_6));
        }  else  {
          _tmpUserInfo = null;
        }
        final GroupChatInfo _tmpGroupChatInfo;
        // Null when no group id equals the conversation id.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfReceivePrivateMsg_1) && _cursor.isNull(_cursorIndexOfProfileImage_1))) {
          _tmpGroupChatInfo = new GroupChatInfo();
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
          _tmpGroupChatInfo.setId(_tmpId_1);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          _tmpGroupChatInfo.setName(_tmpName_1);
          final boolean _tmpReceivePrivateMsg_1;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg_1);
          _tmpReceivePrivateMsg_1 = _tmp_7 != 0;
          _tmpGroupChatInfo.setReceivePrivateMsg(_tmpReceivePrivateMsg_1);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfProfileImage_1);
          // Group image decoded to a media model.
          _tmpGroupChatInfo.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp_8));
        }  else  {
          _tmpGroupChatInfo = null;
        }
        // One item per row with all four fields assigned, some possibly null.
        _item = new ConversationData();
        _item.chatConversation = _tmpChatConversation;
        _item.chatMessage = _tmpChatMessage;
        _item.userInfo = _tmpUserInfo;
        _item.groupChatInfo = _tmpGroupChatInfo;
        _result.add(_item);
      }
      // Empty list when no conversation has unread messages.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
