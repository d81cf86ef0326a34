package com.bratetix.smack;

import a.a.b.a.c_2;

import android.app.Application;
import android.arch.persistence.room.a.a_2;
import android.arch.persistence.room.u;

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
     * Only the first Application passed is kept; later calls never replace it. The lazy creation
     * has no locking.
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
     * Each migration covers one version step, and all must stay registered in getDatabase. A
     * missing step on an installed database stops Room from opening it.
     */
    public static a_2 migration3To4 = new a_2(3, 4) {
        @Override
        public void a(c_2 database) {
            String sql = "ALTER TABLE table_chat ADD COLUMN edittemp TEXT";
            database.g(sql);
        }
    };

    public static a_2 migration4To5 = new a_2(4, 5) {
        @Override
        public void a(c_2 database) {
            String sql = "ALTER TABLE table_chat ADD COLUMN receive_avatar TEXT";
            database.g(sql);
        }
    };

    /**
     * Steps 5 to 9 change nothing, but they still must exist so Room can find a path from 3 up to
     * 11.
     */
    public static a_2 migration5To6 = new a_2(5, 6) {
        @Override
        public void a(c_2 database) {
        }
    };

    public static a_2 migration6To7 = new a_2(6, 7) {
        @Override
        public void a(c_2 database) {
        }
    };

    public static a_2 migration7To8 = new a_2(7, 8) {
        @Override
        public void a(c_2 database) {
        }
    };

    public static a_2 migration8To9 = new a_2(8, 9) {
        @Override
        public void a(c_2 database) {
        }
    };

    public static a_2 migration9To10 = new ChatRecordMigration(9, 10);

    public static a_2 migration10To11 = new ChatColumnsMigration(10, 11);


    /**
     * A non-null userid is required, since equals is called on it. The file name is namePrefix +
     * "xmppdb" + userid, so each user opens a separate file.
     */
    public XmppDataBase getDatabase(String userid) {
        // each user has a database of their own; switching users closes the previous one
        if (!userid.equals(this.dbName)) {
            if (this.database != null) {
                this.database.d();
                this.database = null;
            }
        }
        if (this.database == null) {
            // Version 11 must be reachable through the chain 3→4→…→11. Starting below 3 has no
            // path.
            this.database = u.a(application, XmppDataBase.class, AppConfig.namePrefix + XmppConstant.DBNAME + userid)
                    .a(migration3To4)
                    .a(migration4To5)
                    .a(migration5To6)
                    .a(migration6To7)
                    .a(migration7To8)
                    .a(migration8To9)
                    .a(migration9To10)
                    .a(migration10To11)
                    .b();
        }

        // Recorded only after a successful open, so a failed build retries on the next call.
        this.dbName = userid;
        return database;
    }

    /**
     * Throws if websocketClient is null. isConnected only checks that field.
     */
    public void sendCompressed(String msg) throws Exception {
        byte[] gzip = GzipUtil.compress(msg);
        websocketClient.send(gzip);
    }

    /**
     * Send failures, including no client, are swallowed. The caller gets no signal that the group
     * message was not sent.
     */
    public void exitGroup(String groupid) {
        ExitGroupMessage msg = new ExitGroupMessage();
        msg.setGroups(groupid);
        try {
            sendCompressed(msg.toString());
        } catch (Exception e) {

        }
    }

    public void joinGroups(String... groupids) {
        JoinGroupMessage msg = new JoinGroupMessage();
        msg.setGroups(groupids);
        try {
            sendCompressed(msg.toString());
        } catch (Exception e) {

        }
    }

    /**
     * True once a client object is set. It does not check the socket state.
     */
    public boolean isConnected() {
        return this.websocketClient != null;
    }
}
