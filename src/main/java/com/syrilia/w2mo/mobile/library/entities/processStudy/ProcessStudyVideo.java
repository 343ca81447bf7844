/*
 * Mutable bean mapped by ORMLite to a local table and also exchanged with the video server as a
 * serialized object. Fields start empty in the no-argument constructor and are filled one at a
 * time through setters. The database generates the local id, while videoId, fileName and the media
 * metadata are filled once the server holds the upload. Nothing in the class ties the flags or
 * fields together, so each setter writes only its own field.
 */
package com.syrilia.w2mo.mobile.library.entities.processStudy;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * A recorded process study video: the local record kept in the "videos" table of
 * ProcessStudyDatabaseHelper, and the object exchanged with the video server and the
 * ProcessStudyService. The upload and queue flags are stored as 1 or 0.
 */
@DatabaseTable(tableName = "videos")
public class ProcessStudyVideo implements Serializable {

	/**
	 * Fixes the version of the serialized form, so copies written by Java serialization can still
	 * be read back after compatible field changes; changing it makes old copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Row key that ORMLite generates on insert; it is null until the record is first stored, and
	 * with no getter or setter only ORMLite sets it.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;

	/**
	 * The video's id on the server.
	 */
	@DatabaseField
	private Integer videoId;

	@DatabaseField(columnName = "warehouse_id")
	private int warehouseId;

	/**
	 * The name of the video file in the ProcessStudyVideos folder, e.g. "Pick_line_3.mp4".
	 */
	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField
	private String description;

	@DatabaseField
	private String location;

	@DatabaseField(columnName = "videoGroup")
	private String videoGroup;

	@DatabaseField
	private Date created;

	@DatabaseField
	private String videoFilePath;

	/**
	 * The video server the record belongs to.
	 */
	@DatabaseField(columnName = "serverURL")
	private String serverUrl;

	/**
	 * 1 once uploaded, 0 otherwise; the setter accepts any int and stores it unchanged.
	 */
	@DatabaseField(columnName = "isUploaded")
	private int isUploaded;

	/**
	 * Uses the same 1-or-0 convention as isUploaded, for the queue state.
	 */
	@DatabaseField(columnName = "isInQueue")
	private int isInQueue;

	/**
	 * Epoch milliseconds of the finished upload.
	 */
	@DatabaseField
	private long uploadedTime;

	/**
	 * The name the video server gave the uploaded file.
	 */
	@DatabaseField
	private String fileName;

	/**
	 * Stored under the isBlurred column, while the getter and setter keep the field's own
	 * spelling.
	 */
	@DatabaseField(columnName = "isBlurred")
	private boolean blured;

	@DatabaseField(columnName = "duration")
	private long duration;

	@DatabaseField(columnName = "resolutionWidth")
	private int resolutionWidth;

	@DatabaseField(columnName = "resolutionHeight")
	private int resolutionHeight;

	@DatabaseField(columnName = "rotation")
	private int rotation;

	/**
	 * Public no-argument constructor that ORMLite needs to build rows it reads; every field starts
	 * at null, 0 or false.
	 */
	public ProcessStudyVideo() {
	}

	public Integer getVideoId() {
		return videoId;
	}

	public void setVideoId(Integer videoId) {
		this.videoId = videoId;
	}

	public int getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(int warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getVideoGroup() {
		return videoGroup;
	}

	public void setVideoGroup(String videoGroup) {
		this.videoGroup = videoGroup;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getVideoFilePath() {
		return videoFilePath;
	}

	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	/**
	 * serverUrl has only a setter; it is written to the serverURL column but never read back
	 * through this class.
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public int getIsUploaded() {
		return isUploaded;
	}

	public void setIsUploaded(int isUploaded) {
		this.isUploaded = isUploaded;
	}

	public int getIsInQueue() {
		return isInQueue;
	}

	public void setIsInQueue(int isInQueue) {
		this.isInQueue = isInQueue;
	}

	public long getUploadedTime() {
		return uploadedTime;
	}

	public void setUploadedTime(long uploadedTime) {
		this.uploadedTime = uploadedTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isBlured() {
		return blured;
	}

	public void setBlured(boolean blured) {
		this.blured = blured;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getResolutionWidth() {
		return resolutionWidth;
	}

	public void setResolutionWidth(int resolutionWidth) {
		this.resolutionWidth = resolutionWidth;
	}

	public int getResolutionHeight() {
		return resolutionHeight;
	}

	public void setResolutionHeight(int resolutionHeight) {
		this.resolutionHeight = resolutionHeight;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
}
