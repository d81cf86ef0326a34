/*
 * Reads and writes table_chat rows for the ChatTable DAO. Inserts and updates go through Room
 * entity adapters. The two deletes share deleteById, which reuses a compiled statement and binds
 * one id. Every query is a pooled RoomSQLiteQuery, bound through bindString or the recentBefore
 * and unsentAfter builders, then turned into ChatTable objects by readChats. Single-row lookups
 * pass that list through first, so no match gives null.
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

/**
 * Room DAO implementation for table_chat; each write runs in its own transaction, and every read
 * goes through readChats, which releases the cursor and the pooled query on every path.
 */
@SuppressWarnings("unchecked")
public class ChatDatabase implements ChatTableDao {
    /**
     * The database shared by every adapter and statement here; each write opens and ends its own
     * transaction on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfChatTable;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatTable;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ChatDatabase(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatTable = new ChatTableInsertionAdapter(this, __db);
        this.__updateAdapterOfChatTable = new ChatTableUpdateAdapter(this, __db);
        this.__preparedStmtOfDeleteByConversationId = new ChatTableDeleteAdapter(this, __db);
        // The statement is compiled on first acquire and reused afterwards; deleteById acquires it
        // and always releases it.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_chat WHERE id = ?";
            }
        };
    }

    @Override
    public long insertChat(ChatTable model) {
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the new row id. The insert is kept only if
            // setTransactionSuccessful runs; otherwise endTransaction rolls it back.
            long _result = __insertionAdapterOfChatTable.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateChat(ChatTable model) {
        __db.beginTransaction();
        try {
            // The count that handle returns is discarded, so callers cannot tell whether any row
            // matched.
            __updateAdapterOfChatTable.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByConversationId(long conversation) {
        // Takes the same path as delete(id), through the statement from ChatTableDeleteAdapter,
        // with the conversation id bound as its only argument.
        return deleteById(__preparedStmtOfDeleteByConversationId, conversation);
    }

    @Override
    public int delete(long id) {
        return deleteById(__preparedStmtOfDelete, id);
    }

    private int deleteById(SharedSQLiteStatement shared, long id) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared slot even when binding or execution
        // throws.
        final SupportSQLiteStatement _stmt = shared.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            // executeUpdateDelete returns the number of rows removed; 0 means no row had that id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            shared.release(_stmt);
        }
    }

    @Override
    public ChatTable findById(long picid) {
        // LIMIT 1 together with first makes an unknown id return null rather than throw.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_chat WHERE id = ? LIMIT 1", 1);
        _statement.bindLong(1, picid);
        return first(readChats(_statement));
    }

    @Override
    public ChatTable findByRemoteId(String remoteid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_chat WHERE remoteid = ? LIMIT 1", 1);
        // A null remoteid is bound as NULL, and remoteid = NULL matches no row in SQL, so the
        // result is then null.
        bindString(_statement, 1, remoteid);
        return first(readChats(_statement));
    }

    @Override
    public ChatTable queryChatByTicketId(String ticketid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_chat WHERE ticket_id = ? LIMIT 1", 1);
        bindString(_statement, 1, ticketid);
        return first(readChats(_statement));
    }

    @Override
    public List<ChatTable> getAllChats() {
        // There are no arguments, so the query is acquired with zero bind slots; without ORDER BY,
        // the rows come back in no defined order.
        return readChats(RoomSQLiteQuery.acquire("SELECT * FROM table_chat", 0));
    }

    @Override
    public List<ChatTable> getRecentBefore(String remoteid, long starttime, int size) {
        // For example, remoteid "u1", starttime 1000 and size 20 return at most the 20 newest rows
        // older than 1000, newest first. Passing the time of the oldest row received fetches the
        // next older page.
        return readChats(recentBefore("SELECT * FROM table_chat WHERE remoteid = ? AND time < ? ORDER BY time DESC LIMIT ?", remoteid, starttime, size));
    }

    @Override
    public List<ChatTable> getUnsentAfter(String remoteid, long starttime) {
        // Returns rows after starttime whose issend is not 1, oldest first; because the comparison
        // is strict, a row exactly at starttime is left out.
        return readChats(unsentAfter("SELECT * FROM table_chat WHERE remoteid = ? AND time > ? AND issend != 1 ORDER BY time", remoteid, starttime));
    }

    @Override
    public List<ChatTable> getGroupRecentBefore(String remoteid, long starttime, int size) {
        // Here the argument named remoteid is matched against groupid, so a group id must be
        // passed in it.
        return readChats(recentBefore("SELECT * FROM table_chat WHERE groupid = ? AND time < ? ORDER BY time DESC LIMIT ?", remoteid, starttime, size));
    }

    @Override
    public List<ChatTable> getGroupUnsentAfter(String remoteid, long starttime) {
        return readChats(unsentAfter("SELECT * FROM table_chat WHERE groupid = ? AND time > ? AND issend != 1 ORDER BY time", remoteid, starttime));
    }

    private static RoomSQLiteQuery recentBefore(String _sql, String remoteid, long starttime, int size) {
        // The three slots follow the placeholders in order: id, time bound and row limit. size is
        // bound as a long, and a negative value removes the limit in SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        bindString(_statement, 1, remoteid);
        _statement.bindLong(2, starttime);
        _statement.bindLong(3, size);
        return _statement;
    }

    private static RoomSQLiteQuery unsentAfter(String _sql, String remoteid, long starttime) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        bindString(_statement, 1, remoteid);
        _statement.bindLong(2, starttime);
        return _statement;
    }

    /**
     * Shared with ConversationDaoImpl, so both DAOs bind a null string argument the same way, as
     * SQL NULL.
     */
    static void bindString(RoomSQLiteQuery _statement, int index, String value) {
        if (value == null) {
            _statement.bindNull(index);
        } else {
            _statement.bindString(index, value);
        }
    }

