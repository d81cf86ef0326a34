/*
 * Deletes one table_friend row by primary key, binding only the FriendTable's id. Other fields are
 * ignored, and an id with no stored row deletes nothing.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class FriendDeleteAdapter extends EntityDeletionOrUpdateAdapter<FriendTable> {
    final FriendDaoImpl dao;

    FriendDeleteAdapter(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendTable value) {
        stmt.bindLong(1, value.id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `table_friend` WHERE `id` = ?";
    }
}
