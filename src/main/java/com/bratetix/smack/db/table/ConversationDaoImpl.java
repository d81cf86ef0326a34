/*
 * Reads and writes table_conversation rows for the Conversation DAO. Writes go through three Room
 * entity adapters built in the constructor, and each call is wrapped in a transaction that commits
 * only when the adapter returns. Queries are pooled RoomSQLiteQuery objects, bound with
 * ChatDatabase.bindString and mapped by readConversations. ChatDatabase.first turns single-row
 * lookups into null when nothing matches. Most lists are ordered by time, newest first.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for table_conversation; each write runs in its own transaction, and every
 * read goes through readConversations, which releases the cursor and the pooled query on every
 * path.
 */
@SuppressWarnings("unchecked")
public class ConversationDaoImpl implements ConversationDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfConversation;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversation;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfConversation;

    public ConversationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConversation = new ConversationInsertAdapter(this, __db);
        this.__deletionAdapterOfConversation = new ConversationDeleteAdapter(this, __db);
        this.__updateAdapterOfConversation = new ConversationUpdateAdapter(this, __db);
    }

    @Override
    public long insert(Conversation conversation) {
        __db.beginTransaction();
        try {
            // Returns the new row id. If the adapter throws, setTransactionSuccessful is skipped
            // and endTransaction rolls the insert back.
            long _result = __insertionAdapterOfConversation.insertAndReturnId(conversation);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Conversation conversation) {
        __db.beginTransaction();
        try {
            __updateAdapterOfConversation.handle(conversation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(Conversation conversation) {
        // The chats of this conversation go with it through the ON DELETE CASCADE of table_chat.
        __db.beginTransaction();
        try {
            // The total counts only table_conversation rows; SQLite does not count the chat rows
            // removed by the cascade.
            int _total = __deletionAdapterOfConversation.handle(conversation);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Conversation findByRemoteId(String remoteid) {
        // Only rows with conver_type 0 match, so a row with another conver_type that shares the
        // remoteid is never returned here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_conversation WHERE remoteid = ? AND conver_type = 0 LIMIT 1", 1);
        ChatDatabase.bindString(_statement, 1, remoteid);
        return ChatDatabase.first(readConversations(_statement));
    }

    @Override
    public Conversation findByGroupId(String groupid) {
        // There is no conver_type filter here; the first row with this groupid comes back, and no
        // match or a null groupid gives null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_conversation WHERE groupid = ? LIMIT 1", 1);
        ChatDatabase.bindString(_statement, 1, groupid);
        return ChatDatabase.first(readConversations(_statement));
    }

    @Override
    public List<Conversation> getAllConversations() {
        return readConversations(RoomSQLiteQuery.acquire("SELECT * FROM table_conversation ORDER BY time DESC", 0));
    }

    @Override
    public List<Conversation> queryGroupConversations() {
        // Uses the same conver_type filter as findUnsentGroupConversation, newest first.
        return readConversations(RoomSQLiteQuery.acquire("SELECT * FROM table_conversation WHERE conver_type = 1 ORDER BY time DESC", 0));
    }

    @Override
    public List<Conversation> getStrangerConversations() {
        // The complement of getFriendConversations: rows whose remoteid is not among the userids
        // in table_friend.
        return readConversations(RoomSQLiteQuery.acquire("SELECT * FROM table_conversation WHERE table_conversation.remoteid not in (SELECT userid FROM table_friend) ORDER BY time DESC", 0));
    }

    @Override
    public List<Conversation> getFriendConversations() {
        // An inner join on remoteid = userid that selects only conversation columns, so
        // readConversations sees the columns it expects; a conversation with no friend row is left
        // out.
        return readConversations(RoomSQLiteQuery.acquire("SELECT table_conversation.* FROM table_conversation,table_friend WHERE table_conversation.remoteid = table_friend.userid ORDER BY time DESC", 0));
    }

    @Override
    public List<Conversation> getVisibleConversations() {
        // Lists every type except 7; findSystemConversation reads only from the rows this filter
        // leaves out.
        return readConversations(RoomSQLiteQuery.acquire("SELECT * FROM table_conversation  WHERE type != 7 ORDER BY time DESC", 0));
    }

    @Override
    public Conversation findUnsentGroupConversation() {
        // ORDER BY time DESC with LIMIT 1 picks the newest match, and first turns no match into
        // null.
        return ChatDatabase.first(readConversations(RoomSQLiteQuery.acquire("SELECT * FROM table_conversation WHERE conver_type = 1 AND issend !=1 ORDER BY time DESC LIMIT 1", 0)));
    }

    @Override
    public Conversation findSystemConversation() {
        return ChatDatabase.first(readConversations(RoomSQLiteQuery.acquire("SELECT * FROM table_conversation WHERE type = 7 LIMIT 1", 0)));
    }

    /**
     * Runs the query and maps every row; issend is read back as non-zero, strings may be null.
     */
    private List<Conversation> readConversations(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // Rows are added in cursor order, so the ORDER BY of each query carries through to the
            // list.
            final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Conversation _item = new Conversation();
                _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
                _item.remoteid = _cursor.getString(_cursor.getColumnIndexOrThrow("remoteid"));
                _item.remotename = _cursor.getString(_cursor.getColumnIndexOrThrow("remotename"));
                _item.remoteavatar = _cursor.getString(_cursor.getColumnIndexOrThrow("remoteavatar"));
                _item.unreadcount = _cursor.getInt(_cursor.getColumnIndexOrThrow("unreadcount"));
                _item.time = _cursor.getLong(_cursor.getColumnIndexOrThrow("time"));
                _item.type = _cursor.getInt(_cursor.getColumnIndexOrThrow("type"));
                _item.text = _cursor.getString(_cursor.getColumnIndexOrThrow("text"));
                _item.file = _cursor.getString(_cursor.getColumnIndexOrThrow("file"));
                _item.latlng = _cursor.getString(_cursor.getColumnIndexOrThrow("latlng"));
                _item.giftid = _cursor.getString(_cursor.getColumnIndexOrThrow("giftid"));
                _item.giftname = _cursor.getString(_cursor.getColumnIndexOrThrow("giftname"));
                _item.giftpic = _cursor.getString(_cursor.getColumnIndexOrThrow("giftpic"));
                _item.giftcount = _cursor.getString(_cursor.getColumnIndexOrThrow("giftcount"));
                _item.conver_type = _cursor.getInt(_cursor.getColumnIndexOrThrow("conver_type"));
                _item.groupname = _cursor.getString(_cursor.getColumnIndexOrThrow("groupname"));
                _item.grouppic = _cursor.getString(_cursor.getColumnIndexOrThrow("grouppic"));
                _item.groupid = _cursor.getString(_cursor.getColumnIndexOrThrow("groupid"));
                _item.address = _cursor.getString(_cursor.getColumnIndexOrThrow("address"));
                _item.lat = _cursor.getString(_cursor.getColumnIndexOrThrow("lat"));
                _item.lng = _cursor.getString(_cursor.getColumnIndexOrThrow("lng"));
                _item.issend = _cursor.getInt(_cursor.getColumnIndexOrThrow("issend")) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Uses the same release order as ChatDatabase.readChats: the cursor first, then the
            // pooled query, on success and on exceptions.
            _cursor.close();
            _statement.release();
        }
    }
}
