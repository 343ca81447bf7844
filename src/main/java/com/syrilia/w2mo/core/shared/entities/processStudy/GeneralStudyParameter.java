package com.syrilia.w2mo.core.shared.entities.processStudy;

/**
 * Parent interface for study parameter enums {@link AdditionalStudyParameter} and {@link StudyParameter}.
 * 
 */
public interface GeneralStudyParameter {

}
