package com.syrilia.w2mo.util.message;

import java.io.Serializable;

/**
 * This class contains label of detail.
 * 
 */
public class MessageDetailValue implements Serializable{
  /**
   * This field contains detail value itself.
   */
  private final String value;

  public MessageDetailValue(final String value){
    this.value = value;
  }

  /**
   * This method creates client message detail values.
   * 
   * @param detail
   *          detail that we want to show
   * @return detail that is ready to show
   */
  public static MessageDetailValue createDetailValue(final Object detail){
    // A null detail becomes the text "null", never a null value.
    return new MessageDetailValue(String.valueOf(detail));
  }

  /**
   * @return detail value itself
   */
  public String getValue(){
    return value;
  }
}
