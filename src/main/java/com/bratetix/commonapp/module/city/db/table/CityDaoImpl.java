/*
 * Implements CityDao over a RoomDatabase. Insert and update each run one adapter call inside their
 * own transaction. The two list queries share the same mapping from a cursor row to a CityTable,
 * one filtered by province_id and one over the whole table, and tableExists reads a single count
 * from sqlite_master. Each query acquires a pooled RoomSQLiteQuery and releases it together with
 * the cursor in a finally block.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CityDaoImpl implements CityDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public CityDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CityInsertAdapter(this, database);
        this.updateAdapter = new CityUpdateAdapter(this, database);
    }

    @Override
    public long insert(CityTable table) {
        // If the adapter throws, the transaction ends without being marked successful and the
        // insert is rolled back.
        this.database.beginTransaction();
        long _result;
        try {
            // The row id comes back from SQLite; with an id of 0 on the entity it is the newly
            // assigned id.
            _result = this.insertAdapter.insertAndReturnId(table);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(CityTable table) {
        this.database.beginTransaction();
        try {
            // The affected-row count from handle is not returned, so an entity whose id matches no
            // row leaves the table as it was without any indication to the caller.
            this.updateAdapter.handle(table);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CityTable> getByProvinceId(long provinceid) {
        Cursor _cursor;
        // The 1 is the number of bind arguments the query holds, matching its single placeholder.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_city WHERE province_id = ?", 1);
        // For example, provinceid 3 returns every city row with province_id 3, or an empty list if
        // there is none.
        _statement.bindLong(1, provinceid);
        _cursor = this.database.query(_statement);
        try {
            // Column lookups throw if the table lacks a column, instead of reading from a wrong
            // index.
            int _cursorIndexOfid = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfprovinceid = _cursor.getColumnIndexOrThrow("province_id");
            int _cursorIndexOfprovinceName = _cursor.getColumnIndexOrThrow("province_name");
            int _cursorIndexOfname = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfcode = _cursor.getColumnIndexOrThrow("code");
            int _cursorIndexOfcityid = _cursor.getColumnIndexOrThrow("cityid");
            // Presized from the cursor's row count.
            List<CityTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CityTable _item = new CityTable();
                _item.id = _cursor.getLong(_cursorIndexOfid);
                _item.province_id = _cursor.getLong(_cursorIndexOfprovinceid);
                _item.province_name = _cursor.getString(_cursorIndexOfprovinceName);
                _item.name = _cursor.getString(_cursorIndexOfname);
                _item.code = _cursor.getString(_cursorIndexOfcode);
                _item.cityid = _cursor.getString(_cursorIndexOfcityid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int tableExists() {
        Cursor _cursor;
        // sqlite_master lists each table once, so the count is 1 when table_city exists and 0 when
        // it does not.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'", 0);
        _cursor = this.database.query(_statement);
        try {
            int count;
            // An empty cursor is treated as a count of 0.
            if (_cursor.moveToFirst()) {
                count = _cursor.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CityTable> getAll() {
        Cursor _cursor;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_city", 0);
        _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfid = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfprovinceid = _cursor.getColumnIndexOrThrow("province_id");
            int _cursorIndexOfprovinceName = _cursor.getColumnIndexOrThrow("province_name");
            int _cursorIndexOfname = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfcode = _cursor.getColumnIndexOrThrow("code");
            int _cursorIndexOfcityid = _cursor.getColumnIndexOrThrow("cityid");
            // Same mapping as getByProvinceId but without a filter; an empty table gives an empty
            // list.
            List<CityTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CityTable _item = new CityTable();
                _item.id = _cursor.getLong(_cursorIndexOfid);
                _item.province_id = _cursor.getLong(_cursorIndexOfprovinceid);
                _item.province_name = _cursor.getString(_cursorIndexOfprovinceName);
                _item.name = _cursor.getString(_cursorIndexOfname);
                _item.code = _cursor.getString(_cursorIndexOfcode);
                _item.cityid = _cursor.getString(_cursorIndexOfcityid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released even when mapping throws, so the pooled statement goes back for reuse.
            _cursor.close();
            _statement.release();
        }
    }
}
