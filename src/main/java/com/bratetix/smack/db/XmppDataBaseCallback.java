/*
 * Tells Room how to build, drop, open and verify the four chat tables of this database.
 * createAllTables and dropAllTables run raw DDL, and onCreate and onOpen forward to the callbacks
 * registered on the owning XmppDataBase_Impl. validateMigration builds the expected schema through
 * columns and check, then compares it with what the file really holds. The database field is the
 * only shared state, and onOpen hands it the live connection before anything else uses it.
 */
package com.bratetix.smack.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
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
    /**
     * The owning database, whose callback list and invalidation tracker this delegate drives; it
     * is set once in the constructor.
     */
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
        // The index name must stay identical to the Index built in validateMigration, or every
        // migrated open fails the check.
        db.execSQL("CREATE  INDEX `index_table_chat_conversation_id` ON `table_chat` (`conversation_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_friend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_chatrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastmsg_time` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        // room_master_table keeps an identity hash of the schema under a fixed row id; INSERT OR
        // REPLACE keeps exactly one row however often this runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"51adaa09321504c5d84ea254a3f0d0b6\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped and room_master_table stays; the index on
        // table_chat goes away with its table.
        db.execSQL("DROP TABLE IF EXISTS `table_conversation`");
        db.execSQL("DROP TABLE IF EXISTS `table_chat`");
        db.execSQL("DROP TABLE IF EXISTS `table_friend`");
        db.execSQL("DROP TABLE IF EXISTS `table_chatrecord`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // A null list from callbacks() is treated as no callbacks, and the size is read once
        // before the loop.
        if (this.database.callbacks() != null) {
            int n = this.database.callbacks().size();
            for (int i = 0; i < n; ++i) {
                this.database.callbacks().get(i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        this.database.setDatabase(db);
        // Foreign keys are off on every new connection; the cascade from a conversation to its
        // chats needs them on.
        db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker gets the same connection, and user onOpen callbacks run only after it is set
        // up.
        this.database.initInvalidationTracker(db);
        if (this.database.callbacks() != null) {
            int n = this.database.callbacks().size();
            for (int i = 0; i < n; ++i) {
                this.database.callbacks().get(i).onOpen(db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        // After a migration the file must hold exactly the entities' columns, keys and indices.
        check(db, "table_conversation", "Conversation", columns("unreadcount time type conver_type issend",
                "remoteid remotename remoteavatar text file latlng giftid giftname giftpic giftcount groupname grouppic groupid address lat lng"),
                new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // table_chat is the only table with a foreign key and an index. The ForeignKey takes the
        // referenced table, the ON DELETE action and then the ON UPDATE action, matching CASCADE
        // and NO ACTION in createAllTables.
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(1);
        foreignKeys.add(new TableInfo.ForeignKey("table_conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, matching the plain CREATE INDEX in createAllTables.
        indices.add(new TableInfo.Index("index_table_chat_conversation_id", false, Arrays.asList("conversation_id")));
        // The leading space before picid keeps the two concatenated lists apart; without it lng
        // and picid would merge into one unknown name and the check would always fail. Together
        // with id this expects 41 columns: 9 INTEGER NOT NULL and 31 TEXT.
        check(db, "table_chat", "ChatTable", columns("conversation_id time type issend interval success conver_type reviewcount isScreenshoted",
                "remoteid remotename remoteavatar text fileurl file latlng giftid giftname giftpic giftcount groupname grouppic groupid address lat lng"
                        + " picid picscreenshotid ticket_id roomnumber valied netimg price intro btnname extraname validtime userpageid dynamicid productid"),
                foreignKeys, indices);
        // An empty list adds no columns of that kind, so table_friend expects id plus three TEXT
        // columns and table_chatrecord expects id plus two INTEGER columns.
        check(db, "table_friend", "FriendTable", columns("", "userid usernumber nickname"),
                new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        check(db, "table_chatrecord", "ChatRecord", columns("lastmsg_time type", ""),
                new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    }

    /**
     * The id key, the INTEGER NOT NULL columns named in integers and the TEXT columns named in
     * texts (names apart by spaces).
     */
    private static HashMap<String, TableInfo.Column> columns(String integers, String texts) {
        // Each Column takes a name, a type, a NOT NULL flag and a primary key position; id is
        // position 1 and every other column is 0.
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>();
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // Splitting an empty string gives one empty token, and a double space gives empty tokens;
        // the isEmpty checks drop them. For example, columns("a b", "") gives id, a and b.
        for (String name : integers.split(" ")) {
            if (!name.isEmpty()) {
                columns.put(name, new TableInfo.Column(name, "INTEGER", true, 0));
            }
        }
        for (String name : texts.split(" ")) {
            if (!name.isEmpty()) {
                // A name given in both lists is put twice and ends up as TEXT, because the later
                // put replaces the earlier one.
                columns.put(name, new TableInfo.Column(name, "TEXT", false, 0));
            }
        }
        return columns;
    }

    private static void check(SupportSQLiteDatabase db, String table, String entity, HashMap<String, TableInfo.Column> columns,
                              HashSet<TableInfo.ForeignKey> foreignKeys, HashSet<TableInfo.Index> indices) {
        // Equality covers the columns, foreign keys and indices, so any extra, missing or retyped
        // column fails.
        TableInfo expected = new TableInfo(table, columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, table);
        if (!expected.equals(existing)) {
            // Throwing aborts the open, and the message prints both schemas so the difference can
            // be found.
            throw new IllegalStateException("Migration didn't properly handle " + table + "(com.bratetix.smack.db.table." + entity + ").\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
    }
}
