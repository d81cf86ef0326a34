/*
 * Declares the Room queries over table_conversation: single-row lookups by remote id, group id,
 * send state or type, ordered lists split by conver_type, friendship or type, and insert, update
 * and delete of Conversation rows that replace on conflict. Lists come newest first by time, and
 * single-row lookups return null when no row matches.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ConversationDao {

    /**
     * Only rows with conver_type 0 match, so a group row with the same remoteid is not returned
     * here. With no ORDER BY, LIMIT 1 picks an unspecified row when several match.
     */
    @Query("SELECT * FROM table_conversation WHERE remoteid = :remoteid AND conver_type = 0 LIMIT 1")
    Conversation findByRemoteId(String remoteid);

    @Query("SELECT * FROM table_conversation ORDER BY time DESC")
    List<Conversation> getAllConversations();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Conversation conversation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Conversation conversation);

    /**
     * Unlike findByRemoteId, there is no conver_type filter here.
     */
    @Query("SELECT * FROM table_conversation WHERE groupid = :groupid LIMIT 1")
    Conversation findByGroupId(String groupid);

    @Query("SELECT * FROM table_conversation WHERE conver_type = 1 ORDER BY time DESC")
    List<Conversation> queryGroupConversations();

    @Delete
    int delete(Conversation conversation);

    /**
     * Keeps conversations whose remoteid has no row in table_friend. Under SQL NOT IN rules, a
     * single NULL userid in table_friend makes the test fail for every row, and the list comes
     * back empty.
     */
    @Query("SELECT * FROM table_conversation WHERE table_conversation.remoteid not in (SELECT userid FROM table_friend) ORDER BY time DESC")
    List<Conversation> getStrangerConversations();

    /**
     * This is an inner join, so a conversation appears once per matching friend row, and a userid
     * listed twice in table_friend repeats it.
     */
    @Query("SELECT table_conversation.* FROM table_conversation,table_friend WHERE table_conversation.remoteid = table_friend.userid ORDER BY time DESC")
    List<Conversation> getFriendConversations();

    /**
     * Type 7 rows are left out here, and they are exactly the rows findSystemConversation looks
     * up.
     */
    @Query("SELECT * FROM table_conversation  WHERE type != 7 ORDER BY time DESC")
    List<Conversation> getVisibleConversations();

    /**
     * The adapters store issend as 1 or 0, so this finds the newest group row stored with 0.
     */
    @Query("SELECT * FROM table_conversation WHERE conver_type = 1 AND issend !=1 ORDER BY time DESC LIMIT 1")
    Conversation findUnsentGroupConversation();

    @Query("SELECT * FROM table_conversation WHERE type = 7 LIMIT 1")
    Conversation findSystemConversation();

}
