package com.bratetix.smack.db;

import a.a.b.a.c_2;
import a.a.b.a.d_2;

import android.arch.persistence.room.w;
import android.os.Build;

import com.bratetix.smack.db.table.ChatDatabase;
import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatRecordDaoImpl;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.ConversationDaoImpl;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendDaoImpl;

public class XmppDataBase_Impl extends XmppDataBase {
    private volatile ChatTableDao conversationDao;

    private volatile ChatRecordDao chatDao;

    private volatile ConversationDao friendDao;

    private volatile FriendDao chatRecordDao;

    @Override
    public ChatTableDao conversationDao() {
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized (this) {
                if (conversationDao == null) {
                    conversationDao = new ChatDatabase(this);
                }
                return conversationDao;
            }
        }
    }

    @Override
    public ChatRecordDao chatDao() {
        if (chatDao != null) {
            return chatDao;
        } else {
            synchronized (this) {
                if (chatDao == null) {
                    chatDao = new ChatRecordDaoImpl(this);
                }
                return chatDao;
            }
        }
    }

    @Override
    public ConversationDao friendDao() {
        if (friendDao != null) {
            return friendDao;
        } else {
            synchronized (this) {
                if (friendDao == null) {
                    friendDao = new ConversationDaoImpl(this);
                }
                return friendDao;
            }
        }
    }

    @Override
    public FriendDao chatRecordDao() {
        if (chatRecordDao != null) {
            return chatRecordDao;
        } else {
            synchronized (this) {
                if (chatRecordDao == null) {
                    chatRecordDao = new FriendDaoImpl(this);
                }
                return chatRecordDao;
            }
        }
    }

    @Override
    protected android.arch.persistence.room.o e() {
        return new android.arch.persistence.room.o(this, "table_conversation", "table_chat", "table_friend", "table_chatrecord");
    }

    /**
     * Empties all four tables in one transaction. Foreign-key checks are either deferred or
     * switched off so the delete order does not matter.
     */
    @Override
    public void c() {
        super.a();
        c_2 _db = super.i().c();
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
        try {
            // Below API 21 deferral is unavailable, so foreign keys are turned off outside the
            // transaction and turned back on in finally.
            if (!_supportsDeferForeignKeys) {
                _db.g("PRAGMA foreign_keys = FALSE");
            }

            super.b();
            if (_supportsDeferForeignKeys) {
                _db.g("PRAGMA defer_foreign_keys = TRUE");
            }

            _db.g("DELETE FROM `table_conversation`");
            _db.g("DELETE FROM `table_chat`");
            _db.g("DELETE FROM `table_friend`");
            _db.g("DELETE FROM `table_chatrecord`");
            super.l();
        } finally {
            super.f();
            if (!_supportsDeferForeignKeys) {
                _db.g("PRAGMA foreign_keys = TRUE");
            }

            // The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while a
            // transaction is still open, because it cannot run inside one.
            _db.i("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.W()) {
                _db.g("VACUUM");
            }

        }

    }

    @Override
    protected d_2 a(android.arch.persistence.room.d_2 configuration) {
        // The two hashes are Room's schema identity checks. A change in entities without a
        // matching hash makes the database fail to open.
        w _openCallback = new w(configuration, new XmppDataBaseCallback(this, 11), "51adaa09321504c5d84ea254a3f0d0b6", "183c3134f1b7f52cb414678852c26f11");
        d_2.b_2 _sqliteConfig = d_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }
}
