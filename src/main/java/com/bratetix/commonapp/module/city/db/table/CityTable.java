/*
 * Room entity for table_city, one row per city under a province; province_id points at
 * table_province and is indexed for the province lookups in CityDaoImpl, while province_name
 * stores the province's name alongside.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * 市
 */
@Entity(tableName = "table_city", foreignKeys = {@ForeignKey(entity = ProvinceTable.class, parentColumns = "id", childColumns = "province_id", onDelete = 5)}, indices = {@Index(value = "province_id")})
public class CityTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public long province_id;
    @ColumnInfo
    public String province_name;//省名称
    @ColumnInfo
    public String name;//市名称CityName
    @ColumnInfo
    public String code;
    @ColumnInfo
    public String cityid;
}
