/*
 * Process-wide singleton holding the chat connections (XMPP TCP, websocket, group chat) and the
 * per-user Room database. getInstance must have received a non-null Application before getDatabase
 * runs, because the database builder uses the stored application. getDatabase keeps one open
 * database at a time and registers the chain of schema migrations from version 3 up to 11. Group
 * join and exit requests are gzip-compressed and sent as binary over websocketClient, and send
 * errors are swallowed.
 */
package com.bratetix.smack;

import android.arch.persistence.db.SupportSQLiteDatabase;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.socket.ExitGroupMessage;
import com.bratetix.smack.socket.JoinGroupMessage;
import com.bratetix.websocket.client.WebSocketClient;

import java.util.ArrayList;

import lib.util.gzip.GzipUtil;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class XmppManager {
    private static XmppManager instance;
    public XMPPTCPConnection xmppConnection;
    public WebSocketClient websocketClient;
    public MultiUserChat groupChat;
    public ArrayList<LaBaItemData> laBaItems;

    private XmppDataBase database;

    private static Application application;
    private String dbName;

    /**
     * The first call creates the instance; application is set by the first call that passes a
     * non-null app and is never replaced after that.
     */
    public static XmppManager getInstance(Application app) {
        if (instance == null) {
            instance = new XmppManager();
        }
        if (application == null) {
            application = app;
        }
        return instance;
    }


    /**
     * Migrations 3→4 and 4→5 each add one TEXT column to table_chat.
     */
    public static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql = "ALTER TABLE table_chat ADD COLUMN edittemp TEXT";
            database.execSQL(sql);
        }
    };

    public static Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql = "ALTER TABLE table_chat ADD COLUMN receive_avatar TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Versions 5 through 9 need no SQL, but these empty migrations still let Room step across them
     * instead of failing for lack of a migration path.
     */
    public static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    public static Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    public static Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    public static Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    /**
     * 9→10 creates table_chatrecord and 10→11 adds nine columns to table_chat, ending at version
     * 11, the version declared on XmppDataBase.
     */
    public static Migration migration9To10 = new ChatRecordMigration(9, 10);

    public static Migration migration10To11 = new ChatColumnsMigration(10, 11);


    /**
     * Synchronized, so the close-and-rebuild done on a user switch is not interleaved between
     * callers.
     */
    public synchronized XmppDataBase getDatabase(String userid) {
        // each user has a database of their own; switching users closes the previous one
        if (!userid.equals(this.dbName)) {
            if (this.database != null) {
                this.database.close();
                this.database = null;
            }
        }
        // The database is null on first use or right after a switch; otherwise the open one is
        // reused. For example, calls for A, A, B open A once, then close it and open B.
        if (this.database == null) {
            // The file name is the prefix plus "xmppdb" plus the user id, so each user id maps to
            // its own file, and Room chains the registered migrations from the on-disk version up
            // to 11.
            this.database = Room.databaseBuilder(application, XmppDataBase.class, AppConfig.namePrefix + XmppConstant.DBNAME + userid)
                    .addMigrations(migration3To4)
                    .addMigrations(migration4To5)
                    .addMigrations(migration5To6)
                    .addMigrations(migration6To7)
                    .addMigrations(migration7To8)
                    .addMigrations(migration8To9)
                    .addMigrations(migration9To10)
                    .addMigrations(migration10To11)
                    // the group list's reply merges groups into the conversations on the main thread
                    .allowMainThreadQueries()
                    .build();
        }

        // Recorded after the build so the next call can tell whether the user changed; a null
        // userid throws at equals before anything is touched.
        this.dbName = userid;
        return database;
    }

    /**
     * Any exception from compressing or sending propagates, including the one thrown when
     * websocketClient is null.
     */
    public void sendCompressed(String msg) throws Exception {
        byte[] gzip = GzipUtil.compress(msg);
        websocketClient.send(gzip);
    }

    /**
     * Sends an exit request for one group; any failure, including a missing websocket, is dropped
     * without notice.
     */
    public void exitGroup(String groupid) {
        ExitGroupMessage msg = new ExitGroupMessage();
        msg.setGroups(groupid);
        try {
            sendCompressed(msg.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Works like exitGroup but puts any number of group ids into one message.
     */
    public void joinGroups(String... groupids) {
        JoinGroupMessage msg = new JoinGroupMessage();
        msg.setGroups(groupids);
        try {
            sendCompressed(msg.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Reports connected whenever a websocketClient object exists; it checks neither the socket's
     * state nor xmppConnection.
     */
    public boolean isConnected() {
        return this.websocketClient != null;
    }
}
