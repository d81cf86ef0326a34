/*
 * Supplies the UPDATE statement and binding that CityAllDaoImpl.update uses to overwrite the
 * table_city_all row whose id equals the entity's id.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class CityAllUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityAllTable> {
    final CityAllDaoImpl dao;

    CityAllUpdateAdapter(CityAllDaoImpl cityAllDao, RoomDatabase database) {
        super(database);
        this.dao = cityAllDao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a unique-key clash during the update deletes the other row instead of
        // failing; id is set to its own value, so the row keeps its key.
        return "UPDATE OR REPLACE `table_city_all` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`cityid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityAllTable entity) {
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
        // The id is bound a second time for the WHERE match, from the same field as the first
        // parameter, so the matched row and the new id agree.
        statement.bindLong(6, entity.id);
    }
}
