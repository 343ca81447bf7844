package com.syrilia.w2mo.util.message;

/**
 * This class contains base and default client message implementation.<br>
 * Instances of that class carry messages that we want to show user.
 * 
 */
public class ClientMessage implements IClientMessage{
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

  /**
   * Parameters are stored by reference, so callers changing the array later change this message.
   */
  private ClientMessage(final String message, final Object[] parameters, final String suffix,
      final String prefix){
    this.message = message;
    this.parameters = parameters;
    this.suffix = suffix;
    this.prefix = prefix;
  }

  public ClientMessage(final String message, final Object... parameters){
    // Empty strings, not null, stand for no suffix and no prefix.
    this(message, parameters, "", "");
  }

  @Override
  public String getMessage(){
    return message;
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
  public static ClientMessage createMessage(final String message, final Object... parameters){
    // The empty string is the suffix argument of the three-argument overload, not the message.
    return createMessage("", message, parameters);
  }

  /**
   * This method creates message with prefix and with same parameters as message
   * argument has.
   * 
   * @param prefixMessage
   *          prefix message
   * @param message
   *          original message
   * @return newly created prefixed message
   * @see #createMessage(String, String, Object...)
   */
  public static ClientMessage createPrefixMessage(final String prefixMessage, final ClientMessage message){
    // The prefix is joined into the message text; the prefix field stays empty and the original
    // suffix is dropped.
    return createMessage(prefixMessage + message.message, message.parameters);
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
  public static ClientMessage createMessage(final String suffix, final String message, final Object... parameters){
    // Note the argument order: suffix comes first, message second; prefix is always empty here.
    return new ClientMessage(message, parameters, suffix, "");
  }

  @Override
  public Object[] getParameters(){
    return parameters;
  }

  @Override
  public String getSuffix(){
    return suffix;
  }

  @Override
  public String getPrefix(){
    return prefix;
  }
}
