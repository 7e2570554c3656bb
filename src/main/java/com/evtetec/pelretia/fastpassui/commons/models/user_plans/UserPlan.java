/*
 * Abstract, serializable base for schedule entries shown in a list, holding immutable title,
 * location and time strings that subclasses set through the protected constructor. A static
 * factory returns a Guava function that maps an impacted schedule item to the matching subclass by
 * item type, formatting the item's date-time with the short time formatter.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;
import com.google.common.base.Function;

import java.io.Serializable;

public abstract class UserPlan implements RecyclerViewType, Serializable {

    private final String title;
    private final String location;
    private final String time;

    protected UserPlan(String title, String location, String time) {
        this.title = title;
        this.location = location;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    /**
     * The returned function captures the given Time, so every item it converts uses that
     * formatter; only the item's name and one formatted time are passed on to each subclass.
     */
    public static Function<? super ImpactedScheduleItem, UserPlan> transformOfferTimeToFastPassOfferTimeFunction(
        final Time time) {

        return new Function<ImpactedScheduleItem, UserPlan>() {

            @Override public UserPlan apply(ImpactedScheduleItem impactedScheduleItem) {
                switch (impactedScheduleItem.getType()) {
                case DINNING_RESERVATION:
                    return new DiningReservationUserPlan(impactedScheduleItem.getName(),
                        time.getShortTimeFormatter().format(impactedScheduleItem.getDateTime()));
                case NON_BOOKABLE_SCHEDULED_ITEM:
                    return new NonBookableUserPlan(impactedScheduleItem.getName(),
                        time.getShortTimeFormatter().format(impactedScheduleItem.getDateTime()));
                case GUEST_ENTERED_SCHEDULE_ITEM:
                    return new GuestEnteredUserPlan(impactedScheduleItem.getName(),
                        time.getShortTimeFormatter().format(impactedScheduleItem.getDateTime()));
                // Any other item type makes apply throw a RuntimeException, so the function must
                // be applied only to items of the three handled types.
                default:
                    throw new RuntimeException(
                        "Only Dinning, Non Bookeable, and Guest enterer plans supported at the moment");
                }
            }
        };
    }
}
