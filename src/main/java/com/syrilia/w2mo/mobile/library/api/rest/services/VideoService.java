package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Calls of the video server (Utils.getCachedServerUrl), created through
 * ServiceGenerator.createServiceForVideoServer.
 */
public interface VideoService {

	/**
	 * Uploads a video file as the multipart part "inFile".
	 *
	 * @return the stored video: the server's file name, duration, rotation and resolution
	 */
	@Multipart
	@POST("api/video/upload")
	Call<ProcessStudyVideo> uploadVideo(@Part MultipartBody.Part inFile);

	/**
	 * Checks that the video server answers. The body is Void, so only the response status tells
	 * the result.
	 */
	@GET("api/video/ping")
	Call<Void> ping();

	/**
	 * @return whether the server can blur faces in uploaded videos, as a JSON boolean
	 */
	@GET("api/video/isBlurFaceEnabled")
	Call<Boolean> isBlurFaceEnabled();

	/**
	 * Blurs the faces in an uploaded video.
	 *
	 * @param fileName   the server's file name of the video
	 * @param boxPattern how a face is filled: 0 blur, 1 black box, 2 pixelate
	 * @param percentage the strength, 1 to 100
	 */
	@FormUrlEncoded
	@POST("api/video/blurFaces")
	Call<Void> blurFaces(@Field("fileName") String fileName, @Field("boxPattern") int boxPattern,
	                     @Field("percentage") int percentage);
}
