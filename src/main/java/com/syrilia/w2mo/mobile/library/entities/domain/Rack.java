package com.syrilia.w2mo.mobile.library.entities.domain;

public class Rack implements IDomainObject {

  public final int rackId;
  public final String text;

  /**
   * Scan time for the rack.
   * If this parameter is zero then the user does not have to scan the rack at all.
   */
  public final float scanTime;

  /**
   * scanTime is always 0 here, so requiresScanning is false for every rack built through this
   * constructor.
   */
  public Rack(int rackId, String text) {
    this.rackId = rackId;
    this.text = text;
    scanTime = 0F;
  }

  @Override
  public String getName() {
    return text;
  }

  /**
   * Only a strictly positive scan time asks for a scan; zero or a negative value means no scan.
   */
  public boolean requiresScanning() {
    return scanTime > 0F;
  }

}
