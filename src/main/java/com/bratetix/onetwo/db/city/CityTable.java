package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_city")
public class CityTable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
}
