/*
 * Declares the Room database contract: a RoomDatabase subclass exposing one accessor per DAO for
 * conversations, messages, users and group chat info, while the concrete subclass supplies schema
 * handling and DAO instances.
 */
package com.ralvotra.android.xmpp.room.models;

import androidx.room.RoomDatabase;

import com.ralvotra.android.xmpp.room.dao.ChatConversationDao;
import com.ralvotra.android.xmpp.room.dao.ChatMessageDao;
import com.ralvotra.android.xmpp.room.dao.GroupChatInfoDao;
import com.ralvotra.android.xmpp.room.dao.UserInfoDao;

public abstract class ChatDataBase extends RoomDatabase {
    public abstract ChatConversationDao chatConversationDao();

    public abstract ChatMessageDao chatMessageDao();

    public abstract UserInfoDao userInfoDao();

    public abstract GroupChatInfoDao groupChatInfoDao();
}
