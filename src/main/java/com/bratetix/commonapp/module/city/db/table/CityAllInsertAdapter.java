/*
 * Supplies the INSERT statement and parameter binding that CityAllDaoImpl.insert uses to write a
 * CityAllTable into table_city_all, replacing any row that clashes on a key.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class CityAllInsertAdapter extends EntityInsertionAdapter<CityAllTable> {
    final CityAllDaoImpl dao;

    CityAllInsertAdapter(CityAllDaoImpl cityAllDao, RoomDatabase database) {
        super(database);
        this.dao = cityAllDao;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id; a nonzero id such as
        // 7 overwrites row 7 if it is present.
        return "INSERT OR REPLACE INTO `table_city_all`(`id`,`name`,`code`,`pinyin`,`cityid`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityAllTable entity) {
        // Parameter positions follow the column list in createQuery; each null string is bound as
        // SQL NULL.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.code == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.code);
        }
        if (entity.pinyin == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.pinyin);
        }
        if (entity.cityid == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.cityid);
        }
    }
}
