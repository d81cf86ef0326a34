/*
 * Builds and fills the INSERT OR REPLACE statement that writes one ChatTable row into table_chat.
 * createQuery lists all 41 columns in field order, and bind fills the placeholders at the same
 * positions. Adding, removing or reordering a column therefore means changing both methods,
 * together with the update adapter. The base insertion adapter prepares the statement from
 * createQuery and calls bind for each entity before executing it.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class ChatTableInsertionAdapter extends EntityInsertionAdapter<ChatTable> {
    final ChatDatabase database;

    /**
     * The RoomDatabase is handed to the base adapter, which prepares the statement against it.
     */
    ChatTableInsertionAdapter(ChatDatabase database, RoomDatabase __db) {
        super(__db);
        this.database = database;
    }

    @Override
    public String createQuery() {
        // Only the id placeholder is wrapped in nullif, so id 0 becomes NULL and SQLite assigns a
        // new id, while any other id replaces the row with that id; conversation_id 0 is stored as
        // 0.
        return "INSERT OR REPLACE INTO `table_chat`(`id`,`conversation_id`,`remoteid`,`remotename`,`remoteavatar`,`time`,`type`,`text`,`fileurl`,`file`,`latlng`,`issend`,`interval`,`success`,`giftid`,`giftname`,`giftpic`,`giftcount`,`conver_type`,`groupname`,`grouppic`,`groupid`,`address`,`lat`,`lng`,`reviewcount`,`picid`,`picscreenshotid`,`isScreenshoted`,`ticket_id`,`roomnumber`,`valied`,`netimg`,`price`,`intro`,`btnname`,`extraname`,`validtime`,`userpageid`,`dynamicid`,`productid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChatTable value) {
        // Positions 1 to 41 follow the column order of createQuery; a shift by one would write
        // every later value into the wrong column.
        stmt.bindLong(1, value.id);
        // conversation_id is bound unconditionally; no nullif applies to it.
        stmt.bindLong(2, value.conversation_id);
        // Strings go through bindNull when absent because bindString rejects null, so an absent
        // field is stored as SQL NULL.
        if (value.remoteid == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.remoteid);
        }

        if (value.remotename == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.remotename);
        }

        if (value.remoteavatar == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.remoteavatar);
        }

        // time and type are primitives, so they have no null case and are bound directly as
        // integers.
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        // Example: a message with id 0, issend true and text null binds 0 at position 1, which
        // nullif turns into NULL, 1 at position 12 and NULL at position 8.
        if (value.text == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.text);
        }

        if (value.fileurl == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.fileurl);
        }

        if (value.file == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.file);
        }

        if (value.latlng == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.latlng);
        }

        // Booleans become 1 or 0; the DAO's issend != 1 filter works on this encoding.
        stmt.bindLong(12, value.issend ? 1 : 0);
        stmt.bindLong(13, value.interval);
        // success is written as 1 for a ChatTable left at its default.
        stmt.bindLong(14, value.success ? 1 : 0);
        if (value.giftid == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.giftid);
        }

        if (value.giftname == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.giftname);
        }

        if (value.giftpic == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.giftpic);
        }

        if (value.giftcount == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.giftcount);
        }

        stmt.bindLong(19, value.conver_type);
        if (value.groupname == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, value.groupname);
        }

        if (value.grouppic == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.grouppic);
        }

        if (value.groupid == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindString(22, value.groupid);
        }

        if (value.address == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, value.address);
        }

        if (value.lat == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, value.lat);
        }

        if (value.lng == null) {
            stmt.bindNull(25);
        } else {
            stmt.bindString(25, value.lng);
        }

        // reviewcount is a primitive int at position 26, so no null branch is needed.
        stmt.bindLong(26, value.reviewcount);
        if (value.picid == null) {
            stmt.bindNull(27);
        } else {
            stmt.bindString(27, value.picid);
        }

        if (value.picscreenshotid == null) {
            stmt.bindNull(28);
        } else {
            stmt.bindString(28, value.picscreenshotid);
        }

        // isScreenshoted is encoded as 1 or 0 at position 29.
        stmt.bindLong(29, value.isScreenshoted ? 1 : 0);
        if (value.ticket_id == null) {
            stmt.bindNull(30);
        } else {
            stmt.bindString(30, value.ticket_id);
        }

        if (value.roomnumber == null) {
            stmt.bindNull(31);
        } else {
            stmt.bindString(31, value.roomnumber);
        }

        if (value.valied == null) {
            stmt.bindNull(32);
        } else {
            stmt.bindString(32, value.valied);
        }

        if (value.netimg == null) {
            stmt.bindNull(33);
        } else {
            stmt.bindString(33, value.netimg);
        }

        if (value.price == null) {
            stmt.bindNull(34);
        } else {
            stmt.bindString(34, value.price);
        }

        if (value.intro == null) {
            stmt.bindNull(35);
        } else {
            stmt.bindString(35, value.intro);
        }

        if (value.btnname == null) {
            stmt.bindNull(36);
        } else {
            stmt.bindString(36, value.btnname);
        }

        if (value.extraname == null) {
            stmt.bindNull(37);
        } else {
            stmt.bindString(37, value.extraname);
        }

        if (value.validtime == null) {
            stmt.bindNull(38);
        } else {
            stmt.bindString(38, value.validtime);
        }

        if (value.userpageid == null) {
            stmt.bindNull(39);
        } else {
            stmt.bindString(39, value.userpageid);
        }

        if (value.dynamicid == null) {
            stmt.bindNull(40);
        } else {
            stmt.bindString(40, value.dynamicid);
        }

        // productid is the 41st and last placeholder; unlike the update statement, no trailing id
        // is bound here.
        if (value.productid == null) {
            stmt.bindNull(41);
        } else {
            stmt.bindString(41, value.productid);
        }

    }
}
