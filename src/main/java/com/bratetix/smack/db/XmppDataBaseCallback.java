package com.bratetix.smack.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's open delegate for XmppDataBase: the schema of version 11, built from the entities and the
 * column lists of their adapters.
 */
class XmppDataBaseCallback extends RoomOpenHelper.Delegate {
    final XmppDataBase_Impl database;

    XmppDataBaseCallback(XmppDataBase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only when the file is first created; these statements must match the TableInfo
        // checks in validateMigration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `unreadcount` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `giftid` TEXT, `giftname` TEXT, `giftpic` TEXT, `giftcount` TEXT, `conver_type` INTEGER NOT NULL, `groupname` TEXT, `grouppic` TEXT, `groupid` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT, `issend` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `fileurl` TEXT, `file` TEXT, `latlng` TEXT, `issend` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `success` INTEGER NOT NULL, `giftid` TEXT, `giftname` TEXT, `giftpic` TEXT, `giftcount` TEXT, `conver_type` INTEGER NOT NULL, `groupname` TEXT, `grouppic` TEXT, `groupid` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT, `reviewcount` INTEGER NOT NULL, `picid` TEXT, `picscreenshotid` TEXT, `isScreenshoted` INTEGER NOT NULL, `ticket_id` TEXT, `roomnumber` TEXT, `valied` TEXT, `netimg` TEXT, `price` TEXT, `intro` TEXT, `btnname` TEXT, `extraname` TEXT, `validtime` TEXT, `userpageid` TEXT, `dynamicid` TEXT, `productid` TEXT, FOREIGN KEY(`conversation_id`) REFERENCES `table_conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_table_chat_conversation_id` ON `table_chat` (`conversation_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_friend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_chatrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastmsg_time` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"51adaa09321504c5d84ea254a3f0d0b6\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `table_conversation`");
        db.execSQL("DROP TABLE IF EXISTS `table_chat`");
        db.execSQL("DROP TABLE IF EXISTS `table_friend`");
        db.execSQL("DROP TABLE IF EXISTS `table_chatrecord`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        if (this.database.callbacks() != null) {
            int n = this.database.callbacks().size();
            for (int i = 0; i < n; ++i) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        this.database.setDatabase(db);
        // Foreign keys are off on every new connection; the cascade from a conversation to its
        // chats needs them on.
        db.execSQL("PRAGMA foreign_keys = ON");
        this.database.initInvalidationTracker(db);
        if (this.database.callbacks() != null) {
            int n = this.database.callbacks().size();
            for (int i = 0; i < n; ++i) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).onOpen(db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        // After a migration the file must hold exactly the entities' columns, keys and indices.
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(22);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columns.put("remoteid", new TableInfo.Column("remoteid", "TEXT", false, 0));
        columns.put("remotename", new TableInfo.Column("remotename", "TEXT", false, 0));
        columns.put("remoteavatar", new TableInfo.Column("remoteavatar", "TEXT", false, 0));
        columns.put("unreadcount", new TableInfo.Column("unreadcount", "INTEGER", true, 0));
        columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        columns.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        columns.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        columns.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0));
        columns.put("giftid", new TableInfo.Column("giftid", "TEXT", false, 0));
        columns.put("giftname", new TableInfo.Column("giftname", "TEXT", false, 0));
        columns.put("giftpic", new TableInfo.Column("giftpic", "TEXT", false, 0));
        columns.put("giftcount", new TableInfo.Column("giftcount", "TEXT", false, 0));
        columns.put("conver_type", new TableInfo.Column("conver_type", "INTEGER", true, 0));
        columns.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0));
        columns.put("grouppic", new TableInfo.Column("grouppic", "TEXT", false, 0));
        columns.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0));
        columns.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        columns.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        columns.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        columns.put("issend", new TableInfo.Column("issend", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
        TableInfo expected = new TableInfo("table_conversation", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, "table_conversation");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_conversation(com.bratetix.smack.db.table.Conversation).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
        columns = new HashMap<String, TableInfo.Column>(41);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columns.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0));
        columns.put("remoteid", new TableInfo.Column("remoteid", "TEXT", false, 0));
        columns.put("remotename", new TableInfo.Column("remotename", "TEXT", false, 0));
        columns.put("remoteavatar", new TableInfo.Column("remoteavatar", "TEXT", false, 0));
        columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        columns.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        columns.put("fileurl", new TableInfo.Column("fileurl", "TEXT", false, 0));
        columns.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        columns.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0));
        columns.put("issend", new TableInfo.Column("issend", "INTEGER", true, 0));
        columns.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        columns.put("success", new TableInfo.Column("success", "INTEGER", true, 0));
        columns.put("giftid", new TableInfo.Column("giftid", "TEXT", false, 0));
        columns.put("giftname", new TableInfo.Column("giftname", "TEXT", false, 0));
        columns.put("giftpic", new TableInfo.Column("giftpic", "TEXT", false, 0));
        columns.put("giftcount", new TableInfo.Column("giftcount", "TEXT", false, 0));
        columns.put("conver_type", new TableInfo.Column("conver_type", "INTEGER", true, 0));
        columns.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0));
        columns.put("grouppic", new TableInfo.Column("grouppic", "TEXT", false, 0));
        columns.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0));
        columns.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        columns.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        columns.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        columns.put("reviewcount", new TableInfo.Column("reviewcount", "INTEGER", true, 0));
        columns.put("picid", new TableInfo.Column("picid", "TEXT", false, 0));
        columns.put("picscreenshotid", new TableInfo.Column("picscreenshotid", "TEXT", false, 0));
        columns.put("isScreenshoted", new TableInfo.Column("isScreenshoted", "INTEGER", true, 0));
        columns.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", false, 0));
        columns.put("roomnumber", new TableInfo.Column("roomnumber", "TEXT", false, 0));
        columns.put("valied", new TableInfo.Column("valied", "TEXT", false, 0));
        columns.put("netimg", new TableInfo.Column("netimg", "TEXT", false, 0));
        columns.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        columns.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        columns.put("btnname", new TableInfo.Column("btnname", "TEXT", false, 0));
        columns.put("extraname", new TableInfo.Column("extraname", "TEXT", false, 0));
        columns.put("validtime", new TableInfo.Column("validtime", "TEXT", false, 0));
        columns.put("userpageid", new TableInfo.Column("userpageid", "TEXT", false, 0));
        columns.put("dynamicid", new TableInfo.Column("dynamicid", "TEXT", false, 0));
        columns.put("productid", new TableInfo.Column("productid", "TEXT", false, 0));
        foreignKeys = new HashSet<TableInfo.ForeignKey>(1);
        foreignKeys.add(new TableInfo.ForeignKey("table_conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        indices = new HashSet<TableInfo.Index>(1);
        indices.add(new TableInfo.Index("index_table_chat_conversation_id", false, Arrays.asList("conversation_id")));
        expected = new TableInfo("table_chat", columns, foreignKeys, indices);
        existing = TableInfo.read(db, "table_chat");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_chat(com.bratetix.smack.db.table.ChatTable).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
        columns = new HashMap<String, TableInfo.Column>(4);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columns.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        columns.put("usernumber", new TableInfo.Column("usernumber", "TEXT", false, 0));
        columns.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        indices = new HashSet<TableInfo.Index>(0);
        expected = new TableInfo("table_friend", columns, foreignKeys, indices);
        existing = TableInfo.read(db, "table_friend");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_friend(com.bratetix.smack.db.table.FriendTable).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
        columns = new HashMap<String, TableInfo.Column>(3);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columns.put("lastmsg_time", new TableInfo.Column("lastmsg_time", "INTEGER", true, 0));
        columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        indices = new HashSet<TableInfo.Index>(0);
        expected = new TableInfo("table_chatrecord", columns, foreignKeys, indices);
        existing = TableInfo.read(db, "table_chatrecord");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_chatrecord(com.bratetix.smack.db.table.ChatRecord).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
    }
}
