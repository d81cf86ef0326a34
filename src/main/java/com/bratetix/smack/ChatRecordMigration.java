/*
 * Room migration that creates table_chatrecord with an autoincrementing id and two integer
 * columns, lastmsg_time and type, each defaulting to 0.
 */
package com.bratetix.smack;

import android.arch.persistence.db.SupportSQLiteDatabase;

import android.arch.persistence.room.migration.Migration;

final class ChatRecordMigration extends Migration {
    ChatRecordMigration(int oldVersion, int newVersion) {
        super(oldVersion, newVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Without IF NOT EXISTS, this throws if table_chatrecord already exists.
        String sql = "CREATE TABLE table_chatrecord ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0,lastmsg_time INTEGER NOT NULL DEFAULT 0,type INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }
}
