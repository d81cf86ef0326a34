/*
 * Holds the reusable statement that empties table_friend; FriendDaoImpl.clear acquires it, runs it
 * inside a transaction and then releases it.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class FriendClearAdapter extends SharedSQLiteStatement {
    final FriendDaoImpl dao;

    FriendClearAdapter(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "delete from table_friend";
    }
}
