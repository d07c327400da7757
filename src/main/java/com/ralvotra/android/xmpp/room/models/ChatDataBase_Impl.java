/*
 * Supplies the concrete Room database for the four chat tables. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and validates the schema and forwards lifecycle
 * events, then hands it to the configured SQLite helper factory. The invalidation tracker watches
 * the same four tables that clearAllTables empties. Each DAO accessor lazily builds one shared DAO
 * bound to this database. Room calls createOpenHelper and createInvalidationTracker during init,
 * before any DAO query can run, and onOpen stores the opened database so later transactions and
 * the tracker use it.
 */
package com.ralvotra.android.xmpp.room.models;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralvotra.android.xmpp.room.dao.ChatConversationDao;
import com.ralvotra.android.xmpp.room.dao.ChatConversationDao_Impl;
import com.ralvotra.android.xmpp.room.dao.ChatMessageDao;
import com.ralvotra.android.xmpp.room.dao.ChatMessageDao_Impl;
import com.ralvotra.android.xmpp.room.dao.GroupChatInfoDao;
import com.ralvotra.android.xmpp.room.dao.GroupChatInfoDao_Impl;
import com.ralvotra.android.xmpp.room.dao.UserInfoDao;
import com.ralvotra.android.xmpp.room.dao.UserInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ChatDataBase_Impl extends ChatDataBase {
    /**
     * Lazily created DAO shared by every caller of its accessor; volatile so the unlocked read in
     * the accessor sees either null or a fully constructed instance.
     */
    private volatile ChatConversationDao _chatConversationDao;

    private volatile ChatMessageDao _chatMessageDao;

    private volatile UserInfoDao _userInfoDao;

    private volatile GroupChatInfoDao _groupChatInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(9) declares schema version 9, which RoomOpenHelper compares with the file's
        // version to choose create, migrate or validate; the two trailing strings are the identity
        // and legacy hashes it checks against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only chat_conversation_primary_id is unique here, assigned by AUTOINCREMENT;
                // with no index or constraint on the conversation id and type columns, the table
                // can hold several rows for one pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_conversation` (`chat_conversation_conversation_id` INTEGER NOT NULL, `chat_conversation_conversation_type` INTEGER NOT NULL, `chat_conversation_group_role` TEXT, `chat_conversation_id` TEXT, `chat_conversation_primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_conversation_last_message_id` TEXT, `chat_conversation_last_read_timestamp` INTEGER NOT NULL, `chat_conversation_user_id` INTEGER NOT NULL, `chat_conversation_unread_count` INTEGER NOT NULL)");
                // Messages are keyed by the text message id rather than a generated number, so
                // that id must be supplied and non-null before insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`msg_body` TEXT, `msg_conversation_id` INTEGER NOT NULL, `msg_from_to_user_id` INTEGER NOT NULL, `msg_is_tagged` INTEGER NOT NULL, `msg_message_id` TEXT NOT NULL, `msg_message_type` TEXT, `msg_receipts` TEXT, `msg_subject` TEXT, `msg_time_stamp` INTEGER NOT NULL, `msg_type` TEXT, `msg_user_id` INTEGER NOT NULL, `msg_status` INTEGER NOT NULL, PRIMARY KEY(`msg_message_id`))");
                // Users and, in the next statement, groups are keyed by their own numeric ids with
                // no AUTOINCREMENT, so callers supply the id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_email` TEXT, `user_id` INTEGER NOT NULL, `user_user_type_id` INTEGER NOT NULL, `user_hide_read_receipt` INTEGER NOT NULL, `user_is_blocked` INTEGER NOT NULL, `user_receive_private_msg` INTEGER NOT NULL, `on_whose_side` TEXT, `user_is_premium_user` INTEGER NOT NULL, `user_name` TEXT, `user_surname` TEXT, `user_profile_image` TEXT, `user_profile_image_thumbnail` TEXT, `user_username` TEXT, `user_device_info` TEXT, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `group_chat_info` (`grp_id` INTEGER NOT NULL, `grp_name` TEXT, `grp_receive_private_msg` INTEGER NOT NULL, `grp_profile_image` TEXT, PRIMARY KEY(`grp_id`))");
                // The master table records the schema identity hash; INSERT OR REPLACE on a fixed
                // id keeps exactly one row, so recreating tables overwrites it rather than
                // duplicating it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"77b167f754d3647e646ef1cd81b3b235\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `chat_conversation`");
                _db.execSQL("DROP TABLE IF EXISTS `chat_message`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info`");
                _db.execSQL("DROP TABLE IF EXISTS `group_chat_info`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsChatConversation = new HashMap<String, TableInfo.Column>(9);
                // Column arguments are name, type affinity, NOT NULL flag and primary-key
                // position; 0 means not in the key and 1 means the first key column, as for
                // chat_conversation_primary_id below.
                _columnsChatConversation.put("chat_conversation_conversation_id", new TableInfo.Column("chat_conversation_conversation_id", "INTEGER", true, 0));
                _columnsChatConversation.put("chat_conversation_conversation_type", new TableInfo.Column("chat_conversation_conversation_type", "INTEGER", true, 0));
                _columnsChatConversation.put("chat_conversation_group_role", new TableInfo.Column("chat_conversation_group_role", "TEXT", false, 0));
                _columnsChatConversation.put("chat_conversation_id", new TableInfo.Column("chat_conversation_id", "TEXT", false, 0));
                _columnsChatConversation.put("chat_conversation_primary_id", new TableInfo.Column("chat_conversation_primary_id", "INTEGER", true, 1));
                _columnsChatConversation.put("chat_conversation_last_message_id", new TableInfo.Column("chat_conversation_last_message_id", "TEXT", false, 0));
                _columnsChatConversation.put("chat_conversation_last_read_timestamp", new TableInfo.Column("chat_conversation_last_read_timestamp", "INTEGER", true, 0));
                _columnsChatConversation.put("chat_conversation_user_id", new TableInfo.Column("chat_conversation_user_id", "INTEGER", true, 0));
                _columnsChatConversation.put("chat_conversation_unread_count", new TableInfo.Column("chat_conversation_unread_count", "INTEGER", true, 0));
                // Empty foreign-key and index sets mean the comparison fails if a migration adds
                // an index or foreign key to this table, not only if it changes columns.
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatConversation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatConversation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatConversation = new TableInfo("chat_conversation", _columnsChatConversation, _foreignKeysChatConversation, _indicesChatConversation);
                // A missing table reads back with no columns and so also fails the check.
                final TableInfo _existingChatConversation = TableInfo.read(_db, "chat_conversation");
                if (!_infoChatConversation.equals(_existingChatConversation)) {
                    throw new IllegalStateException("Migration didn't properly handle chat_conversation(com.ralvotra.android.xmpp.room.models.ChatConversation).\n"
                            + " Expected:\n" + _infoChatConversation + "\n"
                            + " Found:\n" + _existingChatConversation);
                }
                // Same check for chat_message, where msg_message_id carries primary-key position
                // 1, matching the PRIMARY KEY clause in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(12);
                _columnsChatMessage.put("msg_body", new TableInfo.Column("msg_body", "TEXT", false, 0));
                _columnsChatMessage.put("msg_conversation_id", new TableInfo.Column("msg_conversation_id", "INTEGER", true, 0));
                _columnsChatMessage.put("msg_from_to_user_id", new TableInfo.Column("msg_from_to_user_id", "INTEGER", true, 0));
                _columnsChatMessage.put("msg_is_tagged", new TableInfo.Column("msg_is_tagged", "INTEGER", true, 0));
                _columnsChatMessage.put("msg_message_id", new TableInfo.Column("msg_message_id", "TEXT", true, 1));
                _columnsChatMessage.put("msg_message_type", new TableInfo.Column("msg_message_type", "TEXT", false, 0));
                _columnsChatMessage.put("msg_receipts", new TableInfo.Column("msg_receipts", "TEXT", false, 0));
                _columnsChatMessage.put("msg_subject", new TableInfo.Column("msg_subject", "TEXT", false, 0));
                _columnsChatMessage.put("msg_time_stamp", new TableInfo.Column("msg_time_stamp", "INTEGER", true, 0));
                _columnsChatMessage.put("msg_type", new TableInfo.Column("msg_type", "TEXT", false, 0));
                _columnsChatMessage.put("msg_user_id", new TableInfo.Column("msg_user_id", "INTEGER", true, 0));
                _columnsChatMessage.put("msg_status", new TableInfo.Column("msg_status", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
                final TableInfo _existingChatMessage = TableInfo.read(_db, "chat_message");
                if (!_infoChatMessage.equals(_existingChatMessage)) {
                    throw new IllegalStateException("Migration didn't properly handle chat_message(com.ralvotra.android.xmpp.room.models.ChatMessage).\n"
                            + " Expected:\n" + _infoChatMessage + "\n"
                            + " Found:\n" + _existingChatMessage);
                }
                // user_info has 14 columns, the map's initial capacity, and user_id is its only
                // key column.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(14);
                _columnsUserInfo.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0));
                _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
                _columnsUserInfo.put("user_user_type_id", new TableInfo.Column("user_user_type_id", "INTEGER", true, 0));
                _columnsUserInfo.put("user_hide_read_receipt", new TableInfo.Column("user_hide_read_receipt", "INTEGER", true, 0));
                _columnsUserInfo.put("user_is_blocked", new TableInfo.Column("user_is_blocked", "INTEGER", true, 0));
                _columnsUserInfo.put("user_receive_private_msg", new TableInfo.Column("user_receive_private_msg", "INTEGER", true, 0));
                _columnsUserInfo.put("on_whose_side", new TableInfo.Column("on_whose_side", "TEXT", false, 0));
                _columnsUserInfo.put("user_is_premium_user", new TableInfo.Column("user_is_premium_user", "INTEGER", true, 0));
                _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
                _columnsUserInfo.put("user_surname", new TableInfo.Column("user_surname", "TEXT", false, 0));
                _columnsUserInfo.put("user_profile_image", new TableInfo.Column("user_profile_image", "TEXT", false, 0));
                _columnsUserInfo.put("user_profile_image_thumbnail", new TableInfo.Column("user_profile_image_thumbnail", "TEXT", false, 0));
                _columnsUserInfo.put("user_username", new TableInfo.Column("user_username", "TEXT", false, 0));
                _columnsUserInfo.put("user_device_info", new TableInfo.Column("user_device_info", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle user_info(com.ralvotra.android.xmpp.room.models.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Last check, for group_chat_info keyed by grp_id; returning normally lets the
                // open continue.
                final HashMap<String, TableInfo.Column> _columnsGroupChatInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsGroupChatInfo.put("grp_id", new TableInfo.Column("grp_id", "INTEGER", true, 1));
                _columnsGroupChatInfo.put("grp_name", new TableInfo.Column("grp_name", "TEXT", false, 0));
                _columnsGroupChatInfo.put("grp_receive_private_msg", new TableInfo.Column("grp_receive_private_msg", "INTEGER", true, 0));
                _columnsGroupChatInfo.put("grp_profile_image", new TableInfo.Column("grp_profile_image", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroupChatInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroupChatInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroupChatInfo = new TableInfo("group_chat_info", _columnsGroupChatInfo, _foreignKeysGroupChatInfo, _indicesGroupChatInfo);
                final TableInfo _existingGroupChatInfo = TableInfo.read(_db, "group_chat_info");
                if (!_infoGroupChatInfo.equals(_existingGroupChatInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle group_chat_info(com.ralvotra.android.xmpp.room.models.GroupChatInfo).\n"
                            + " Expected:\n" + _infoGroupChatInfo + "\n"
                            + " Found:\n" + _existingGroupChatInfo);
                }
            }
        }, "77b167f754d3647e646ef1cd81b3b235", "82de1a31e90f4e4ebccea8e0175aa4b9");
        // configuration.name becomes the file name; Room passes a null name for an in-memory
        // database, which the helper then opens without a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder (framework SQLite unless replaced), so the
        // RoomOpenHelper callback is what makes any factory create and migrate this schema.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers registered by table name, such as observable DAO queries, are notified when
        // writes touch any of these four tables; a table left out here would never trigger
        // re-queries.
        return new InvalidationTracker(this, "chat_conversation","chat_message","user_info","group_chat_info");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `chat_conversation`");
            _db.execSQL("DELETE FROM `chat_message`");
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `group_chat_info`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a delete throws: the transaction is ended (rolled
            // back if not marked successful), the WAL is checkpointed so its pages reach the main
            // file, and VACUUM shrinks the file only when no outer transaction is still open,
            // since SQLite rejects VACUUM inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ChatConversationDao chatConversationDao() {
        if (_chatConversationDao != null) {
            return _chatConversationDao;
        } else {
            // Locking on the database object itself means all four accessors share one lock.
            synchronized(this) {
                if(_chatConversationDao == null) {
                    _chatConversationDao = new ChatConversationDao_Impl(this);
                }
                return _chatConversationDao;
            }
        }
    }

    @Override
    public ChatMessageDao chatMessageDao() {
        if (_chatMessageDao != null) {
            return _chatMessageDao;
        } else {
            synchronized(this) {
                if(_chatMessageDao == null) {
                    _chatMessageDao = new ChatMessageDao_Impl(this);
                }
                return _chatMessageDao;
            }
        }
    }

    @Override
    public UserInfoDao userInfoDao() {
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                if(_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
                return _userInfoDao;
            }
        }
    }

    @Override
    public GroupChatInfoDao groupChatInfoDao() {
        if (_groupChatInfoDao != null) {
            return _groupChatInfoDao;
        } else {
            synchronized(this) {
                if(_groupChatInfoDao == null) {
                    _groupChatInfoDao = new GroupChatInfoDao_Impl(this);
                }
                return _groupChatInfoDao;
            }
        }
    }
}
