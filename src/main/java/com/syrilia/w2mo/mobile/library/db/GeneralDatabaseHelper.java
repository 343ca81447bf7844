/*
 * Opens the local SQLite database through OrmLite and keeps one shared helper instance that
 * getHelper creates on first use. Creating the database makes the user credentials table, and
 * upgrading from a version below 2 adds a server_url column to it. The credentials DAO is created
 * on first request and cached. close shuts the database and clears both the cached DAO and the
 * shared instance, so the next getHelper call builds a fresh helper.
 */
package com.syrilia.w2mo.mobile.library.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syrilia.w2mo.mobile.library.entities.domain.UserCredentials;

import java.sql.SQLException;

public class GeneralDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "w2mo.db";
    /**
     * Raising this number makes OrmLite call onUpgrade with the old number, so every schema step
     * for the new version needs a matching branch there.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Shared by every getHelper caller until close sets it back to null.
     */
    private static GeneralDatabaseHelper helper = null;

    private Dao<UserCredentials, Integer> userCredentialsDao = null;

    private GeneralDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The context is only used when no instance exists yet; later calls return the existing helper
     * and ignore the argument.
     */
    public static GeneralDatabaseHelper getHelper(Context context) {
        if (helper == null) {
            helper = new GeneralDatabaseHelper(context);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(GeneralDatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTableIfNotExists(connectionSource, UserCredentials.class);
        } catch (SQLException e) {
            Log.e(GeneralDatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrown unchecked so that opening the database fails instead of going on without
            // the credentials table.
            throw new RuntimeException(e);
        }
    }

    @SuppressLint("SQLiteString")
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldDbVersion, int newDbVersion) {
        // A version 1 database upgraded to 2 runs this ALTER once; a database already at version 2
        // or higher skips it.
        if (oldDbVersion < 2) {
            db.execSQL("ALTER TABLE `usercredentials` ADD COLUMN server_url STRING;");
        }
    }

    public Dao<UserCredentials, Integer> getUserCredentialsDao() throws SQLException {
        if (userCredentialsDao == null) {
            // Built once per helper instance and reused until close clears it.
            userCredentialsDao = getDao(UserCredentials.class);
        }
        return userCredentialsDao;
    }

    @Override
    public void close() {
        super.close();
        // Both fields are cleared after the database closes, so a later getHelper builds a new
        // helper and a new DAO.
        userCredentialsDao = null;
        helper = null;
    }
}
