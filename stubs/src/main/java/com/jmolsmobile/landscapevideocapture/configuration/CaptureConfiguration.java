/*
 * Plain stand-in for LandscapeVideoCapture's CaptureConfiguration
 * (com.jmolsmobile.landscapevideocapture), which no registry serves here: only the constructor the
 * project calls. It is Serializable so that it can travel in the capture activity's Intent.
 */
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

  private static final long serialVersionUID = 1L;

  private final PredefinedCaptureConfigurations.CaptureResolution resolution;
  private final PredefinedCaptureConfigurations.CaptureQuality quality;
  private final int maxDurationSecs;
  private final int maxFileSizeMb;
  private final boolean showTimer;
  private final boolean allowFrontFacingCamera;

  /** maxDurationSecs or maxFileSizeMb of -1 means no limit. */
  public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                              PredefinedCaptureConfigurations.CaptureQuality quality,
                              int maxDurationSecs, int maxFileSizeMb, boolean showTimer,
                              boolean allowFrontFacingCamera) {
    this.resolution = resolution;
    this.quality = quality;
    this.maxDurationSecs = maxDurationSecs;
    this.maxFileSizeMb = maxFileSizeMb;
    this.showTimer = showTimer;
    this.allowFrontFacingCamera = allowFrontFacingCamera;
  }

  @Override
  public String toString() {
    return "CaptureConfiguration{" + resolution + ", " + quality + ", maxDurationSecs=" + maxDurationSecs
        + ", maxFileSizeMb=" + maxFileSizeMb + ", showTimer=" + showTimer
        + ", allowFrontFacingCamera=" + allowFrontFacingCamera + "}";
  }
}
