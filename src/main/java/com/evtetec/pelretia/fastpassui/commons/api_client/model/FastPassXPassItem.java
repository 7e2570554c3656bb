package com.evtetec.pelretia.fastpassui.commons.api_client.model;

import java.util.Date;
import java.util.List;

/**
 * Represents a XPass Reservation in the List Itinerary endpoint.
 *
 */
public interface FastPassXPassItem extends FastPassItineraryItem{

    /**
     * get the experiences
     *
     * @return experiences
     */
    List<IExperience> getExperiences();

    /**
     * Get the list of parks that the non-fp experiences participate on
     *
     * @return List<String> of park codes
     */
    List<String> getParksForNonFPExperiences();

    /**
     * Tells if this entitlement allows view area.
     *
     * @return boolean to tell if this entitlement has access to viewing areas
     */
    boolean hasViewArea();

    /**
     * Marks the entitlement as a case DAS.
     *
     * @return is DAS
     */
    boolean isDAS();

    /**
     * get the ID
     *
     * @return id
     */
    String getId();

    /**
     * get fast pass type
     *
     * @return FastPass type
     */
    FastPassType getFastPassType();

    /**
     * Get the end date time
     *
     * @return end date time
     */
    @Override
    Date getEndDateTime();

    /**
     * Kind of entitlement behind this item. Each constant carries a string equal to its own name,
     * so renaming a constant must keep the two in step.
     */
    enum FastPassType {

        STANDARD("STANDARD"),
        NON_STANDARD("NON_STANDARD"),
        DAS("DAS"),
        /**
         * UNKNOWN is a constant in its own right; callers that switch on this type need a branch
         * for it.
         */
        UNKNOWN("UNKNOWN");

        private String type;

        private FastPassType(String type){
            this.type = type;
        }
    }

    /**
     * One experience of the pass, giving where it is viewed and which land and park it belongs to.
     */
    interface IExperience {

        /**
         * get viewing location
         *
         * @return viewing location
         */
        String getViewingLocation();

        /**
         * get the land
         *
         * @return land
         */
        String getLand();

        /**
         * get the park
         *
         * @return the park
         */
        String getPark();
    }
}
