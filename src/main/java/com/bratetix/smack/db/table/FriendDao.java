/*
 * Declares the Room operations on table_friend: insert and update that replace conflicting rows,
 * delete by entity, a full listing, and clear, which empties the table.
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
public interface FriendDao {

    /**
     * Returns the rowid of the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FriendTable friendTable);

    @Query("SELECT * FROM table_friend")
    List<FriendTable> getAllFriends();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(FriendTable friendTable);

    @Delete
    int delete(FriendTable friendTable);

    /**
     * Returns the number of rows removed, which is 0 for an empty table.
     */
    @Query("delete from table_friend")
    int clear();

}
