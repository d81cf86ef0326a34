/*
 * Room DAO for table_province: insert and update overwrite on conflict, as the OR REPLACE
 * statements in its adapters show, and getAll reads every province row.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ProvinceDao {

    @Insert(onConflict = 1)
    public long insert(ProvinceTable table);

    @Update(onConflict = 1)
    public void update(ProvinceTable table);

    @Query("SELECT * FROM table_province")
    public List<ProvinceTable> getAll();
}
