/*
 * Checks CityDataBase's Room DAOs on a database file built with main-thread queries allowed, so
 * the tests can call the DAOs directly. One test inserts a province and its cities and checks
 * lookup by province id. It also checks that REPLACE on a province removes its cities, and that
 * clearAllTables empties both tables.
 */
package com.bratetix.commonapp.module.city.db;

import android.arch.persistence.room.Room;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityDataBaseTest {
    private CityDataBase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets these tests call DAOs on the test thread; the app's own
        // database refuses that.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CityDataBase.class, "citydbtest")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        // Closed after each test so the next test's builder opens the file afresh.
        db.close();
    }

    /**
     * Builds a city row that points at its province through province_id.
     */
    private static CityTable city(long provinceId, String name) {
        CityTable city = new CityTable();
        city.province_id = provinceId;
        city.name = name;
        return city;
    }

    @Test
    public void storesCitiesUnderTheirProvinceAndCascadesOnReplace() {
        ProvinceTable province = new ProvinceTable();
        province.name = "Guangdong";
        // insert returns the new row's id, which the cities then use as their province_id.
        long provinceId = db.provinceDao().insert(province);
        db.cityDao().insert(city(provinceId, "Guangzhou"));
        db.cityDao().insert(city(provinceId, "Shenzhen"));

        assertEquals(2, db.cityDao().getByProvinceId(provinceId).size());
        // An id with no province returns an empty list, not null.
        assertEquals(0, db.cityDao().getByProvinceId(provinceId + 1).size());
        // tableExists reports 1 once the city table is in place.
        assertEquals(1, db.cityDao().tableExists());

        // REPLACE on the same province id deletes the old row, and its cities go with it.
        province.id = provinceId;
        db.provinceDao().insert(province);
        assertEquals(1, db.provinceDao().getAll().size());
        assertEquals(0, db.cityDao().getAll().size());
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        ProvinceTable province = new ProvinceTable();
        // A province with no name is enough to hang a city on before clearing.
        long provinceId = db.provinceDao().insert(province);
        db.cityDao().insert(city(provinceId, "Foshan"));

        db.clearAllTables();

        assertEquals(0, db.provinceDao().getAll().size());
        assertEquals(0, db.cityDao().getAll().size());
    }
}
