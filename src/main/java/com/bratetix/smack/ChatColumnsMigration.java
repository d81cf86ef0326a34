package com.bratetix.smack;

import a.a.b.a.c_2;

import android.arch.persistence.room.a.a_2;

/**
 * Adds nine TEXT columns to table_chat for the step from schema 10 to 11. Each ALTER runs on its
 * own, so a column that already exists fails the whole migration.
 */
final class ChatColumnsMigration extends a_2 {
    ChatColumnsMigration(int oldVersion, int newVersion) {
        super(oldVersion, newVersion);
    }

    @Override
    public void a(c_2 db) {

        String sql = "ALTER TABLE table_chat ADD COLUMN  netimg TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  price TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  intro TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  btnname TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  extraname TEXT";
        db.g(sql);

        sql = "ALTER TABLE table_chat ADD COLUMN  validtime TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  userpageid TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  dynamicid TEXT";
        db.g(sql);
        sql = "ALTER TABLE table_chat ADD COLUMN  productid TEXT";
        db.g(sql);
    }
}
