/*
 * Declares the Room queries on table_chat. The single-row lookups by id, remoteid or ticket_id
 * return the first match or null. The paging reads work per remote user or per group and are keyed
 * on time. The deletes report how many rows they removed.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ChatTableDao {
    /**
     * REPLACE means a row whose id already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertChat(ChatTable model);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateChat(ChatTable model);

    /**
     * Matches the id column; the parameter is named picid but is never compared with the picid
     * column.
     */
    @Query("SELECT * FROM table_chat WHERE id = :picid LIMIT 1")
    ChatTable findById(long picid);

    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid LIMIT 1")
    ChatTable findByRemoteId(String remoteid);

    @Query("SELECT * FROM table_chat WHERE ticket_id = :ticketid LIMIT 1")
    ChatTable queryChatByTicketId(String ticketid);

    @Query("SELECT * FROM table_chat")
    List<ChatTable> getAllChats();

    /**
     * Page of older messages, newest first: times 100, 200, 300 with starttime 300 and size 2 give
     * 200 then 100.
     */
    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid AND time < :starttime ORDER BY time DESC LIMIT :size")
    List<ChatTable> getRecentBefore(String remoteid, long starttime, int size);

    /**
     * Strictly later rows, oldest first and unlimited; issend != 1 keeps the rows stored with 0.
     */
    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid AND time > :starttime AND issend != 1 ORDER BY time")
    List<ChatTable> getUnsentAfter(String remoteid, long starttime);


    /**
     * Same paging as getRecentBefore, but matched on groupid.
     */
    @Query("SELECT * FROM table_chat WHERE groupid = :remoteid AND time < :starttime ORDER BY time DESC LIMIT :size")
    List<ChatTable> getGroupRecentBefore(String remoteid, long starttime, int size);

    @Query("SELECT * FROM table_chat WHERE groupid = :remoteid AND time > :starttime AND issend != 1 ORDER BY time")
    List<ChatTable> getGroupUnsentAfter(String remoteid, long starttime);

    @Query("DELETE FROM table_chat WHERE conversation_id = :conversation")
    int deleteByConversationId(long conversation);

    @Query("DELETE FROM table_chat WHERE id = :id")
    int delete(long id);

}
