/*
 * Implements ProvinceDao over a RoomDatabase: insert and update wrap one adapter call each in a
 * transaction, and getAll maps every row of table_province to a new ProvinceTable. The adapters
 * are created once in the constructor and reused for every call.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDaoImpl implements ProvinceDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ProvinceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ProvinceInsertAdapter(this, database);
        this.updateAdapter = new ProvinceUpdateAdapter(this, database);
    }

    @Override
    public long insert(ProvinceTable table) {
        // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls
        // the write back.
        this.database.beginTransaction();
        long _result;
        try {
            // The returned row id is the newly assigned one when the entity's id was 0.
            _result = this.insertAdapter.insertAndReturnId(table);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(ProvinceTable table) {
        this.database.beginTransaction();
        try {
            // The number of rows changed is not returned, so callers cannot tell whether any row
            // had the entity's id.
            this.updateAdapter.handle(table);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ProvinceTable> getAll() {
        Cursor _cursor;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_province", 0);
        _cursor = this.database.query(_statement);
        try {
            // Throws if a column is missing, rather than mapping from a wrong index.
            int _cursorIndexOfid = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfname = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfcode = _cursor.getColumnIndexOrThrow("code");
            int _cursorIndexOfpinyin = _cursor.getColumnIndexOrThrow("pinyin");
            int _cursorIndexOfprovinceid = _cursor.getColumnIndexOrThrow("provinceid");
            // An empty table gives an empty list, never null.
            List<ProvinceTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ProvinceTable _item = new ProvinceTable();
                _item.id = _cursor.getLong(_cursorIndexOfid);
                _item.name = _cursor.getString(_cursorIndexOfname);
                _item.code = _cursor.getString(_cursorIndexOfcode);
                _item.pinyin = _cursor.getString(_cursorIndexOfpinyin);
                _item.provinceid = _cursor.getString(_cursorIndexOfprovinceid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, closing the cursor and returning the pooled statement.
            _cursor.close();
            _statement.release();
        }
    }
}
