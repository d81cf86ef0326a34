/*
 * Room entity for table_city_all, a flat list of cities with no foreign key to provinces; rows are
 * written and read through CityAllDaoImpl.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * 所有的市级
 */
@Entity(tableName = "table_city_all")
public class CityAllTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;//市名称CityName
    @ColumnInfo
    public String code;
    @ColumnInfo
    public String pinyin;//拼音
    @ColumnInfo
    public String cityid;
}
