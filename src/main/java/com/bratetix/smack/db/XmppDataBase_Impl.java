/*
 * Concrete Room database for XmppDataBase: it builds the SQLite open helper, creates DAO
 * implementations on first request, tracks changes to the four tables and wipes them on demand.
 * createOpenHelper wraps an XmppDataBaseCallback for version 11, together with two fixed strings,
 * in a RoomOpenHelper and hands it to the configured factory. The three package-level helpers let
 * that callback reach RoomDatabase's protected state. Each DAO getter uses double-checked locking
 * on this over a volatile field, so threads share one instance per database. clearAllTables
 * deletes every row in one transaction, then checkpoints and vacuums.
 */
package com.bratetix.smack.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.os.Build;

import com.bratetix.smack.db.table.ChatDatabase;
import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatRecordDaoImpl;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.ConversationDaoImpl;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendDaoImpl;

import java.util.List;

public class XmppDataBase_Impl extends XmppDataBase {
    /**
     * Volatile, so a DAO published inside the synchronized block is seen fully built by the
     * unlocked first check in the getters.
     */
    private volatile ConversationDao conversationDao;

    private volatile ChatTableDao chatDao;

    private volatile FriendDao friendDao;

    private volatile ChatRecordDao chatRecordDao;

    // XmppDataBaseCallback reaches RoomDatabase's protected members through these.
    List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Lets the callback store the opened database in RoomDatabase's mDatabase.
     */
    void setDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public ConversationDao conversationDao() {
        // Fast path without locking; the second null check inside synchronized keeps two threads
        // that both saw null from building two instances.
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized (this) {
                if (conversationDao == null) {
                    conversationDao = new ConversationDaoImpl(this);
                }
                return conversationDao;
            }
        }
    }

    @Override
    public ChatTableDao chatDao() {
        if (chatDao != null) {
            return chatDao;
        } else {
            synchronized (this) {
                if (chatDao == null) {
                    chatDao = new ChatDatabase(this);
                }
                return chatDao;
            }
        }
    }

    @Override
    public FriendDao friendDao() {
        if (friendDao != null) {
            return friendDao;
        } else {
            synchronized (this) {
                if (friendDao == null) {
                    friendDao = new FriendDaoImpl(this);
                }
                return friendDao;
            }
        }
    }

    @Override
    public ChatRecordDao chatRecordDao() {
        if (chatRecordDao != null) {
            return chatRecordDao;
        } else {
            synchronized (this) {
                if (chatRecordDao == null) {
                    chatRecordDao = new ChatRecordDaoImpl(this);
                }
                return chatRecordDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Writes to these four tables notify Room observers; a table left out of this list would
        // change without notifying them.
        return new InvalidationTracker(this, "table_conversation", "table_chat", "table_friend", "table_chatrecord");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }

            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }

            // Removes rows but keeps the tables, so the schema and stored version stay as they
            // are.
            _db.execSQL("DELETE FROM `table_conversation`");
            _db.execSQL("DELETE FROM `table_chat`");
            _db.execSQL("DELETE FROM `table_friend`");
            _db.execSQL("DELETE FROM `table_chatrecord`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is ended and foreign keys are restored even if a
            // DELETE throws; if setTransactionSuccessful was not reached, the deletes roll back.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }

            // The checkpoint flushes the write-ahead log into the main file before VACUUM shrinks
            // it, and VACUUM cannot run inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Passes version 11, the same as the @Database version on XmppDataBase, to the callback.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new XmppDataBaseCallback(this, 11), "51adaa09321504c5d84ea254a3f0d0b6", "183c3134f1b7f52cb414678852c26f11");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper factory comes from the builder configuration, so the SQLite implementation in
        // use is chosen there.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
