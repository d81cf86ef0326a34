/*
 * Supplies the UPDATE OR REPLACE statement and binding that ProvinceDaoImpl.update uses to
 * overwrite the table_province row whose id equals the entity's id.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class ProvinceUpdateAdapter extends EntityDeletionOrUpdateAdapter<ProvinceTable> {
    final ProvinceDaoImpl dao;

    ProvinceUpdateAdapter(ProvinceDaoImpl provinceDao, RoomDatabase database) {
        super(database);
        this.dao = provinceDao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE resolves a unique-key conflict by deleting the clashing row instead of
        // failing; setting id to its own value keeps the row's key unchanged.
        return "UPDATE OR REPLACE `table_province` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`provinceid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ProvinceTable entity) {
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
        // The sixth parameter feeds the WHERE clause and reuses the entity's id, the same value
        // bound first.
        statement.bindLong(6, entity.id);
    }
}
