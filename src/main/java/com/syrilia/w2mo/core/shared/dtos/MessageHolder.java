/*
 * Value object for a message key and its parameters, compared by message text and by the contents
 * of the parameter array.
 */
package com.syrilia.w2mo.core.shared.dtos;

import com.syrilia.w2mo.util.HashCodes;

import java.util.Arrays;

public final class MessageHolder {
    private final String message;
    private final Object[] parameters;

    public MessageHolder(String message, Object... parameters) {
        this.message = message;
        // The array is kept by reference, so changing it after construction changes the results of
        // equals and hashCode.
        this.parameters = parameters;
    }

    public String getMessage() {
        return message;
    }

    public Object[] getParameters() {
        return parameters;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                MessageHolder that = (MessageHolder) o;
                if (!message.equals(that.message) || (parameters == null ? that.parameters != null : !Arrays.equals(parameters, that.parameters))){
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null parameters array hashes as 0 and an empty one as 1, which matches equals, since
        // equals treats null and empty as different.
        return HashCodes.getHashCodeByInt(message.hashCode(), Arrays.hashCode(parameters));
    }
}
