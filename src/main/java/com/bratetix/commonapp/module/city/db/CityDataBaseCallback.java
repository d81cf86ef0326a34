/*
 * Supplies the schema steps that Room's open helper runs for the city database. It creates and
 * drops the three tables, forwards create and open events to registered callbacks, and checks
 * after a migration that each table matches the expected layout. Creation stores an identity hash
 * that equals the one CityDataBase_Impl gives RoomOpenHelper alongside this delegate.
 */
package com.bratetix.commonapp.module.city.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class CityDataBaseCallback
        extends RoomOpenHelper.Delegate {
    /**
     * The owning database; onCreate and onOpen reach its protected state through its package-level
     * accessors.
     */
    final CityDataBase_Impl database;

    /**
     * The version goes to the Room delegate; CityDataBase_Impl passes 1, matching the version
     * declared on CityDataBase.
     */
    CityDataBaseCallback(CityDataBase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Each id is an auto-incremented primary key, and every other province column is nullable
        // TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_province` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `pinyin` TEXT, `provinceid` TEXT)");
        // Deleting a province row cascades to its cities, but only on connections with foreign
        // keys enabled, which onOpen arranges.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province_id` INTEGER NOT NULL, `province_name` TEXT, `name` TEXT, `code` TEXT, `cityid` TEXT, FOREIGN KEY(`province_id`) REFERENCES `table_province`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign key column so cascades and lookups by province need not scan the
        // whole city table.
        db.execSQL("CREATE  INDEX `index_table_city_province_id` ON `table_city` (`province_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_city_all` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `pinyin` TEXT, `cityid` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single fixed row holds the identity hash, which Room compares on later opens to detect
        // a schema that does not match this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"092d0e0e589bc8e85be731134928a1a0\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `table_province`");
        db.execSQL("DROP TABLE IF EXISTS `table_city`");
        db.execSQL("DROP TABLE IF EXISTS `table_city_all`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // Forwards creation to each registered callback in list order; a null list means nothing
        // is forwarded.
        if (this.database.callbacks() != null) {
            int n = this.database.callbacks().size();
            for (int i = 0; i < n; ++i) {
                this.database.callbacks().get(i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is attached first so the database and its invalidation tracker work
        // against this same handle.
        this.database.setDatabase(db);
        // SQLite leaves foreign key enforcement off for each new connection, so it is switched on
        // at every open; without it the cascade from table_province to table_city would not fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        this.database.initInvalidationTracker(db);
        if (this.database.callbacks() != null) {
            int n = this.database.callbacks().size();
            for (int i = 0; i < n; ++i) {
                this.database.callbacks().get(i).onOpen(db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        // Each table is rebuilt as an expected TableInfo, giving column name, type, not-null flag
        // and primary key position, and is compared with what TableInfo.read finds in the file;
        // the first mismatch throws with both layouts.
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(5);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        columns.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        columns.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        columns.put("provinceid", new TableInfo.Column("provinceid", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
        TableInfo expected = new TableInfo("table_province", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, "table_province");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_province(com.bratetix.commonapp.module.city.db.table.ProvinceTable).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
        columns = new HashMap<String, TableInfo.Column>(6);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // Apart from id, province_id is the only not-null column, mirroring NOT NULL in the city
        // table's CREATE statement.
        columns.put("province_id", new TableInfo.Column("province_id", "INTEGER", true, 0));
        columns.put("province_name", new TableInfo.Column("province_name", "TEXT", false, 0));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        columns.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        columns.put("cityid", new TableInfo.Column("cityid", "TEXT", false, 0));
        foreignKeys = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the on-delete action CASCADE, the on-update action NO
        // ACTION, then the child and parent columns, matching the SQL foreign key.
        foreignKeys.add(new TableInfo.ForeignKey("table_province", "CASCADE", "NO ACTION", Arrays.asList("province_id"), Arrays.asList("id")));
        indices = new HashSet<TableInfo.Index>(1);
        indices.add(new TableInfo.Index("index_table_city_province_id", false, Arrays.asList("province_id")));
        expected = new TableInfo("table_city", columns, foreignKeys, indices);
        existing = TableInfo.read(db, "table_city");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_city(com.bratetix.commonapp.module.city.db.table.CityTable).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
        columns = new HashMap<String, TableInfo.Column>(5);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        columns.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        columns.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        columns.put("cityid", new TableInfo.Column("cityid", "TEXT", false, 0));
        foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        indices = new HashSet<TableInfo.Index>(0);
        expected = new TableInfo("table_city_all", columns, foreignKeys, indices);
        existing = TableInfo.read(db, "table_city_all");
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle table_city_all(com.bratetix.commonapp.module.city.db.table.CityAllTable).\n Expected:\n" + expected + '\n' + " Found:\n" + existing);
        }
    }
}
