package com.syrilia.w2mo.mobile.library.entities.domain;

import android.support.annotation.Nullable;

import com.syrilia.w2mo.core.shared.entities.processStudy.AdditionalStudyParameter;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;

/**
 * Mutable record of one measured time that is not a movement between bins, for a named item (work
 * process, virtual product, rack, product type or transporter).
 */
public class AdditionalTimeObservation implements IDomainObject {

  public String name;

  /**
   * Nullable although the constructor sets an empty string. The field is public and may be set to
   * null later, so readers must check it.
   */
  @Nullable
  public String description;

  public StudyObject studyObject;

  public AdditionalStudyParameter studyParameter;

  public int observedTime;

  /**
   * description is not a parameter; it always starts as an empty string.
   */
  public AdditionalTimeObservation(String name, StudyObject studyObject, AdditionalStudyParameter studyParameter, int observedTime) {
    this.name = name;
    // Starts empty rather than null, so a new observation shows a blank description.
    this.description = "";
    this.studyObject = studyObject;
    this.studyParameter = studyParameter;
    this.observedTime = observedTime;
  }

  @Override
  public String getName() {
    return name;
  }
}
