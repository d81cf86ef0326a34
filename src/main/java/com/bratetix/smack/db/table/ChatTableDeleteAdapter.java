/*
 * Reusable delete statement for every chat row of one conversation; the caller binds the
 * conversation id to its single placeholder before executing it.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class ChatTableDeleteAdapter extends SharedSQLiteStatement {
    final ChatDatabase database;

    ChatTableDeleteAdapter(ChatDatabase database, RoomDatabase __db) {
        super(__db);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM table_chat WHERE conversation_id = ?";
    }
}
