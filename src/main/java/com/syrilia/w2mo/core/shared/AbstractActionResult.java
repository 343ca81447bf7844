package com.syrilia.w2mo.core.shared;

import com.syrilia.w2mo.util.message.ClientMessage;
import com.syrilia.w2mo.util.message.IClientMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The <code>AbstractActionResult</code> class holds the result of an action.
 * It contains such information as success, result messages and warnings.
 * 
 * Some actions might retrieve some data as a result of their processing. This data then can be retrieved by calling
 * the <code>getData()</code> method.
 * 
 * There are two types of messages - result messages and warnings.
 * 
 * <ul>
 *   <li><i>'ResultMessage'</i> describes the overall result of processed operation.</li>
 *   <li><i>'Warning'</i> provides some additional information about processed operation.</li>
 * </ul>
 * 
 * @param  <T> type of the data returned by the action
 *
 */
public class AbstractActionResult<T> implements Serializable {

    /**
     * Fixed at construction; the other fields may stay null depending on the constructor used.
     */
    private final boolean success;
    private T data;

    /**
     * Null unless a constructor sets it, so getResultMessages() can return null.
     */
    private List<IClientMessage> resultMessages;
    private Collection<IClientMessage> warnings;

    public AbstractActionResult(boolean success) {
        this.success = success;
    }

    public AbstractActionResult(boolean success, String description) {
        this.success = success;

        addResultMessage(description);
    }

    public AbstractActionResult(boolean success,
                                Collection<IClientMessage> resultMessages,
                                Collection<IClientMessage> warnings) {
        this.success = success;
        // The result messages are copied into a new list, so a null argument throws
        // NullPointerException, while warnings are kept by reference.
        this.resultMessages = new ArrayList<>(resultMessages);
        // Stored as given, not copied, so addWarningMessage adds to the caller's collection.
        this.warnings = warnings;
    }

    public AbstractActionResult(boolean success, T data, Collection<IClientMessage> resultMessages,
            Collection<IClientMessage> warnings) {
        this.data = data;
        this.success = success;
        this.resultMessages = new ArrayList<>(resultMessages);
        this.warnings = warnings;
    }

    public AbstractActionResult(boolean success, Collection<IClientMessage> warnings) {
        this.success = success;
        this.warnings = warnings;
    }

    public AbstractActionResult(boolean success, String description, T data) {
        this.data = data;
        this.success = success;
        // Only this constructor creates an empty warnings list up front; the others leave it null
        // or take the caller's list.
        warnings = new ArrayList<>();
        addResultMessage(description);
    }

    public AbstractActionResult(boolean success, Collection<IClientMessage> warnings, T data) {
        this.data = data;
        this.success = success;
        this.warnings = warnings;
    }

    /**
     * Copies success, warnings and data but not the result messages, so the copy's
     * getSingleDescription() returns "". The warnings collection is shared with the source.
     */
    public AbstractActionResult(AbstractActionResult<T> abstractActionResult) {
        this(abstractActionResult.success, abstractActionResult.warnings, abstractActionResult.data);
    }

    /**
     * Replaces any existing result messages with a new list holding just this one; it is called
     * only from constructors.
     */
    private void addResultMessage(String description) {
        resultMessages = new ArrayList<>();
        resultMessages.add(new ClientMessage(description));
    }

    /**
     * Returns whether this action was successful.
     * 
     * @return 'True' if this action was successful, 'false' otherwise 
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Useful for actions which return a single result message.
     * Generally, use #getResultMessages() for all other cases.
     * @return description of single result message if it exists, or an empty string otherwise
     */
    public String getSingleDescription() {
        // Returns "" when the list is null or empty; otherwise it returns the first message's
        // toString(), even if there are more messages.
        return resultMessages == null || resultMessages.isEmpty() ? "" : resultMessages.get(0).toString();
    }

    /**
     * Returns all messages, describing the overall result of this action.
     * 
     * @return <tt>Collection</tt> of <tt>IClientMessage</tt> objects
     */
    public Collection<IClientMessage> getResultMessages() {
        // May be null when the constructor took no result messages.
        return resultMessages;
    }

    /**
     * Returns all warnings related to this action.
     * 
     * @return <tt>Collection</tt> of <tt>IClientMessage</tt> objects
     */
    public Collection<IClientMessage> getWarnings() {
        // May be null until a warning has been added, when the constructor took no warnings.
        return warnings;
    }

    /**
     * Returns the data gathered after performing the action
     *
     * @return <tt>data</tt> of the action
     */
    public T getData() {
        return data;
    }

    /**
     * This method adds some warning message to action result.
     * 
     * @param message Message to add
     * @param parameters Parameters for message substitution
     */
    public void addWarningMessage(String message, Object... parameters) {
        // The list is created lazily because several constructors leave warnings null. If warnings
        // came from a caller's collection, adding to it fails when that collection is
        // unmodifiable.
        if (warnings == null) {
            warnings = new ArrayList<>();
        }
        warnings.add(ClientMessage.createMessage(message, parameters));
    }
}
