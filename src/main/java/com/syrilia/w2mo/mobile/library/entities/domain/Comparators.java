/*
 * Shared comparators for transport processes and bin locations, used to sort what lists and
 * spinners show. Each is one static instance with no state, so they can be shared freely. The
 * complex stage comparator is private and handed out through a generic accessor, so it can sort
 * lists of any IGeneralComparisonMethods subtype.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.mobile.library.entities.IGeneralComparisonMethods;
import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;

import java.util.Comparator;

import javax.annotation.Nonnull;

/**
 * Orders of warehouse objects as lists and spinners show them.
 */
public final class Comparators {

  /**
   * By stage, then by name; nulls come first.
   */
  public static final Comparator<TransportProcess> TRANSPORT_PROCESS_STAGE_COMPARATOR = new Comparator<TransportProcess>() {
    @Override
    public int compare(TransportProcess tp1, TransportProcess tp2) {
      if (tp1 == null || tp2 == null) {
        // When either side is null: both null gives 0, only tp1 null gives -1 so it sorts first,
        // otherwise 1.
        return tp1 == tp2 ? 0 : (tp1 == null ? -1 : 1);
      }
      final int byStage = Integer.compare(tp1.stage, tp2.stage);
      // Equal stages fall back to the name, so names must be non-null here; e.g. stages 2 and 1
      // give a positive result, and the stage-1 process sorts first.
      return byStage != 0 ? byStage : tp1.name.compareTo(tp2.name);
    }
  };

  /**
   * Another name for the same instance, so both fields sort identically.
   */
  public static final Comparator<TransportProcess> transportProcessStageComparator = TRANSPORT_PROCESS_STAGE_COMPARATOR;

  /**
   * By stage alone.
   */
  public static final Comparator<PossibleBinLocation> simpleStageComparator = new Comparator<PossibleBinLocation>() {
    @Override
    public int compare(PossibleBinLocation location1, PossibleBinLocation location2) {
      // Both locations must be non-null; ties keep their input order under a stable sort such as
      // Collections.sort.
      return Integer.compare(location1.getStage(), location2.getStage());
    }
  };

  /**
   * By stage, then by station, rack and bin name (case-insensitive, missing names last).
   */
  private static final Comparator<IGeneralComparisonMethods> COMPLEX_STAGE_COMPARATOR = new Comparator<IGeneralComparisonMethods>() {
    @Override
    public int compare(IGeneralComparisonMethods location1, IGeneralComparisonMethods location2) {
      final Comparator<String> names = com.syrilia.w2mo.util.collections.Comparators.TRAILING_NULLS_STRING_CASE_INSENSITIVE_COMPARATOR;
      // Each tie-breaker runs only while result is still 0; e.g. equal stages with stations "a"
      // and "B" give "a" first, since case is ignored.
      int result = Integer.compare(location1.getStage(), location2.getStage());
      if (result == 0) {
        result = names.compare(location1.getStationName(), location2.getStationName());
      }
      if (result == 0) {
        result = names.compare(location1.getRackName(), location2.getRackName());
      }
      if (result == 0) {
        result = names.compare(location1.getBinName(), location2.getBinName());
      }
      return result;
    }
  };

  private Comparators() {
  }

  /**
   * Every T gets this one instance; the cast works because the comparator only calls getters that
   * every IGeneralComparisonMethods has.
   */
  @Nonnull
  public static <T extends IGeneralComparisonMethods> Comparator<T> getComplexStageComparator() {
    // Unchecked cast so one stateless instance serves every location type.
    return (Comparator<T>) (Comparator) COMPLEX_STAGE_COMPARATOR;
  }
}
