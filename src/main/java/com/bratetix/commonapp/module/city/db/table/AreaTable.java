/*
 * Room entity for the table_area table, one row per district; city_id points at a row of
 * table_city and is indexed so lookups and foreign key checks on that column avoid a full table
 * scan.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * 地区
 */
@Entity(tableName = "table_area", foreignKeys = {@ForeignKey(entity = CityTable.class, parentColumns = "id", childColumns = "city_id", onDelete = 5)}, indices = {@Index(value = "city_id")})
public class AreaTable implements Serializable {
    // With autoGenerate, Room treats an id of 0 as unset and lets SQLite assign one on insert.
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;//AreaName
    @ColumnInfo
    public String code;
    @ColumnInfo
    public String areaid;//区县编码AreaID
    @ColumnInfo
    public long city_id;
    @ColumnInfo
    public String city_name;
}
