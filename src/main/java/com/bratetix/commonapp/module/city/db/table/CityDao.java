/*
 * Room DAO for table_city: replacing insert and update, a lookup of the cities under one province
 * by province_id, a full read, and a check of sqlite_master for whether table_city exists.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CityDao {

    @Insert(onConflict = 1)
    public long insert(CityTable table);

    @Update(onConflict = 1)
    public void update(CityTable table);

    @Query("SELECT * FROM table_city WHERE province_id = :provinceid")
    public List<CityTable> getByProvinceId(long provinceid);

    @Query("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'")
    public int tableExists();

    @Query("SELECT * FROM table_city")
    public List<CityTable> getAll();
}
