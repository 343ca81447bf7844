/*
 * Serializable holder of an activity type's id, name and descriptions. The constructor sets all
 * three and there are no setters, so values stay fixed after construction.
 */
package com.syrilia.w2mo.core.shared.entities.crm;

import java.io.Serializable;

public class ActivityTypeDto implements Serializable{

    private int activityTypeId;

    private String name;

    private String descriptions;

    /**
     * Arguments are stored as given, with no null checks on name or descriptions.
     */
    public ActivityTypeDto(final int activityTypeId, final String name, final String descriptions){
        this.activityTypeId = activityTypeId;
        this.name = name;
        this.descriptions = descriptions;
    }

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public String getName() {
        return name;
    }

    public String getDescriptions() {
        return descriptions;
    }
}
