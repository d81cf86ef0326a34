/*
 * Supplies the update statement for ChatRecord that ChatRecordDaoImpl runs in a transaction,
 * rewriting all three columns of the row matched by id.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class ChatRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatRecord> {
    final ChatRecordDaoImpl dao;

    ChatRecordUpdateAdapter(ChatRecordDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `table_chatrecord` SET `id` = ?,`lastmsg_time` = ?,`type` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChatRecord value) {
        stmt.bindLong(1, value.recordId);
        stmt.bindLong(2, value.lastmsgTime);
        stmt.bindLong(3, value.recordType);
        // The WHERE id is bound to the same recordId as position 1, so the key never changes; with
        // no matching row nothing is written.
        stmt.bindLong(4, value.recordId);
    }
}
