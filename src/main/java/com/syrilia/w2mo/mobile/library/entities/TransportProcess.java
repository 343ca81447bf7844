package com.syrilia.w2mo.mobile.library.entities;

/**
 * A transport process of a warehouse, as the server lists them for a warehouse. Its stage tells
 * at which step of the flow through the warehouse it works (stage 1 is the first).
 */
public class TransportProcess {
  public final int id;
  public final String name;
  public final String description;
  public final int stage;
  /**
   * The transporter whose vehicles carry out this process.
   */
  public final int transporterId;

  /**
   * Builds an entry without stage and transporter (both 0), as the choosers do for their
   * synthetic entries and when they restore a chosen process from saved state.
   */
  public TransportProcess(int id, String name, String description) {
    // Only id, name and description are taken. A restored process has no stage or transporter.
    this.id = id;
    this.name = name;
    this.description = description;
    // 0 sorts before every real stage (1 and up) under TRANSPORT_PROCESS_STAGE_COMPARATOR, so
    // these entries come first in a list.
    this.stage = 0;
    this.transporterId = 0;
  }

  /**
   * The name, as spinners and list adapters show the process.
   */
  @Override
  public String toString() {
    return name;
  }
}
