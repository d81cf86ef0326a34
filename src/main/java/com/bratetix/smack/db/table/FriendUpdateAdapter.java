/*
 * Overwrites all four columns of the table_friend row whose id equals the FriendTable's id, with
 * null strings bound as SQL NULL.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class FriendUpdateAdapter extends EntityDeletionOrUpdateAdapter<FriendTable> {
    final FriendDaoImpl dao;

    FriendUpdateAdapter(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendTable value) {
        stmt.bindLong(1, value.id);
        if (value.userid == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.userid);
        }
        if (value.usernumber == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.usernumber);
        }
        if (value.nickname == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.nickname);
        }
        // The fifth parameter feeds the WHERE clause and repeats the id bound at position 1, so
        // the key itself never changes.
        stmt.bindLong(5, value.id);
    }

    @Override
    public String createQuery() {
        // OR REPLACE deletes any other row that the new values would clash with on a uniqueness
        // constraint. Unlike insert, an id of 0 is not remapped, so it matches no row created
        // through nullif.
        return "UPDATE OR REPLACE `table_friend` SET `id` = ?,`userid` = ?,`usernumber` = ?,`nickname` = ? WHERE `id` = ?";
    }
}
