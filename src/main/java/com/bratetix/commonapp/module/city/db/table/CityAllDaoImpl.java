/*
 * Implements CityAllDao over a RoomDatabase: writes go through the insert and update adapters
 * inside a transaction, and getAll maps each cursor row of table_city_all onto a new CityAllTable.
 * The adapters are built once in the constructor and reused for every call.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CityAllDaoImpl implements CityAllDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public CityAllDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CityAllInsertAdapter(this, database);
        this.updateAdapter = new CityAllUpdateAdapter(this, database);
    }

    @Override
    public long insert(CityAllTable table) {
        // The write runs in its own transaction; if the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls it back.
        this.database.beginTransaction();
        long _result;
        try {
            // Returns the SQLite row id of the written row, for example a freshly assigned id when
            // the entity's id was 0.
            _result = this.insertAdapter.insertAndReturnId(table);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(CityAllTable table) {
        this.database.beginTransaction();
        try {
            // The changed-row count from handle is not returned, so callers cannot tell whether
            // any row had the entity's id.
            this.updateAdapter.handle(table);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CityAllTable> getAll() {
        Cursor _cursor;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_city_all", 0);
        _cursor = this.database.query(_statement);
        try {
            // getColumnIndexOrThrow fails at once if the table lacks an expected column.
            int _cursorIndexOfid = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfname = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfcode = _cursor.getColumnIndexOrThrow("code");
            int _cursorIndexOfpinyin = _cursor.getColumnIndexOrThrow("pinyin");
            int _cursorIndexOfcityid = _cursor.getColumnIndexOrThrow("cityid");
            // Presized from the row count; an empty table yields an empty list, never null.
            List<CityAllTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CityAllTable _item = new CityAllTable();
                _item.id = _cursor.getLong(_cursorIndexOfid);
                _item.name = _cursor.getString(_cursorIndexOfname);
                _item.code = _cursor.getString(_cursorIndexOfcode);
                _item.pinyin = _cursor.getString(_cursorIndexOfpinyin);
                _item.cityid = _cursor.getString(_cursorIndexOfcityid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
