/*
 * Declares the Room access operations for table_province: insert a row, replacing it on conflict,
 * list every province, and update a row matched by its key.
 */
package com.bratetix.onetwo.db.city;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ProvinceDao {
    /**
     * The returned long is the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ProvinceTable table);

    @Query("SELECT * FROM table_province")
    List<ProvinceTable> findAllProvince();

    /**
     * A uniqueness clash caused by the new values is resolved by replacing the conflicting row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ProvinceTable table);
}
