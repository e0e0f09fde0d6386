/*
 * Holds the process-wide state the app shares: the one Application instance, the settings read
 * from resources, the Room database and the signed-in user. Android creates it before any
 * activity, so onCreate fills the static instance, the settings and the database first, and
 * getApp() is only usable after that.
 */
package com.bratetix.onetwo.application.base;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.res.Resources;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.db.AppDatabase;
import com.bratetix.onetwo.pojo.login.User;

public class App extends Application {

    /**
     * Set in onCreate; null before the Application has been created.
     */
    private static App app;

    private AppConfig appConfig;
    private User userInfo;
    private AppDatabase database;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appConfig = new AppConfig(getResources());
        // Room opens the file on first use, not here; since allowMainThreadQueries is not set,
        // Room rejects queries on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, AppDatabase.NAME).build();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * The app's Room database; its DAOs (cities, provinces, districts, chats, conversations) are reached through it.
     */
    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public User getUserInfo() {
        return userInfo;
    }

    /**
     * Where a sign-in hands its user in.
     */
    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The app's settings (res/values/config.xml).
     */
    public static class AppConfig {
        public String balance_name;
        public String zww_express_explain;
        public String zww_express_contact;
        public int zww_express_wwcount;
        public String zww_express_money;

        /**
         * Reads each value once, so changes need a new AppConfig; a missing resource id throws
         * Resources.NotFoundException.
         */
        AppConfig(Resources res) {
            balance_name = res.getString(R.string.balance_name);
            zww_express_explain = res.getString(R.string.zww_express_explain);
            zww_express_contact = res.getString(R.string.zww_express_contact);
            zww_express_wwcount = res.getInteger(R.integer.zww_express_wwcount);
            zww_express_money = res.getString(R.string.zww_express_money);
        }
    }
}
