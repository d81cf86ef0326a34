/*
 * Rewrites every column of an existing table_conversation row from a Conversation, matching the
 * row by id. It binds the same 22 values as the insert adapter, in the same order, and then binds
 * the id once more for the WHERE clause. The two adapters must be changed together whenever a
 * column is added or moved.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class ConversationUpdateAdapter extends EntityDeletionOrUpdateAdapter<Conversation> {
    final ConversationDaoImpl dao;

    ConversationUpdateAdapter(ConversationDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // The id is set back to its own value, so the row keeps its key. There is no nullif here
        // as in the insert adapter, so an id of 0 matches no row written by that adapter, and
        // nothing changes.
        stmt.bindLong(1, value.id);
        if (value.remoteid == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.remoteid);
        }
        if (value.remotename == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.remotename);
        }
        if (value.remoteavatar == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.remoteavatar);
        }
        stmt.bindLong(5, value.unreadcount);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.text);
        }
        if (value.file == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.latlng);
        }
        if (value.giftid == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.giftid);
        }
        if (value.giftname == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.giftname);
        }
        if (value.giftpic == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.giftpic);
        }
        if (value.giftcount == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.giftcount);
        }
        stmt.bindLong(15, value.conver_type);
        if (value.groupname == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.groupname);
        }
        if (value.grouppic == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.grouppic);
        }
        if (value.groupid == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.groupid);
        }
        if (value.address == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.address);
        }
        if (value.lat == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, value.lat);
        }
        if (value.lng == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.lng);
        }
        // Stores true as 1 and false as 0, the values that findUnsentGroupConversation compares
        // against.
        stmt.bindLong(22, ((((value.issend) ? (1) : (0))) != 0) ? (1) : (0));
        // Parameter 23 feeds WHERE `id` = ?, and it must be the same id that is bound at position
        // 1.
        stmt.bindLong(23, value.id);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, if the new values clash with another row on a uniqueness constraint,
        // that other row is deleted and the update goes ahead. handle returns the number of rows
        // changed.
        return "UPDATE OR REPLACE `table_conversation` SET `id` = ?,`remoteid` = ?,`remotename` = ?,`remoteavatar` = ?,`unreadcount` = ?,`time` = ?,`type` = ?,`text` = ?,`file` = ?,`latlng` = ?,`giftid` = ?,`giftname` = ?,`giftpic` = ?,`giftcount` = ?,`conver_type` = ?,`groupname` = ?,`grouppic` = ?,`groupid` = ?,`address` = ?,`lat` = ?,`lng` = ?,`issend` = ? WHERE `id` = ?";
    }
}
