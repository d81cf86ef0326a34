/*
 * Keeps one process-wide CityDataBase open at a time, keyed by a name suffix.
 */
package com.bratetix.commonapp.module.city.db;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.bratetix.commonbase.config.AppConfig;

public class CityDataBaseHolder {
    private CityDataBase database;
    private String dbName;
    private static CityDataBaseHolder instance;
    private static Application application;

    public static CityDataBaseHolder getInstance(Application app) {
        if (instance == null) {
            instance = new CityDataBaseHolder();
        }
        // Only the first Application passed in is kept; later ones are ignored.
        if (application == null) {
            application = app;
        }
        return instance;
    }


    /**
     * Asking for a different name closes the open database first. For example, getDatabase("a")
     * followed by getDatabase("b") closes the first database and builds one named with the prefix,
     * "citydb" and "b". name must not be null.
     */
    public CityDataBase getDatabase(String name) {
        if (!name.equals(this.dbName)) {
            if (database != null) {
                database.close();
                database = null;
            }
        }
        if (database == null) {
            database = Room.databaseBuilder(application, CityDataBase.class, AppConfig.DB_PREFIX + "citydb" + name).build();
        }
        this.dbName = name;
        return database;
    }

    public CityDataBase getDatabase() {
        return getDatabase("");
    }
}
