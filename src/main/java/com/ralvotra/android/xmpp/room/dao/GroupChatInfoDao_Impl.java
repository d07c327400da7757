/*
 * Implements GroupChatInfoDao for Room on the group_chat_info table. Inserts go through an adapter
 * that replaces the row with the same group id, update goes through an adapter that rewrites only
 * a stored row, and deleteAll uses a shared statement. Each write runs in its own transaction,
 * committed only when no exception escapes. get reads at most one row back into a GroupChatInfo.
 * The picture is converted to text by TypeConverterMy in both adapters and back on read, and
 * ChatMessageDao_Impl reads the same columns in its group search.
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
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupChatInfoDao_Impl implements GroupChatInfoDao {
  // Every adapter, statement and query of this DAO runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGroupChatInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroupChatInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The statements are bound to the given database here; their SQL is compiled on first use.
  public GroupChatInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupChatInfo = new EntityInsertionAdapter<GroupChatInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the stored row of the same group id, so a fresh copy from the
        // server replaces the old name and picture.
        return "INSERT OR REPLACE INTO `group_chat_info`(`grp_id`,`grp_name`,`grp_receive_private_msg`,`grp_profile_image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatInfo value) {
        // The columns are bound in the order of the column list, indexes 1 to 4.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.isReceivePrivateMsg() ? 1 : 0;
        // The flag is stored as 1 or 0; get and ChatMessageDao_Impl read any non-zero value as
        // true.
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // The picture is stored as JSON text; storedStringToMediaModel reads it back.
        _tmp_1 = TypeConverterMy.mediaModelToStoredString(value.getProfileImage());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfGroupChatInfo = new EntityDeletionOrUpdateAdapter<GroupChatInfo>(__db) {
      @Override
      public String createQuery() {
        // The WHERE takes the same id as the SET list, so an update never moves a row to another
        // id. A group with no stored row is not inserted.
        return "UPDATE OR REPLACE `group_chat_info` SET `grp_id` = ?,`grp_name` = ?,`grp_receive_private_msg` = ?,`grp_profile_image` = ? WHERE `grp_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatInfo value) {
        // Indexes 1 to 4 follow the SET list, in the same order as the insert binding.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.isReceivePrivateMsg() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        _tmp_1 = TypeConverterMy.mediaModelToStoredString(value.getProfileImage());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Index 5 is the WHERE key and takes the same id as index 1.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_chat_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GroupChatInfo groupChatInfo) {
    __db.beginTransaction();
    try {
      // A single group is written in its own transaction.
      __insertionAdapterOfGroupChatInfo.insert(groupChatInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction; a failing row rolls back the rows before it.
  @Override
  public void insert(final List<GroupChatInfo> groupChatInfos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupChatInfo.insert(groupChatInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GroupChatInfo groupChatInfo) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE with this object's id; when no row has that id, nothing is written.
      __updateAdapterOfGroupChatInfo.handle(groupChatInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupChatInfo get(final int groupId) {
    // The query comes from Room's pool and is released in the finally block.
    final String _sql = "SELECT * FROM group_chat_info WHERE grp_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column indexes are looked up once, before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("grp_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("grp_name");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("grp_receive_private_msg");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("grp_profile_image");
      final GroupChatInfo _result;
      // Returns null, not an empty object, when no group has this id.
      if(_cursor.moveToFirst()) {
        _result = new GroupChatInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpReceivePrivateMsg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
        _tmpReceivePrivateMsg = _tmp != 0;
        _result.setReceivePrivateMsg(_tmpReceivePrivateMsg);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProfileImage);
        // The stored text, possibly null, goes back through TypeConverterMy to the media model.
        _result.setProfileImage(TypeConverterMy.storedStringToMediaModel(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every group row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
