/*
 * Room database declaration over four entities at schema version 11, with one DAO accessor per
 * table, which XmppDataBase_Impl implements. Raising the version requires a matching Migration in
 * XmppManager.getDatabase, since no destructive fallback is set there.
 */
package com.bratetix.smack.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.bratetix.smack.db.table.ChatRecord;
import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendTable;

/**
 * With exportSchema false, Room writes no schema file for this version.
 */
@Database(entities = {Conversation.class, ChatTable.class, FriendTable.class, ChatRecord.class}, version = 11, exportSchema = false)
public abstract class XmppDataBase extends RoomDatabase {

    public abstract ConversationDao conversationDao();

    public abstract ChatTableDao chatDao();

    public abstract FriendDao friendDao();

    public abstract ChatRecordDao chatRecordDao();

}
