/*
 * One district row in table_district, tied to its city by city_id, with the city name copied
 * alongside.
 */
package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_district")
public class DistrictTable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long city_id;
    public String city_name;
    public String name;
    public String code;
    public String districtid;
}
