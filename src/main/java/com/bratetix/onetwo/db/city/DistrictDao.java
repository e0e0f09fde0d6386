/*
 * Declares the Room access operations for table_district: insert, update, list every district,
 * list the districts of one city, and check whether the table exists in the database.
 * DistrictDao_Impl implements each method.
 */
package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface DistrictDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DistrictTable table);

    @Query("SELECT * FROM table_district")
    List<DistrictTable> findAllDistrict();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(DistrictTable table);

    /**
     * sqlite_master lists each table once, so the result is 1 when table_district exists and 0
     * otherwise.
     */
    @Query("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_district'")
    int isExist();

    /**
     * Filters on exact equality with city_id; a city without districts gives an empty list.
     */
    @Query("SELECT * FROM table_district WHERE city_id = :cityid")
    List<DistrictTable> findAllDistrictByCity(long cityid);
}
