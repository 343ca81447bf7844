package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.domain.AdditionalTimeObservation;
import com.syrilia.w2mo.mobile.library.entities.domain.TimeObservation;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Calls of the process time study: the observation groups to choose from, the check of a start and
 * end bin, saving the observed times, and the records of the uploaded study videos.
 */
public interface ProcessStudyService {

	/**
	 * @param studyObject index key of the StudyObject
	 * @return the names of the observation groups (transporters, work processes, ...) known for the
	 * study object, as a JSON array of strings
	 */
	@GET("api/processStudy/getObservationGroups")
	Observable<List<String>> getObsevationGroups(@Query("warehouseId") int warehouseId, @Query("studyObject") int studyObject);

	/**
	 * @param studyParameter index key of the StudyParameter
	 * @return the measured distance between the two bins for the parameter, as a JSON number; zero
	 * or less when the bins can't be measured
	 */
	@GET("api/processStudy/checkBinMeasurement")
	Observable<Double> checkBinMeasurement(@Query("warehouseId") int warehouseId, @Query("studyParameter") int studyParameter,
	                                       @Query("startRackId") int startRackId, @Query("startBinId") int startBinId,
	                                       @Query("endRackId") int endRackId, @Query("endBinId") int endBinId);

	/**
	 * Saves the observations, sent as a JSON array in the body.
	 */
	@POST("api/processStudy/saveTimeObservations")
	Observable<Void> saveTimeObservations(@Query("warehouseId") int warehouseId, @Body List<TimeObservation> observations);

	/**
	 * Saves the additional observations, sent as a JSON array in the body.
	 */
	@POST("api/processStudy/saveAdditionalTimeObservations")
	Observable<Void> saveAdditionalTimeObservations(@Query("warehouseId") int warehouseId,
	                                                @Body List<AdditionalTimeObservation> observations);

	/**
	 * @return the records of the study videos uploaded for the warehouse, as a JSON array
	 */
	@GET("api/processStudy/getProcessStudyVideos")
	Observable<List<ProcessStudyVideo>> getProcessStudyVideos(@Query("warehouseId") int warehouseId);

	/**
	 * Keeps the record of an uploaded video, sent as JSON in the body.
	 */
	@POST("api/processStudy/insertProcessStudyVideo")
	Observable<Void> insertProcessStudyVideo(@Query("warehouseId") int warehouseId, @Body ProcessStudyVideo video);

	/**
	 * Changes the record of an uploaded video, sent as JSON in the body.
	 */
	@POST("api/processStudy/updateProcessStudyVideo")
	Observable<Void> updateProcessStudyVideo(@Query("warehouseId") int warehouseId, @Body ProcessStudyVideo video);
}
