/*
 * Saves, looks up and deletes UserCredentials rows through the shared GeneralDatabaseHelper's DAO,
 * and matches rows by their "serverHost" column. Saving runs on a new background thread and
 * returns at once, so a lookup made right after it may not see the row yet. Lookup and delete run
 * on the caller's thread. Each method catches SQLException and only prints the stack trace, so a
 * failure shows up as a null result or an unchanged table.
 */
package com.syrilia.w2mo.mobile.library.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.syrilia.w2mo.mobile.library.entities.domain.UserCredentials;

import java.sql.SQLException;

public class UserCredentialsRepository {

	
	public static void saveUserCredentials(final Context context, final UserCredentials userCredentials) {
		
		// Nothing waits for this thread or reports its outcome to the caller.
		new Thread(() -> {
			GeneralDatabaseHelper generalDatabaseHelper = GeneralDatabaseHelper.getHelper(context);
			try {
				Dao<UserCredentials, Integer> userCredentialsDao = generalDatabaseHelper.getUserCredentialsDao();
				// OrmLite inserts the row when its id is null or not found, and updates the
				// existing row otherwise.
				userCredentialsDao.createOrUpdate(userCredentials);
				
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}).start();
	}
	
	
	
	/**
	 * Returns the first row whose serverHost equals host, or null when there is no match or the
	 * query fails; when several rows share a host, only one is returned.
	 */
	public static UserCredentials getUserCredentials(Context context, String host) {
		UserCredentials userCredentials = null;
		GeneralDatabaseHelper generalDatabaseHelper = GeneralDatabaseHelper.getHelper(context);
		try {
			Dao<UserCredentials, Integer> userCredentialsDao = generalDatabaseHelper.getUserCredentialsDao();
			QueryBuilder<UserCredentials, Integer> qb = userCredentialsDao.queryBuilder();
			Where<UserCredentials, Integer> where = qb.where();
			where.eq("serverHost", host);
			userCredentials = qb.queryForFirst();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		
		return userCredentials;
	}

	/**
	 * Removes the saved credentials for the server host of the given credentials from the database
	 * @param userCredentials credentials to remove
	 * @param applicationContext application context
	 */
	public static void removeSavedCredentials(Context applicationContext, UserCredentials userCredentials) {

		GeneralDatabaseHelper generalDatabaseHelper = GeneralDatabaseHelper.getHelper(applicationContext);
		try {

			Dao<UserCredentials, Integer> userCredentialsDao = generalDatabaseHelper.getUserCredentialsDao();
			DeleteBuilder<UserCredentials, Integer> db = userCredentialsDao.deleteBuilder();
			Where<UserCredentials, Integer> where = db.where();
			where.eq("serverHost", userCredentials.getServerHost());
			db.delete();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

	}
}
