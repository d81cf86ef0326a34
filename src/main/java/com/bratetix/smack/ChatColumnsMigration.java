/*
 * Room migration that widens table_chat with nine nullable TEXT columns, one ALTER TABLE statement
 * per column, run in the listed order. SQLite's ALTER TABLE adds a single column per statement, so
 * each column needs its own execSQL call.
 */
package com.bratetix.smack;

import android.arch.persistence.db.SupportSQLiteDatabase;

import android.arch.persistence.room.migration.Migration;

final class ChatColumnsMigration extends Migration {
    ChatColumnsMigration(int oldVersion, int newVersion) {
        super(oldVersion, newVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {

        // Each ALTER throws if the column already exists, so this migration must only run against
        // a table_chat that has none of the nine columns.
        String sql = "ALTER TABLE table_chat ADD COLUMN  netimg TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  price TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  intro TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  btnname TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  extraname TEXT";
        db.execSQL(sql);

        sql = "ALTER TABLE table_chat ADD COLUMN  validtime TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  userpageid TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  dynamicid TEXT";
        db.execSQL(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  productid TEXT";
        db.execSQL(sql);
    }
}
