/*
 * Deletes one table_conversation row by primary key for the conversation DAO, binding only the
 * entity's id into the statement.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class ConversationDeleteAdapter extends EntityDeletionOrUpdateAdapter<Conversation> {
    final ConversationDaoImpl dao;

    ConversationDeleteAdapter(ConversationDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Other fields of the passed Conversation are ignored. An id with no stored row deletes
        // nothing, and handle then reports 0.
        stmt.bindLong(1, value.id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `table_conversation` WHERE `id` = ?";
    }
}
