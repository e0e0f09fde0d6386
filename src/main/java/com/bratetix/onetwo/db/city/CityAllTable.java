package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_city_all")
public class CityAllTable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String code;
    public String pinyin;
    public String cityid;
}
