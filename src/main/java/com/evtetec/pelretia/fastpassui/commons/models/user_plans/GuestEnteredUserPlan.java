/*
 * A user plan row for an entry the guest typed in, with an extra free-text description. create
 * copies the name, location and description from the item and formats its start time with the
 * short time formatter from Time.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassGuestEnteredItem;

public final class  GuestEnteredUserPlan extends UserPlan {

    private final String description;

    private GuestEnteredUserPlan(String name, String location, String time, String description) {
        super(name, location, time);
        this.description = description;
    }

    /**
     * Builds a row with no location and an empty description.
     */
    public GuestEnteredUserPlan(String name, String time) {
        super(name, null, time);
        this.description = "";
    }

    public static GuestEnteredUserPlan create(FastPassGuestEnteredItem input, Time time) {
        return new GuestEnteredUserPlan(input.getName(), input.getLocation(), time.getShortTimeFormatter().format(input.getStartDateTime()),
                input.getDescription());
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getViewType() {
        // A fixed view type id that adapters use to pick this row's layout.
        return 10015;
    }
}
