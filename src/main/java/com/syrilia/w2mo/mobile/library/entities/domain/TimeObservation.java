/*
 * Records one timed observation: the study object, study parameter and pick mode, the rack and bin
 * where it started and ended, the observed time and distance, and an optional transporter id. All
 * fields are public and mutable. The constructor always sets description to an empty string, so
 * getName returns that empty string until code assigns description; observationGroup and
 * transporterId may be null.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import android.support.annotation.Nullable;

import com.syrilia.w2mo.core.shared.entities.processStudy.IPickMode;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyParameter;

public class TimeObservation implements IDomainObject {

  @Nullable
  public String observationGroup;

  @Nullable
  public String description;

  public StudyObject studyObject;

  public StudyParameter studyParameter;

  public IPickMode pickMode;

  public int startRackId;

  public int startBinId;

  public int endRackId;

  public int endBinId;

  public int observedTime;

  public double distance;

  @Nullable public Integer transporterId;

  public TimeObservation(String observationGroup, StudyObject studyObject, StudyParameter studyParameter, IPickMode pickMode, int startRackId, int startBinId, int endRackId, int endBinId, int observedTime, double distance, Integer transporterId) {
    this.observationGroup = observationGroup;
    this.description = "";
    this.studyObject = studyObject;
    this.studyParameter = studyParameter;
    this.pickMode = pickMode;
    this.startRackId = startRackId;
    this.startBinId = startBinId;
    this.endRackId = endRackId;
    this.endBinId = endBinId;
    this.observedTime = observedTime;
    this.distance = distance;
    this.transporterId = transporterId;
  }

  @Override
  public String getName() {
    return description;
  }
}
