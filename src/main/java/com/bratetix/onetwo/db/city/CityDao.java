/*
 * Declares the Room access operations for table_city: insert, update, list every city, list the
 * cities of one province, and check whether the table exists in the database. CityDao_Impl
 * implements each of these methods.
 */
package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CityTable table);

    @Query("SELECT * FROM table_city")
    List<CityTable> findAllCity();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CityTable table);

    /**
     * sqlite_master has one row per table, so the count is 1 when table_city exists and 0 when it
     * does not.
     */
    @Query("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'")
    int isExist();

    /**
     * Compares province_id for exact equality; a province with no cities gives an empty list.
     */
    @Query("SELECT * FROM table_city WHERE province_id = :provinceid")
    List<CityTable> findAllCityByProvince(long provinceid);

}
