/*
 * Declares the Room database at schema version 1, with no exported schema, over three tables:
 * provinces, cities tied to a province, and a separate all-cities table. It exposes one DAO for
 * each table, and Room supplies the concrete subclass.
 */
package com.bratetix.commonapp.module.city.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.bratetix.commonapp.module.city.db.table.CityAllDao;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

@Database(entities = {ProvinceTable.class, CityTable.class, CityAllTable.class}, version = 1, exportSchema = false)
public abstract class CityDataBase extends RoomDatabase {
    public abstract ProvinceDao provinceDao();

    public abstract CityDao cityDao();

    public abstract CityAllDao cityAllDao();
}
