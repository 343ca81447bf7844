package com.syrilia.w2mo.mobile.library.entities.domain;

import java.io.Serializable;

/**
 * An object of the warehouse as the server sends it, shown to the user by its name.
 */
public interface IDomainObject extends Serializable {

  /**
   * The text that lists show for the object.
   */
  String getName();
}
