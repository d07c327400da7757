/*
 * Declares the group_chat_info operations Room implements in GroupChatInfoDao_Impl: inserts that
 * replace a row with the same grp_id, an update that changes only a stored row, a lookup by id
 * that returns null when absent, and a delete of every row.
 */
package com.ralvotra.android.xmpp.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import java.util.List;

/**
 * Room access to the group_chat_info table: name and picture of the groups known on this device.
 */
@Dao
public interface GroupChatInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GroupChatInfo groupChatInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<GroupChatInfo> groupChatInfos);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(GroupChatInfo groupChatInfo);

    @Query("SELECT * FROM group_chat_info WHERE grp_id = :groupId")
    GroupChatInfo get(int groupId);

    @Query("DELETE FROM group_chat_info")
    void deleteAll();
}
