package com.evtetec.pelretia.ticket_sales_ui.product.manager;

/**
 * Height bounds come back as strings in meters, such as "1.4", not as parsed numbers; age bounds
 * are whole years. In the documented examples, adult age starts one year above the child upper
 * bound (9, then 10). The child upper height equals the adult lower height (1.4).
 */
public interface TicketSalesConfigManager {
    /**
     * The lower bound for children age in years.   For Example: 3
     *
     * @return the lower bound of child age
     */
    int getLowerBoundForChildAge();

    /**
     * The upper bound for children age in years.   For Example: 9
     *
     * @return the upper bound of child age
     */
    int getUpperBoundForChildAge();

    /**
     * The lower bound for children height or length in meters.   For Example: 1.0
     *
     * @return the lower bound of child height in meters
     */
    String getLowerBoundForChildHeightMeters();

    /**
     * The upper bound for children height or length in meters.   For Example: 1.4
     *
     * @return the upper bound of child height in meters
     */
    String getUpperBoundForChildHeightMeters();

    /**
     * The lower bound for adult age in years.   For Example: 10
     *
     * @return The lower bound for adult age in years
     */
    int getLowerBoundForAdultAge();

    /**
     * The lower bound for adult height or length in meters.   For Example: 1.4
     *
     * @return the lower bound of adult height in meters
     */
    String getLowerBoundForAdultHeightMeters();

    /**
     * The lower bound for senior age in years.   For Example: 65
     *
     * @return The lower bound for senior age in years
     */
    public int getLowerBoundForSeniorAge();

    /**
     * The default number of adult tickets.
     *
     * @return the default value for adult tickets
     */
    int getDefaultNumberOfAdultTickets();

    /**
     * The default number of child tickets.
     *
     * @return the default number of child tickets
     */
    int getDefaultNumberOfChildTickets();

    /**
     * The default number of senior tickets.
     *
     * @return the default number of senior tickets
     */
    int getDefaultNumberOfSeniorTickets();

    /**
     * The default number of days.
     *
     * @return the default number of days for days ticket
     */
    int getDefaultNumberOfDays();
}
