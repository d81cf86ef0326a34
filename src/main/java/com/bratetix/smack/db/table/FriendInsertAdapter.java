/*
 * Binds a FriendTable's four fields, in column order, into an INSERT OR REPLACE on table_friend,
 * with null strings bound as SQL NULL.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class FriendInsertAdapter extends EntityInsertionAdapter<FriendTable> {
    final FriendDaoImpl dao;

    FriendInsertAdapter(FriendDaoImpl dao, RoomDatabase database) {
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
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new key. A non-zero id
        // replaces any existing row with that id; for example, id 3 overwrites row 3's userid,
        // usernumber and nickname.
        return "INSERT OR REPLACE INTO `table_friend`(`id`,`userid`,`usernumber`,`nickname`) VALUES (nullif(?, 0),?,?,?)";
    }
}
