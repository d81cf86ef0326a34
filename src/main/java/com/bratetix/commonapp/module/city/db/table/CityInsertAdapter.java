/*
 * Supplies the INSERT OR REPLACE statement and binding that CityDaoImpl.insert uses to write a
 * CityTable into table_city.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class CityInsertAdapter extends EntityInsertionAdapter<CityTable> {
    final CityDaoImpl dao;

    CityInsertAdapter(CityDaoImpl cityDao, RoomDatabase database) {
        super(database);
        this.dao = cityDao;
    }

    @Override
    public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite assigns a new row id; any other id replaces the
        // row that has that id.
        return "INSERT OR REPLACE INTO `table_city`(`id`,`province_id`,`province_name`,`name`,`code`,`cityid`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityTable entity) {
        statement.bindLong(1, entity.id);
        // province_id is a primitive and is always bound as a number; it is expected to name a row
        // in table_province, per the entity's foreign key.
        statement.bindLong(2, entity.province_id);
        if (entity.province_name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.province_name);
        }
        if (entity.name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.name);
        }
        if (entity.code == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.code);
        }
        if (entity.cityid == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.cityid);
        }
    }
}
