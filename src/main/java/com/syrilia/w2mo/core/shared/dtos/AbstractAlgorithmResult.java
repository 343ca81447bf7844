/*
 * Collects warnings as MessageHolder objects and errors as plain strings for an algorithm run.
 * Results can be merged with add, and the getters return the live lists, so callers see later
 * additions and can change them.
 */
package com.syrilia.w2mo.core.shared.dtos;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAlgorithmResult  {

    private final List<MessageHolder> warnings = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * Returns this so calls can be chained, e.g. result.addWarning(a).addError(b).
     */
    public final AbstractAlgorithmResult addWarning(String message, Object... parameters) {
        return addWarning(new MessageHolder(message, parameters));
    }

    private AbstractAlgorithmResult addWarning(MessageHolder message) {
        warnings.add(message);
        return this;
    }

    public final void addWarnings(Iterable<MessageHolder> warnings) {
        for (MessageHolder message : warnings){
            addWarning(message);
        }
    }

    public final List<MessageHolder> getWarnings() {
        return warnings;
    }

    public final void addErrors(Iterable<String> errors) {
        for (String message : errors){
            addError(message);
        }
    }

    public final AbstractAlgorithmResult addError(String message) {
        errors.add(message);
        return this;
    }

    public final List<String> getErrors() {
        return errors;
    }

    /**
     * Appends the other result's entries after this one's, keeping their order and any duplicates,
     * and leaves the other result unchanged.
     */
    public final void add(AbstractAlgorithmResult result) {
        this.warnings.addAll(result.warnings);
        this.errors.addAll(result.errors);
    }
}
