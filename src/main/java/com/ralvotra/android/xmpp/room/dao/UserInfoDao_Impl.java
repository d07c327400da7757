/*
 * Maps UserInfo objects to and from rows of the user_info SQLite table through the RoomDatabase
 * passed to the constructor. The constructor builds three reusable statements: an insert that
 * replaces conflicting rows, an update keyed on user_id, and an unconditional delete. Insert,
 * update and delete calls each run inside their own transaction, so a list either lands completely
 * or not at all. Reads run SELECT queries, copy each column into a fresh UserInfo, and close the
 * cursor and release the pooled query in every case. Every write and read uses the same column
 * list and order, so a new field must be added in all five places.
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
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // Shared by every method here. The adapters and the shared delete statement below are bound to
  // the same database, so their statements run inside the transactions opened on it.
  private final RoomDatabase __db;

  // Prepares the INSERT OR REPLACE once and rebinds it for each object, so inserting a list does
  // not recompile the SQL per row.
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  // Binds one object per execution of the UPDATE. The object's id chooses the row it rewrites.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfo;

  // Holds a single compiled DELETE. acquire hands it out and release must give it back so later
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary-key constraint is deleted and the
        // new row takes its place, so inserting an existing user overwrites it instead of
        // throwing. The 14 placeholders follow the column order, and bind must fill them in that
        // same order.
        return "INSERT OR REPLACE INTO `user_info`(`user_email`,`user_id`,`user_user_type_id`,`user_hide_read_receipt`,`user_is_blocked`,`user_receive_private_msg`,`on_whose_side`,`user_is_premium_user`,`user_name`,`user_surname`,`user_profile_image`,`user_profile_image_thumbnail`,`user_username`,`user_device_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Indexes are 1-based and match the column list. Nullable strings need an explicit
        // bindNull because bindString does not accept null.
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        // id and user type id are primitives, so they are always bound as numbers and never as
        // NULL.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getUserTypeId());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0. For example blocked=true
        // and premium=false bind 1 at index 5 and 0 at index 8.
        _tmp = value.isHideReadReceipt() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isReceivePrivateMsg() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getOnWhoseSide() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOnWhoseSide());
        }
        final int _tmp_3;
        _tmp_3 = value.isPremiumUser() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getSurName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurName());
        }
        if (value.getProfileImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfileImage());
        }
        if (value.getProfileImageThumbnail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfileImageThumbnail());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUsername());
        }
        final String _tmp_4;
        // Device info is turned into a string by TypeConverterMy before it is stored. A null
        // result becomes SQL NULL, and getAll and get reverse the conversion with
        // storedStringToDeviceInfo.
        _tmp_4 = TypeConverterMy.deviceInfoToStoredString(value.getDeviceInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE here means that if the new values collide with another row's unique
        // constraint, that other row is removed. Indexes 1 to 14 repeat the insert binding, and
        // index 15 feeds the WHERE clause.
        return "UPDATE OR REPLACE `user_info` SET `user_email` = ?,`user_id` = ?,`user_user_type_id` = ?,`user_hide_read_receipt` = ?,`user_is_blocked` = ?,`user_receive_private_msg` = ?,`on_whose_side` = ?,`user_is_premium_user` = ?,`user_name` = ?,`user_surname` = ?,`user_profile_image` = ?,`user_profile_image_thumbnail` = ?,`user_username` = ?,`user_device_info` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getUserTypeId());
        final int _tmp;
        _tmp = value.isHideReadReceipt() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isReceivePrivateMsg() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getOnWhoseSide() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOnWhoseSide());
        }
        final int _tmp_3;
        _tmp_3 = value.isPremiumUser() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getSurName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurName());
        }
        if (value.getProfileImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfileImage());
        }
        if (value.getProfileImageThumbnail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfileImageThumbnail());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUsername());
        }
        final String _tmp_4;
        _tmp_4 = TypeConverterMy.deviceInfoToStoredString(value.getDeviceInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        // The WHERE key is the object's own id, which is also written to index 2. For id 42 this
        // runs SET user_id = 42 ... WHERE user_id = 42, so an update can never move a row to a
        // different id, and an object with no stored row changes nothing.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UserInfo> dataList) {
    // With one transaction for the whole list, a failure on any element undoes the rows already
    // written for that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(dataList);
      // Only this marks the work for commit. If insert throws, it is skipped, and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, whether it commits or rolls back.
      // Otherwise the database would stay locked in an open transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserInfo data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<UserInfo> dataList) {
    __db.beginTransaction();
    try {
      // Runs the update once per element, rebinding each object's values. Elements whose id
      // matches no row are simply skipped.
      __updateAdapterOfUserInfo.handleMultiple(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserInfo data) {
    __db.beginTransaction();
    try {
      // Affects at most the row whose user_id equals data's id. A missing row is not an error.
      __updateAdapterOfUserInfo.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction so the finally block can always release it, even when
    // execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back to the pool only once this call
      // is done with it. Skipping the release would stop later deleteAll calls from reusing the
      // compiled statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> getAll() {
    final String _sql = "SELECT * FROM user_info";
    // A pooled query object with no bound arguments. It must be released in the finally block
    // below to return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, because SELECT * does not
      // fix an order. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfIsHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfIsPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      // Pre-sizing to the row count avoids regrowing the list. An empty table returns an empty
      // list, not null.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      // Each row becomes a new UserInfo. moveToNext starts before the first row and returns false
      // after the last, so every row is visited once.
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpUserTypeId;
        _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
        _item.setUserTypeId(_tmpUserTypeId);
        final boolean _tmpIsHideReadReceipt;
        final int _tmp;
        // Flags are read back as integers, and any nonzero value counts as true, so a stored 1
        // becomes true and 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfIsHideReadReceipt);
        _tmpIsHideReadReceipt = _tmp != 0;
        _item.setHideReadReceipt(_tmpIsHideReadReceipt);
        final boolean _tmpIsBlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp_1 != 0;
        _item.setBlocked(_tmpIsBlocked);
        final boolean _tmpReceivePrivateMsg;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
        _tmpReceivePrivateMsg = _tmp_2 != 0;
        _item.setReceivePrivateMsg(_tmpReceivePrivateMsg);
        final String _tmpOnWhoseSide;
        _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
        _item.setOnWhoseSide(_tmpOnWhoseSide);
        final boolean _tmpIsPremiumUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPremiumUser);
        _tmpIsPremiumUser = _tmp_3 != 0;
        _item.setPremiumUser(_tmpIsPremiumUser);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSurName;
        _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
        _item.setSurName(_tmpSurName);
        final String _tmpProfileImage;
        _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
        _item.setProfileImage(_tmpProfileImage);
        final String _tmpProfileImageThumbnail;
        _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
        _item.setProfileImageThumbnail(_tmpProfileImageThumbnail);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmp_4;
        // The stored string, which may be null for a NULL column, goes through TypeConverterMy to
        // rebuild the device info object.
        _tmp_4 = _cursor.getString(_cursorIndexOfDeviceInfo);
        _item.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query returns to the pool, and both happen even if mapping
      // a row throws.
      _statement.release();
    }
  }

  @Override
  public UserInfo get(final int userId) {
    final String _sql = "SELECT * FROM user_info WHERE user_id = ?";
    // The 1 reserves a single argument slot, filled with userId below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding the id as a parameter, rather than building it into the SQL text, lets the pooled
    // statement be reused for any id.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserTypeId = _cursor.getColumnIndexOrThrow("user_user_type_id");
      final int _cursorIndexOfIsHideReadReceipt = _cursor.getColumnIndexOrThrow("user_hide_read_receipt");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("user_is_blocked");
      final int _cursorIndexOfReceivePrivateMsg = _cursor.getColumnIndexOrThrow("user_receive_private_msg");
      final int _cursorIndexOfOnWhoseSide = _cursor.getColumnIndexOrThrow("on_whose_side");
      final int _cursorIndexOfIsPremiumUser = _cursor.getColumnIndexOrThrow("user_is_premium_user");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfSurName = _cursor.getColumnIndexOrThrow("user_surname");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("user_profile_image");
      final int _cursorIndexOfProfileImageThumbnail = _cursor.getColumnIndexOrThrow("user_profile_image_thumbnail");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_username");
      final int _cursorIndexOfDeviceInfo = _cursor.getColumnIndexOrThrow("user_device_info");
      final UserInfo _result;
      // Only the first row is read. Any further rows with the same user_id would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpUserTypeId;
        _tmpUserTypeId = _cursor.getInt(_cursorIndexOfUserTypeId);
        _result.setUserTypeId(_tmpUserTypeId);
        final boolean _tmpIsHideReadReceipt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHideReadReceipt);
        _tmpIsHideReadReceipt = _tmp != 0;
        _result.setHideReadReceipt(_tmpIsHideReadReceipt);
        final boolean _tmpIsBlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp_1 != 0;
        _result.setBlocked(_tmpIsBlocked);
        final boolean _tmpReceivePrivateMsg;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfReceivePrivateMsg);
        _tmpReceivePrivateMsg = _tmp_2 != 0;
        _result.setReceivePrivateMsg(_tmpReceivePrivateMsg);
        final String _tmpOnWhoseSide;
        _tmpOnWhoseSide = _cursor.getString(_cursorIndexOfOnWhoseSide);
        _result.setOnWhoseSide(_tmpOnWhoseSide);
        final boolean _tmpIsPremiumUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPremiumUser);
        _tmpIsPremiumUser = _tmp_3 != 0;
        _result.setPremiumUser(_tmpIsPremiumUser);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpSurName;
        _tmpSurName = _cursor.getString(_cursorIndexOfSurName);
        _result.setSurName(_tmpSurName);
        final String _tmpProfileImage;
        _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
        _result.setProfileImage(_tmpProfileImage);
        final String _tmpProfileImageThumbnail;
        _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
        _result.setProfileImageThumbnail(_tmpProfileImageThumbnail);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDeviceInfo);
        _result.setDeviceInfo(TypeConverterMy.storedStringToDeviceInfo(_tmp_4));
      } else {
        // No matching row gives null, so callers must check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The same cleanup as getAll: it runs on both the found and not-found paths and when an
      // exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }
}
