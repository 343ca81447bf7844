package com.syrilia.w2mo.util.message;

import java.util.Collection;
import java.util.List;

/**
 * This class contains detailed implementation of client message interface.<br>
 * 
 */
public final class DetailedClientMessage extends ClientMessage{
  /**
   * This field contains different error details titles. In each index of that
   * collection there is title of column in {@link #detailsValues} for which
   * created that error.
   */
  private final Collection<String> detailsTitles;
  /**
   * This field contains details for each error. Different details have same
   * size and order like titles have.
   */
  private final Collection<List<MessageDetailValue>> detailsValues;

  /**
   * @param message
   *          message that contains error
   * @param detailsTitles
   *          titles of detail columns
   * @param detailsValues
   *          values of detail columns, that are associated with message
   *          rows/entities, where error occurs
   */
  public DetailedClientMessage(final String message, final Collection<String> detailsTitles,
      final Collection<List<MessageDetailValue>> detailsValues){
    // No parameters are passed, so getParameters returns an empty array.
    super(message);
    this.detailsTitles = detailsTitles;
    this.detailsValues = detailsValues;
  }

  /**
   * @param message
   *          original message
   * @param prefixMessage
   *          message, that is added as prefix to original message
   */
  public DetailedClientMessage(final String prefixMessage, final DetailedClientMessage message){
    // The prefix is joined into the message text; the details collections are shared with the
    // given message, not copied.
    super(prefixMessage + message.getMessage());
    this.detailsTitles = message.detailsTitles;
    this.detailsValues = message.detailsValues;
  }

  /**
   * @return collection of detailed message values
   */
  public Collection<List<MessageDetailValue>> getDetailsValues(){
    return detailsValues;
  }
}
