/*
 * Room entity for table_province; CityTable rows refer to its id through their province_id foreign
 * key.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_province")
public class ProvinceTable implements Serializable {
    /**
     * Room treats an id of 0 as unset, so inserting with 0 gets a new id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;//省份名称Province
    @ColumnInfo
    public String code;
    @ColumnInfo
    public String pinyin;//拼音
    @ColumnInfo
    public String provinceid;
}
