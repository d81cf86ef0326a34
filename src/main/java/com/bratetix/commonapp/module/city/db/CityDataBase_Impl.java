package com.bratetix.commonapp.module.city.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.bratetix.commonapp.module.city.db.table.CityAllDao;
import com.bratetix.commonapp.module.city.db.table.CityAllDaoImpl;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityDaoImpl;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceDaoImpl;

public class CityDataBase_Impl extends CityDataBase {
    private volatile CityAllDao _cityAllDao;
    private volatile CityDao _provinceDao;
    private volatile ProvinceDao _cityDao;

    @Override
    public CityAllDao cityAllDao() {
        if (_cityAllDao != null) {
            return _cityAllDao;
        } else {
            synchronized (this) {
                if (_cityAllDao == null) {
                    _cityAllDao = new CityAllDaoImpl(this);
                }
                return _cityAllDao;
            }
        }
    }

    @Override
    public CityDao provinceDao() {
        if (_provinceDao != null) {
            return _provinceDao;
        } else {
            synchronized (this) {
                if (_provinceDao == null) {
                    _provinceDao = new CityDaoImpl(this);
                }
                return _provinceDao;
            }
        }
    }

    @Override
    public ProvinceDao cityDao() {
        if (_cityDao != null) {
            return _cityDao;
        } else {
            synchronized (this) {
                if (_cityDao == null) {
                    _cityDao = new ProvinceDaoImpl(this);
                }
                return _cityDao;
            }
        }
    }

    @Override
    public void c() {
        super.a();
        final SupportSQLiteDatabase _db = super.i().c();
        // Below Lollipop foreign keys are switched off for the whole clear; from Lollipop on they
        // are deferred inside the transaction instead.
        final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.g("PRAGMA foreign_keys = FALSE");
            }
            super.b();
            if (_supportsDeferForeignKeys) {
                _db.g("PRAGMA defer_foreign_keys = TRUE");
            }
            // Provinces are deleted before cities; with deferred or disabled keys the cascade from
            // table_city is not checked until commit.
            _db.g("DELETE FROM `table_province`");
            _db.g("DELETE FROM `table_city`");
            _db.g("DELETE FROM `table_city_all`");
            super.l();
        } finally {
            // The transaction always ends here; if the success mark above was not reached, the
            // deletes roll back.
            super.f();
            if (!_supportsDeferForeignKeys) {
                _db.g("PRAGMA foreign_keys = TRUE");
            }
            // The checkpoint and VACUUM run after the transaction, since VACUUM cannot run inside
            // one.
            _db.i("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.W()) {
                _db.g("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker e() {
        // Observers are notified by these table names, so they must match the entity table names.
        return new InvalidationTracker(this, "table_province","table_city","table_city_all");
    }

    @Override
    protected SupportSQLiteOpenHelper a(DatabaseConfiguration configuration) {
        // The two hashes are compared with room_master_table at open to detect a schema that
        // differs from this build.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new CityDataBaseCallback(this, 1),
                "092d0e0e589bc8e85be731134928a1a0", "4d3a0ae8aadc38cc9eb216b50dc9a0c6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
                .name(configuration.c)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
        return _helper;
    }
}
