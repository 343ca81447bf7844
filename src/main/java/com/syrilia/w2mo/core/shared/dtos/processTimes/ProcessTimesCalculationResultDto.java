/*
 * Immutable outcome of a process-time calculation, built only through three static factories
 * behind a private constructor. A result is either fatal, carrying the rack and station ids handed
 * to the fatal factory, or non-fatal, carrying either a stage process net map or a set of
 * messages. Whichever collection a factory does not receive is set to an empty immutable
 * collection instead of null.
 */
package com.syrilia.w2mo.core.shared.dtos.processTimes;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ProcessTimesCalculationResultDto implements Serializable {

    private final boolean isFatalError;

    /**
     * Null in every non-fatal result.
     */
    private final Integer incorrectDistanceUpToRackId;
    private final Integer incorrectDistanceUpToStationId;

    private final Set<String> messageSet;
    private final Map<Integer, Set<String>> stageProcessNet;

    private ProcessTimesCalculationResultDto(boolean isFatalError, Integer incorrectDistanceUpToRackId, Integer incorrectDistanceUpToStationId, Set<String> messageSet, Map<Integer, Set<String>> stageProcessNet) {
        this.isFatalError = isFatalError;
        this.incorrectDistanceUpToRackId = incorrectDistanceUpToRackId;
        this.incorrectDistanceUpToStationId = incorrectDistanceUpToStationId;
        this.messageSet = messageSet;
        this.stageProcessNet = stageProcessNet;
    }

    /**
     * Sets the fatal flag, keeps both ids as passed and leaves both collections empty.
     */
    public static ProcessTimesCalculationResultDto createFatalErrorProcessTimeResult(Integer incorrectDistanceUpToRackId, Integer incorrectDistanceUpToStationId) {
        return new ProcessTimesCalculationResultDto(true, incorrectDistanceUpToRackId, incorrectDistanceUpToStationId, Collections.emptySet(), Collections.emptyMap());
    }

    /**
     * The two overloads differ only by parameter type; the supplied collection is stored by
     * reference, not copied.
     */
    public static ProcessTimesCalculationResultDto createProcessTimeResult(Map<Integer, Set<String>> stageProcessNet) {
        return new ProcessTimesCalculationResultDto(false, null, null, Collections.emptySet(), stageProcessNet);
    }

    public static ProcessTimesCalculationResultDto createProcessTimeResult(Set<String> messageSet) {
        return new ProcessTimesCalculationResultDto(false, null, null, messageSet, Collections.emptyMap());
    }
}
