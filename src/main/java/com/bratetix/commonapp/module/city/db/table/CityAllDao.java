/*
 * Room DAO for table_city_all: insert and update replace rows on conflict, as the OR REPLACE
 * statements in its adapters show, and getAll reads every row.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CityAllDao {

    @Insert(onConflict = 1)
    public long insert(CityAllTable table);

    @Update(onConflict = 1)
    public void update(CityAllTable table);

    @Query("SELECT * FROM table_city_all")
    public List<CityAllTable> getAll();
}
