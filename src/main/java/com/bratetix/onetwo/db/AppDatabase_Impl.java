/*
 * Creates the schema and checks it for Room on open. It also tracks table changes, clears the
 * tables, and hands out one instance of each DAO. Room's open helper runs createAllTables on a new
 * file and records IDENTITY_HASH in room_master_table. On later opens it compares the stored hash
 * with IDENTITY_HASH. TABLES feeds dropping, clearing and the invalidation tracker. The column
 * lists in CREATE_TABLES must match what the DAO classes bind and read.
 */
package com.bratetix.onetwo.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.bratetix.onetwo.db.city.CityAllDao;
import com.bratetix.onetwo.db.city.CityAllDao_Impl;
import com.bratetix.onetwo.db.city.CityDao;
import com.bratetix.onetwo.db.city.CityDao_Impl;
import com.bratetix.onetwo.db.city.DistrictDao;
import com.bratetix.onetwo.db.city.DistrictDao_Impl;
import com.bratetix.onetwo.db.city.ProvinceDao;
import com.bratetix.onetwo.db.city.ProvinceDao_Impl;
import com.bratetix.onetwo.db.message.ChatDao;
import com.bratetix.onetwo.db.message.ChatDao_Impl;
import com.bratetix.onetwo.db.message.ConversationDao;
import com.bratetix.onetwo.db.message.ConversationDao_Impl;

/**
 * Hand-written in the shape Room 1.1.1's processor generates (Room.databaseBuilder finds it by the _Impl
 * suffix); the tables hold the columns the DAO _Impl classes bind and read.
 */
public class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table row 42 and checked on each open; a file with a different stored
     * hash makes Room throw instead of opening.
     */
    private static final String IDENTITY_HASH = "onetwo-db-1";

    /**
     * Every table, in one place, for dropAllTables, clearAllTables and the InvalidationTracker; a
     * new table must be added here and to CREATE_TABLES.
     */
    private static final String[] TABLES = {"table_city_all", "table_city", "table_district", "table_province",
            "table_chat", "table_conversation"};

    /**
     * IF NOT EXISTS lets the statements run against a file that already has some of the tables.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `table_city_all` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`name` TEXT, `code` TEXT, `pinyin` TEXT, `cityid` TEXT)",
            "CREATE TABLE IF NOT EXISTS `table_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`province_id` INTEGER NOT NULL, `province_name` TEXT, `name` TEXT, `code` TEXT, `cityid` TEXT)",
            "CREATE TABLE IF NOT EXISTS `table_district` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`city_id` INTEGER NOT NULL, `city_name` TEXT, `name` TEXT, `code` TEXT, `districtid` TEXT)",
            "CREATE TABLE IF NOT EXISTS `table_province` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`name` TEXT, `code` TEXT, `pinyin` TEXT, `provinceid` TEXT)",
            "CREATE TABLE IF NOT EXISTS `table_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`conversation_id` INTEGER NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, "
                    + "`time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, "
                    + "`issend` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `success` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `table_conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `unreadcount` INTEGER NOT NULL, "
                    + "`time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT)"};

    /**
     * Volatile, so the lock-free first check in each accessor sees a DAO that another thread has
     * finished building.
     */
    private volatile CityAllDao _cityAllDao;
    private volatile CityDao _cityDao;
    private volatile DistrictDao _districtDao;
    private volatile ProvinceDao _provinceDao;
    private volatile ChatDao _chatDao;
    private volatile ConversationDao _conversationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is schema version 1, matching @Database(version = 1).
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                for (String _sql : CREATE_TABLES) {
                    _db.execSQL(_sql);
                }
                // Room's bookkeeping table; id 42 is the fixed row that holds the hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this for destructive migration, if the builder allows it.
                for (String _table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the builder's addCallback listeners, and is null when none were
                // added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker starts, because the tracker works
                // through this connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Version 1 has no migrations, so Room never calls this.
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Uses the factory set in the configuration, which Room's builder fills when none is
        // given.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction, so the deletes are committed before the WAL is
            // checkpointed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller is in an
            // outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CityAllDao cityAllDao() {
        // Double-checked: the lock is taken only while the DAO is unset, so every caller gets the
        // same instance.
        if (_cityAllDao == null) {
            synchronized (this) {
                if (_cityAllDao == null) {
                    _cityAllDao = new CityAllDao_Impl(this);
                }
            }
        }
        return _cityAllDao;
    }

    @Override
    public CityDao cityDao() {
        if (_cityDao == null) {
            synchronized (this) {
                if (_cityDao == null) {
                    _cityDao = new CityDao_Impl(this);
                }
            }
        }
        return _cityDao;
    }

    @Override
    public DistrictDao districtDao() {
        if (_districtDao == null) {
            synchronized (this) {
                if (_districtDao == null) {
                    _districtDao = new DistrictDao_Impl(this);
                }
            }
        }
        return _districtDao;
    }

    @Override
    public ProvinceDao provinceDao() {
        if (_provinceDao == null) {
            synchronized (this) {
                if (_provinceDao == null) {
                    _provinceDao = new ProvinceDao_Impl(this);
                }
            }
        }
        return _provinceDao;
    }

    @Override
    public ChatDao chatDao() {
        if (_chatDao == null) {
            synchronized (this) {
                if (_chatDao == null) {
                    _chatDao = new ChatDao_Impl(this);
                }
            }
        }
        return _chatDao;
    }

    @Override
    public ConversationDao conversationDao() {
        if (_conversationDao == null) {
            synchronized (this) {
                if (_conversationDao == null) {
                    _conversationDao = new ConversationDao_Impl(this);
                }
            }
        }
        return _conversationDao;
    }
}
