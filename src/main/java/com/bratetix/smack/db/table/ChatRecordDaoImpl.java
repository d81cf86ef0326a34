/*
 * Carries out the ChatRecordDao calls against one RoomDatabase. Each write runs through one of the
 * two adapters built in the constructor, inside its own transaction. The read runs a pooled query
 * and copies the cursor row into a new ChatRecord.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class ChatRecordDaoImpl implements ChatRecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;


    public ChatRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ChatRecordInsertionAdapter(this, database);
        this.updateAdapter = new ChatRecordUpdateAdapter(this, database);
    }


    @Override
    public long insertChatRecord(ChatRecord chatRecord) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally rolls the insert back.
        this.database.beginTransaction();

        long rowId;
        try {
            // Returns the SQLite row id: for a record with recordId 0 that is the newly assigned
            // id, otherwise the id that was written or replaced.
            rowId = this.insertionAdapter.insertAndReturnId(chatRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    @Override
    public void updateChatRecord(ChatRecord chatRecord) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(chatRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ChatRecord getFirstRecord() {
        // Zero bound arguments; the query object comes from a pool and must be released, which the
        // finally does after closing the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_chatrecord WHERE type = 0 LIMIT 1", 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            int idColumn = _cursor.getColumnIndexOrThrow("id");
            int lastmsgTimeColumn = _cursor.getColumnIndexOrThrow("lastmsg_time");
            int typeColumn = _cursor.getColumnIndexOrThrow("type");
            ChatRecord _result;
            // There is no ORDER BY, so when several type 0 rows exist SQLite picks which one comes
            // back; no matching row yields null.
            if (_cursor.moveToFirst()) {
                _result = new ChatRecord();
                _result.recordId = _cursor.getLong(idColumn);
                _result.lastmsgTime = _cursor.getLong(lastmsgTimeColumn);
                _result.recordType = _cursor.getInt(typeColumn);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