    /**
     * Used after LIMIT 1 queries, here and in ConversationDaoImpl: an empty list gives null,
     * otherwise the first row.
     */
    static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Runs the query and maps every row; booleans are read back as non-zero, strings may be null.
     */
    private List<ChatTable> readChats(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // The list is sized to the row count up front; the cursor starts before the first row,
            // so the first moveToNext lands on it.
            final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatTable _item = new ChatTable();
                // Columns are looked up by name on every row; getColumnIndexOrThrow throws if a
                // column is absent from the result, so every query here selects all columns.
                _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
                _item.conversation_id = _cursor.getLong(_cursor.getColumnIndexOrThrow("conversation_id"));
                _item.remoteid = _cursor.getString(_cursor.getColumnIndexOrThrow("remoteid"));
                _item.remotename = _cursor.getString(_cursor.getColumnIndexOrThrow("remotename"));
                _item.remoteavatar = _cursor.getString(_cursor.getColumnIndexOrThrow("remoteavatar"));
                _item.time = _cursor.getLong(_cursor.getColumnIndexOrThrow("time"));
                _item.type = _cursor.getInt(_cursor.getColumnIndexOrThrow("type"));
                _item.text = _cursor.getString(_cursor.getColumnIndexOrThrow("text"));
                _item.fileurl = _cursor.getString(_cursor.getColumnIndexOrThrow("fileurl"));
                _item.file = _cursor.getString(_cursor.getColumnIndexOrThrow("file"));
                _item.latlng = _cursor.getString(_cursor.getColumnIndexOrThrow("latlng"));
                _item.issend = _cursor.getInt(_cursor.getColumnIndexOrThrow("issend")) != 0;
                _item.interval = _cursor.getLong(_cursor.getColumnIndexOrThrow("interval"));
                _item.success = _cursor.getInt(_cursor.getColumnIndexOrThrow("success")) != 0;
                _item.giftid = _cursor.getString(_cursor.getColumnIndexOrThrow("giftid"));
                _item.giftname = _cursor.getString(_cursor.getColumnIndexOrThrow("giftname"));
                _item.giftpic = _cursor.getString(_cursor.getColumnIndexOrThrow("giftpic"));
                _item.giftcount = _cursor.getString(_cursor.getColumnIndexOrThrow("giftcount"));
                _item.conver_type = _cursor.getInt(_cursor.getColumnIndexOrThrow("conver_type"));
                _item.groupname = _cursor.getString(_cursor.getColumnIndexOrThrow("groupname"));
                _item.grouppic = _cursor.getString(_cursor.getColumnIndexOrThrow("grouppic"));
                _item.groupid = _cursor.getString(_cursor.getColumnIndexOrThrow("groupid"));
                _item.address = _cursor.getString(_cursor.getColumnIndexOrThrow("address"));
                _item.lat = _cursor.getString(_cursor.getColumnIndexOrThrow("lat"));
                _item.lng = _cursor.getString(_cursor.getColumnIndexOrThrow("lng"));
                _item.reviewcount = _cursor.getInt(_cursor.getColumnIndexOrThrow("reviewcount"));
                _item.picid = _cursor.getString(_cursor.getColumnIndexOrThrow("picid"));
                _item.picscreenshotid = _cursor.getString(_cursor.getColumnIndexOrThrow("picscreenshotid"));
                _item.isScreenshoted = _cursor.getInt(_cursor.getColumnIndexOrThrow("isScreenshoted")) != 0;
                _item.ticket_id = _cursor.getString(_cursor.getColumnIndexOrThrow("ticket_id"));
                _item.roomnumber = _cursor.getString(_cursor.getColumnIndexOrThrow("roomnumber"));
                _item.valied = _cursor.getString(_cursor.getColumnIndexOrThrow("valied"));
                _item.netimg = _cursor.getString(_cursor.getColumnIndexOrThrow("netimg"));
                _item.price = _cursor.getString(_cursor.getColumnIndexOrThrow("price"));
                _item.intro = _cursor.getString(_cursor.getColumnIndexOrThrow("intro"));
                _item.btnname = _cursor.getString(_cursor.getColumnIndexOrThrow("btnname"));
                _item.extraname = _cursor.getString(_cursor.getColumnIndexOrThrow("extraname"));
                _item.validtime = _cursor.getString(_cursor.getColumnIndexOrThrow("validtime"));
                _item.userpageid = _cursor.getString(_cursor.getColumnIndexOrThrow("userpageid"));
                _item.dynamicid = _cursor.getString(_cursor.getColumnIndexOrThrow("dynamicid"));
                _item.productid = _cursor.getString(_cursor.getColumnIndexOrThrow("productid"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on success and on
            // exceptions; the released statement must not be used again.
            _cursor.close();
            _statement.release();
        }
    }
}
