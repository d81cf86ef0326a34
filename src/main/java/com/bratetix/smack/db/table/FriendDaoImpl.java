/*
 * Implements FriendDao over one RoomDatabase by handing each write to a statement holder that the
 * constructor creates once. Insert, update, delete and clear each run in their own transaction,
 * which is marked successful only after the statement finishes, so an exception rolls the write
 * back. getAllFriends opens no transaction of its own; it reads through a cursor and copies every
 * row into a new FriendTable.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FriendDaoImpl implements FriendDao {
    /**
     * Every adapter below is built on this database, and every method here goes through it for
     * transactions and queries.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfFriendTable;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFriendTable;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFriendTable;
    /**
     * A single compiled statement that each clear call reuses through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    public FriendDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFriendTable = new FriendInsertAdapter(this,__db);
        this.__deletionAdapterOfFriendTable = new FriendDeleteAdapter(this,__db);
        this.__updateAdapterOfFriendTable = new FriendUpdateAdapter(this,__db);
        this.__preparedStmtOfClear = new FriendClearAdapter(this,__db);
    }

    @Override
    public long insert(FriendTable friendTable) {
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite assigned; for an id of 0, this is the new key produced by
            // nullif in FriendInsertAdapter.
            long _result = __insertionAdapterOfFriendTable.insertAndReturnId(friendTable);
            // This must run before the return. endTransaction in the finally block then commits,
            // and without this call the insert would be rolled back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(FriendTable friendTable) {
        __db.beginTransaction();
        try {
            // The row count from handle is discarded, so an update that matches no row passes
            // silently.
            __updateAdapterOfFriendTable.handle(friendTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(FriendTable friendTable) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle reports the number of rows deleted, which is 0 when no row has this id.
            _total += __deletionAdapterOfFriendTable.handle(friendTable);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int clear() {
        // The statement is acquired before the transaction and released only in the finally block
        // after endTransaction, so the shared statement is returned even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<FriendTable> getAllFriends() {
        final String _sql = "SELECT * FROM table_friend";
        // The query takes zero bind arguments. The query object is pooled, and the finally block
        // releases it after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name, and a missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfUsernumber = _cursor.getColumnIndexOrThrow("usernumber");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            // The list capacity comes from the row count, and an empty table yields an empty list
            // rather than null.
            final List<FriendTable> _result = new ArrayList<FriendTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FriendTable _item = new FriendTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.userid = _cursor.getString(_cursorIndexOfUserid);
                _item.usernumber = _cursor.getString(_cursorIndexOfUsernumber);
                _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
