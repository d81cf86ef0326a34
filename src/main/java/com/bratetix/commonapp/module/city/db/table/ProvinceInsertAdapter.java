/*
 * Supplies the INSERT OR REPLACE statement and binding that ProvinceDaoImpl.insert uses to write a
 * ProvinceTable into table_province.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class ProvinceInsertAdapter extends EntityInsertionAdapter<ProvinceTable> {
    final ProvinceDaoImpl dao;

    ProvinceInsertAdapter(ProvinceDaoImpl provinceDao, RoomDatabase database) {
        super(database);
        this.dao = provinceDao;
    }

    @Override
    public String createQuery() {
        // nullif sends NULL instead of an id of 0, so SQLite allocates a new row id; an entity
        // with id 12 replaces row 12 if it exists.
        return "INSERT OR REPLACE INTO `table_province`(`id`,`name`,`code`,`pinyin`,`provinceid`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ProvinceTable entity) {
        // Bind positions follow the column order in createQuery; each null string becomes SQL
        // NULL.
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
        if (entity.provinceid == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.provinceid);
        }
    }
}
