/*
 * Supplies the UPDATE OR REPLACE statement and binding that CityDaoImpl.update uses to overwrite
 * the table_city row matching the entity's id.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class CityUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityTable> {
    final CityDaoImpl dao;

    CityUpdateAdapter(CityDaoImpl cityDao, RoomDatabase database) {
        super(database);
        this.dao = cityDao;
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a unique-key conflict during the update removes the conflicting row
        // rather than aborting; the id is rewritten to its own value.
        return "UPDATE OR REPLACE `table_city` SET `id` = ?,`province_id` = ?,`province_name` = ?,`name` = ?,`code` = ?,`cityid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityTable entity) {
        statement.bindLong(1, entity.id);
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
        // The seventh parameter is the WHERE id, bound from the same field as the first, so the
        // match and the new id agree.
        statement.bindLong(7, entity.id);
    }
}
