/*
 * Opens the SQLite file time_study.db through OrmLite at schema version 12. It creates the
 * ProcessStudyVideo table on first open and migrates older files step by step in onUpgrade. It
 * hands out one cached Dao for ProcessStudyVideo, built lazily on first request and dropped again
 * in close so that a reopened helper builds a fresh one. The repository gets this helper through
 * OpenHelperManager and reaches the table only through that Dao.
 */
package com.syrilia.w2mo.mobile.processStudy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;

import java.sql.SQLException;

public class ProcessStudyDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this number makes the open helper call onUpgrade with the stored version as
     * oldVersion, so each new schema step needs a matching branch there.
     */
    private static final int DATABASE_VERSION = 12;

    private static final String DATABASE_NAME = "time_study.db";

    private Dao<ProcessStudyVideo, Integer> ProcessStudyVideoDao = null;

    public ProcessStudyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(ProcessStudyDatabaseHelper.class.getName(), "onCreate");
            // Builds the table from the ProcessStudyVideo entity mapping rather than by replaying
            // the upgrade steps below.
            TableUtils.createTable(connectionSource, ProcessStudyVideo.class);
        } catch (SQLException e) {
            Log.e(ProcessStudyDatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrowing makes the open fail instead of going on without a table.
            throw new RuntimeException(e);
        }
    }

    @SuppressLint("SQLiteString")
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The branches are independent and cumulative. A file at version 3 runs all five in order,
        // while one at version 10 or 11 runs only the last.
        if (oldVersion < 4) {
            database.execSQL("ALTER TABLE `videos` ADD COLUMN id_user STRING;");
        }
        if (oldVersion < 5) {
            database.execSQL("ALTER TABLE `videos` ADD COLUMN ID STRING;");
        }
        // Drops and recreates the table from the entity mapping, so rows stored before version 9
        // are discarded. A failure here is only printed, and the later steps still run.
        if(oldVersion < 9) {
            try {
                // rebuild the videos table from scratch
                TableUtils.dropTable(connectionSource, ProcessStudyVideo.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ProcessStudyVideo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if(oldVersion < 10) {
            database.execSQL("ALTER TABLE `videos` ADD COLUMN isBlurred BOOLEAN;");
        }
        if(oldVersion < 12) {
            database.execSQL("ALTER TABLE `videos` ADD COLUMN duration LONG;");
            database.execSQL("ALTER TABLE `videos` ADD COLUMN resolutionWidth INTEGER;");
            database.execSQL("ALTER TABLE `videos` ADD COLUMN resolutionHeight INTEGER;");
            database.execSQL("ALTER TABLE `videos` ADD COLUMN rotation INTEGER;");
        }
    }

    /**
     * Builds the Dao on the first call and returns that same instance until close clears it.
     */
    public Dao<ProcessStudyVideo, Integer> getProcessStudyVideoDao() throws SQLException {
        if (ProcessStudyVideoDao == null) {
            ProcessStudyVideoDao = getDao(ProcessStudyVideo.class);
        }
        return ProcessStudyVideoDao;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cache after closing makes the next getProcessStudyVideoDao call build a new
        // Dao instead of reusing the one from the closed helper.
        ProcessStudyVideoDao = null;
    }
}
