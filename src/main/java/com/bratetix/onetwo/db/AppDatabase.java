/*
 * Lists the entity tables and the six DAOs the app reaches through App.getDatabase().
 * AppDatabase_Impl supplies the tables and the DAO instances, so adding an entity or DAO means
 * changing both files.
 */
package com.bratetix.onetwo.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.bratetix.onetwo.db.city.CityAllDao;
import com.bratetix.onetwo.db.city.CityAllTable;
import com.bratetix.onetwo.db.city.CityDao;
import com.bratetix.onetwo.db.city.CityTable;
import com.bratetix.onetwo.db.city.DistrictDao;
import com.bratetix.onetwo.db.city.DistrictTable;
import com.bratetix.onetwo.db.city.ProvinceDao;
import com.bratetix.onetwo.db.city.ProvinceTable;
import com.bratetix.onetwo.db.message.ChatDao;
import com.bratetix.onetwo.db.message.ChatTable;
import com.bratetix.onetwo.db.message.Conversation;
import com.bratetix.onetwo.db.message.ConversationDao;

/**
 * The app's database (App creates it). Room's processor does not run: AppDatabase_Impl is hand-written.
 */
@Database(entities = {CityAllTable.class, CityTable.class, DistrictTable.class, ProvinceTable.class,
        ChatTable.class, Conversation.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The SQLite file name that App passes to Room.databaseBuilder.
    public static final String NAME = "onetwo.db";

    // Each accessor returns one cached DAO per database instance.
    public abstract CityAllDao cityAllDao();

    public abstract CityDao cityDao();

    public abstract DistrictDao districtDao();

    public abstract ProvinceDao provinceDao();

    public abstract ChatDao chatDao();

    public abstract ConversationDao conversationDao();
}
