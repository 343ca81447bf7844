package com.syrilia.w2mo.util.message;

import java.io.Serializable;

/**
 * This interface needs to be implemented for any message that we want to show
 * user.
 * 
 */
@Message
public interface IClientMessage extends Serializable{
  /**
   * @return current message itself, but not yet localized
   */
  public String getMessage();

  /**
   * @return array of parameters, that is required to be added to client message
   */
  public Object[] getParameters();

  /**
   * @return current message suffix
   */
  public String getSuffix();

  /**
   * @return current message prefix
   */
  public String getPrefix();
}
