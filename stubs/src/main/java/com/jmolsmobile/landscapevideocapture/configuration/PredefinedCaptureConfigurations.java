/*
 * Plain stand-in for LandscapeVideoCapture's PredefinedCaptureConfigurations
 * (com.jmolsmobile.landscapevideocapture), which no registry serves here: only the resolutions and
 * qualities that the project picks from.
 */
package com.jmolsmobile.landscapevideocapture.configuration;

public final class PredefinedCaptureConfigurations {

  private PredefinedCaptureConfigurations() {
  }

  public enum CaptureResolution {
    RES_1080P, RES_720P, RES_480P
  }

  public enum CaptureQuality {
    HIGH, MEDIUM, LOW
  }
}
