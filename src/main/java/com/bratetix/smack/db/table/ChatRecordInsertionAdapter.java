/*
 * Supplies the insert statement and its bindings for ChatRecord, used by ChatRecordDaoImpl inside
 * its insert transaction.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class ChatRecordInsertionAdapter extends EntityInsertionAdapter<ChatRecord> {
    final ChatRecordDaoImpl dao;

    ChatRecordInsertionAdapter(ChatRecordDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns a recordId of 0 into NULL so SQLite assigns a fresh id; recordId 7 instead
        // overwrites row 7.
        return "INSERT OR REPLACE INTO `table_chatrecord`(`id`,`lastmsg_time`,`type`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChatRecord value) {
        stmt.bindLong(1, value.recordId);
        stmt.bindLong(2, value.lastmsgTime);
        stmt.bindLong(3, value.recordType);
    }
}
