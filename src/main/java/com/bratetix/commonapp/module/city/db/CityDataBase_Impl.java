/*
 * Implements the city database for Room. It lazily creates one DAO of each kind, empties all
 * tables on request, names the tables the invalidation tracker watches, and builds the SQLite open
 * helper that drives CityDataBaseCallback. That helper gets the same identity hash the callback
 * writes at creation, so Room can check an opened file against it.
 */
package com.bratetix.commonapp.module.city.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.bratetix.commonapp.module.city.db.table.CityAllDao;
import com.bratetix.commonapp.module.city.db.table.CityAllDaoImpl;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityDaoImpl;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceDaoImpl;

import java.util.List;

public class CityDataBase_Impl extends CityDataBase {
    /**
     * These are volatile so that the unlocked first read in each getter sees a DAO fully built by
     * another thread.
     */
    private volatile CityAllDao _cityAllDao;
    private volatile ProvinceDao _provinceDao;
    private volatile CityDao _cityDao;

    // CityDataBaseCallback reaches RoomDatabase's protected members through these.
    List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    void setDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public CityAllDao cityAllDao() {
        if (_cityAllDao != null) {
            return _cityAllDao;
        } else {
            // The second null test inside the lock stops two threads from each creating a DAO;
            // every DAO getter follows this pattern.
            synchronized (this) {
                if (_cityAllDao == null) {
                    _cityAllDao = new CityAllDaoImpl(this);
                }
                return _cityAllDao;
            }
        }
    }

    @Override
    public ProvinceDao provinceDao() {
        if (_provinceDao != null) {
            return _provinceDao;
        } else {
            synchronized (this) {
                if (_provinceDao == null) {
                    _provinceDao = new ProvinceDaoImpl(this);
                }
                return _provinceDao;
            }
        }
    }

    @Override
    public CityDao cityDao() {
        if (_cityDao != null) {
            return _cityDao;
        } else {
            synchronized (this) {
                if (_cityDao == null) {
                    _cityDao = new CityDaoImpl(this);
                }
                return _cityDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects a call made from the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `table_province`");
            _db.execSQL("DELETE FROM `table_city`");
            _db.execSQL("DELETE FROM `table_city_all`");
            super.setTransactionSuccessful();
        } finally {
            // This cleanup runs even if a delete fails. The transaction ends, enforcement is
            // restored on older devices and the WAL is checkpointed. VACUUM then shrinks the file
            // only when no outer transaction is open, since SQLite refuses VACUUM inside one.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers of these three table names are notified when writes through this database
        // change them.
        return new InvalidationTracker(this, "table_province","table_city","table_city_all");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 matches the declaration on CityDataBase, and the first hash equals the one
        // createAllTables stores.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new CityDataBaseCallback(this, 1),
                "092d0e0e589bc8e85be731134928a1a0", "4d3a0ae8aadc38cc9eb216b50dc9a0c6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
