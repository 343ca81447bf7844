package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * Kinds of printed documents; the name is sent to the server to list the tenant's documents of
 * that kind.
 */
public enum DocumentType {
  /**
   * The constant name is what is sent to the server, so renaming a constant changes the request.
   */
  HANDLING_UNIT_LABELS_TYPE,
  PICK_OR_PACK_LIST_TYPE,
  DELIVERY_NOTE_TYPE
}
