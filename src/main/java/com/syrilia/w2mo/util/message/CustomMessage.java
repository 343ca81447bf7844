package com.syrilia.w2mo.util.message;

/**
 * This class is a message class, that is used as custom messages anywhere.
 * 
 * 
 */
public final class CustomMessage{
  /**
   * This field contains empty message object.
   */
  private static final CustomMessage EMPTY_MESSAGE = createMessage("");

  /**
   * This field contains message itself.
   */
  private final String message;
  /**
   * This field contains array of parameters to be used with message to create
   * localized error in clients.
   */
  private final Object[] parameters;
  /**
   * This field is additional message that just added to existing message.
   */
  private final String suffix;
  /**
   * This field is additional message that just added to the beginning of
   * existing message.
   */
  private final String prefix;

  private CustomMessage(final String message, final Object[] parameters, final String suffix,
      final String prefix){
    this.message = message;
    this.parameters = parameters;
    this.suffix = suffix;
    this.prefix = prefix;
  }

  /**
   * This method creates client detailed message with any message and parameter
   * list.
   * 
   * @param message
   *          detailed message itself
   * @param parameters
   *          message parameters
   * @return newly created detailed message but not localized
   */
  public static CustomMessage createMessage(final String message, final Object... parameters){
    // The empty string is the suffix argument of the three-argument overload, not the message.
    return createMessage("", message, parameters);
  }

  /**
   * This method creates client message with any message, parameter list and
   * suffix.
   * 
   * @param suffix
   *          suffix to be added to message and associated parameters to be added
   * @param message
   *          detailed message itself
   * @param parameters
   *          message parameters
   * @return newly created detailed message but not localized
   */
  public static CustomMessage createMessage(final String suffix, final String message, final Object... parameters){
    // Note the argument order: suffix comes first, message second; prefix is always empty here.
    return new CustomMessage(message, parameters, suffix, "");
  }

  /**
   * @return empty message instance
   */
  public static CustomMessage emptyMessage(){
    // The same shared instance is returned on every call; its parameter array is empty and shared.
    return EMPTY_MESSAGE;
  }

  public String getMessage(){
    return message;
  }

  public Object[] getParameters(){
    return parameters;
  }

  public String getSuffix(){
    return suffix;
  }

  public String getPrefix(){
    return prefix;
  }
}
