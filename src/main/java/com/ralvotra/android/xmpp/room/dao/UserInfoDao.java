/*
 * Declares the user_info operations Room generates code for: inserts that overwrite a row with a
 * conflicting key, updates of rows already stored, a full read, a lookup by user_id that returns
 * null when absent, and a delete of every row. The joined queries of ChatMessageDao_Impl read the
 * same table.
 */
package com.ralvotra.android.xmpp.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.List;

/**
 * Room access to the user_info table: the chat partners known on this device, one row per user id.
 */
@Dao
public interface UserInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<UserInfo> dataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfo data);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<UserInfo> dataList);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(UserInfo data);

    @Query("DELETE FROM user_info")
    void deleteAll();

    @Query("SELECT * FROM user_info")
    List<UserInfo> getAll();

    @Query("SELECT * FROM user_info WHERE user_id = :userId")
    UserInfo get(int userId);
}
