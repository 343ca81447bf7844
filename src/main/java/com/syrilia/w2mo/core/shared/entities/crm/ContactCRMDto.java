package com.syrilia.w2mo.core.shared.entities.crm;

import java.io.Serializable;

/**
 * A contact person of the CRM, as the server's search finds it.
 */
public class ContactCRMDto implements Serializable {

    private int contactId;

    private String name;

    /**
     * Null unless deserialization set it; nothing here assigns it.
     */
    public String getName() {
        return name;
    }
}
