/*
 * Declares the Room data access operations for the table_city_all table: insert a row, read every
 * row, and update a row matched by its key. CityAllDao_Impl implements it and runs each write in
 * its own transaction.
 */
package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CityAllDao {
    /**
     * On a key conflict the existing row is replaced, and the returned long is the row id of the
     * written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CityAllTable table);

    @Query("SELECT * FROM table_city_all")
    List<CityAllTable> findAllCity();

    /**
     * The row is matched by its key; if the new values clash with another row's uniqueness
     * constraint, that other row is replaced.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CityAllTable table);

}
