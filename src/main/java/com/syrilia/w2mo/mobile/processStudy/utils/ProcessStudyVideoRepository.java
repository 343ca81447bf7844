/*
 * Static data-access helpers for stored ProcessStudyVideo rows; each method fetches the shared
 * helper from OpenHelperManager and works through its cached Dao. Rows are matched by title, and
 * in getVideoByTitleAndWh also by warehouse id and the current video server URL from
 * Utils.getCachedServerUrl. That method creates a row when no exact match exists, and
 * setIsUploaded builds on it to set the upload flag. Some methods print SQL failures and return,
 * while others let SQLException reach the caller.
 */
package com.syrilia.w2mo.mobile.processStudy.utils;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcessStudyVideoRepository {
    /**
     * When onlyUpdate is true, a plain update by id is issued, which changes no row when none has
     * the entity's id; when false, it inserts or updates by id. Returns false only when a
     * SQLException was thrown.
     */
    public static boolean addOrUpdateVideoToDb(Context context, ProcessStudyVideo processStudyVideo, boolean onlyUpdate) {
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(context,
                ProcessStudyDatabaseHelper.class);
        try {
            Dao<ProcessStudyVideo, Integer> processStudyVideoDao = dbHelper.getProcessStudyVideoDao();
            if(onlyUpdate) {
                processStudyVideoDao.update(processStudyVideo);
            } else {
                processStudyVideoDao.createOrUpdate(processStudyVideo);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void updateVideosInfo(Context context, ProcessStudyVideo video) {
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(context,
                ProcessStudyDatabaseHelper.class);
        Dao<ProcessStudyVideo, Integer> processStudyVideoDao;
        try {
            processStudyVideoDao = dbHelper.getProcessStudyVideoDao();
            QueryBuilder<ProcessStudyVideo, Integer> qBuilder = processStudyVideoDao.queryBuilder();
            // Matches stored titles equal to the given title plus ".mp4"; for example, a video
            // titled "line3" updates rows stored as "line3.mp4". SelectArg binds the value as a
            // query parameter.
            qBuilder.where().eq("title", new SelectArg(video.getTitle() + ".mp4"));
            // Every matching row gets the same four fields copied over and is written back one by
            // one; no match means no write.
            for (ProcessStudyVideo processStudyVideo : qBuilder.query()) {
                processStudyVideo.setDescription(video.getDescription());
                processStudyVideo.setLocation(video.getLocation());
                processStudyVideo.setCreated(video.getCreated());
                processStudyVideo.setVideoGroup(video.getVideoGroup());
                processStudyVideoDao.update(processStudyVideo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<ProcessStudyVideo> getNotUploadedVideos(Context context) throws SQLException {
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(context,
                ProcessStudyDatabaseHelper.class);
        Dao<ProcessStudyVideo, Integer> processStudyVideoDao = dbHelper.getProcessStudyVideoDao();
        QueryBuilder<ProcessStudyVideo, Integer> qb = processStudyVideoDao.queryBuilder();
        // Selects rows that are queued but not yet uploaded, which is the set NetworkReceiver
        // starts UploadService for.
        qb.where().eq("isUploaded", 0).and().eq("isInQueue", 1);
        return qb.query();
    }

    public static ProcessStudyVideo getVideoByTitleAndWh(final Context context,
                                                         final int warehouseId,
                                                         final String title) throws SQLException {
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(context,
                ProcessStudyDatabaseHelper.class);
        Dao<ProcessStudyVideo, Integer> processStudyVideoDao = dbHelper.getProcessStudyVideoDao();

        QueryBuilder<ProcessStudyVideo, Integer> qb = processStudyVideoDao.queryBuilder();
        // An exact match needs the title, the warehouse and the currently cached server URL, so
        // the same title under another warehouse or server counts as missing.
        qb.where().eq("title", new SelectArg(title)).and().eq("warehouse_id", warehouseId).and().eq("serverURL", Utils.getCachedServerUrl(context));
        ProcessStudyVideo video = qb.queryForFirst();
        if (video == null) {
            // Starts a fresh where clause on the same builder, replacing the conditions above, to
            // find any row with this title regardless of warehouse or server and copy its file
            // path and metadata.
            ProcessStudyVideo videoTmp = qb.where().eq("title", new SelectArg(title)).queryForFirst();
            // When no row exists for the title at all, the new row gets empty strings and the
            // current time instead of copied values.
            video = new ProcessStudyVideo();
            video.setVideoFilePath(videoTmp != null ? videoTmp.getVideoFilePath() : "");
            video.setTitle(title);
            video.setLocation(videoTmp != null ? videoTmp.getLocation() : "");
            video.setDescription(videoTmp != null ? videoTmp.getDescription() : "");
            video.setVideoGroup(videoTmp != null ? videoTmp.getVideoGroup() : "");
            video.setCreated(videoTmp != null ? videoTmp.getCreated() : new Date());
            video.setWarehouseId(warehouseId);
            video.setServerUrl(Utils.getCachedServerUrl(context));
            // The newly created row is returned, so callers get a non-null video tied to this
            // warehouse and server unless an exception is thrown.
            processStudyVideoDao.create(video);
        }
        return video;
    }

    public static void deleteVideoByTitle(Context context, String title) throws SQLException {
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(context,
                ProcessStudyDatabaseHelper.class);
        Dao<ProcessStudyVideo, Integer> processStudyVideoDao = dbHelper.getProcessStudyVideoDao();
        DeleteBuilder<ProcessStudyVideo, Integer> db = processStudyVideoDao.deleteBuilder();
        // Deletes every row with this exact title across all warehouses and servers; unlike
        // updateVideosInfo, no ".mp4" suffix is added here.
        db.where().eq("title", new SelectArg(title));
        db.delete();
    }

    public static void setIsUploaded(Context context,
                                     String name,
                                     int warehouseId,
                                     boolean isUploaded) throws SQLException {
        // Goes through getVideoByTitleAndWh, so marking a title that has no matching row first
        // creates one, then writes the flag set below.
        ProcessStudyVideo video = getVideoByTitleAndWh(context, warehouseId, name);

        if (isUploaded) {
            video.setIsUploaded(1);
        } else {
            video.setIsUploaded(0);
        }
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(context,
                ProcessStudyDatabaseHelper.class);
        Dao<ProcessStudyVideo, Integer> processStudyVideoDao = dbHelper.getProcessStudyVideoDao();
        // The row already exists after the lookup above, so createOrUpdate updates it by id.
        processStudyVideoDao.createOrUpdate(video);
    }

    public static List<String> getVideoGroups() throws SQLException {
        ProcessStudyDatabaseHelper dbHelper = OpenHelperManager.getHelper(W2MOBase.getAppContext(),
                ProcessStudyDatabaseHelper.class);
        Dao<ProcessStudyVideo, Integer> videoDao = dbHelper.getProcessStudyVideoDao();
        QueryBuilder<ProcessStudyVideo, Integer> queryBuilder = videoDao.queryBuilder();
        // Returns one entry per row with a non-null group, so a group used by three videos appears
        // three times. The list is empty when no row has a group.
        List<ProcessStudyVideo> videos = queryBuilder.where().isNotNull("videoGroup").query();
        ArrayList<String> videoGroups = new ArrayList<>();
        for (ProcessStudyVideo video : videos) {
            videoGroups.add(video.getVideoGroup());
        }
        return videoGroups;
    }
}
