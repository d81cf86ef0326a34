/*
 * Declares the Room operations on table_chatrecord: insert and update both replace on conflict,
 * and getFirstRecord reads a single row whose type column is 0.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface ChatRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertChatRecord(ChatRecord chatRecord);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateChatRecord(ChatRecord chatRecord);

    @Query("SELECT * FROM table_chatrecord WHERE type = 0 LIMIT 1")
    ChatRecord getFirstRecord();


}
