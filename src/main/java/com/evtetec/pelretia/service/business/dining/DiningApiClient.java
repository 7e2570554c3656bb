/*
 * Declares the dining operations: availability and offer lookups, order creation, submission and
 * booking, cancellation, conflict checks, reservation listing and details, and party updates. The
 * types connect the calls: createDineOrder returns the DiningOrder that the newer
 * submitDiningOrder and bookDiningOrder take as input, and the deprecated createDiningOrder
 * returns the DineOrder used by the deprecated bookDiningOrder. Cacheable and CacheEvict mark
 * which results are cached and which calls clear named cache regions. Every method reports
 * transport failure through IOException. The availability methods take a TimeType nested in
 * DiningApiClientImpl, so this interface depends on that implementation class.
 */
package com.evtetec.pelretia.service.business.dining;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.service.business.DestinationCode;
import com.evtetec.pelretia.service.business.GuestRole;
import com.evtetec.pelretia.service.business.ItineraryType;
import com.evtetec.pelretia.service.model.dining.DineOrder;
import com.evtetec.pelretia.service.model.dining.DiningAvailabilities;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.DiningPaymentReference;
import com.evtetec.pelretia.service.model.dining.DiningReservationDetails;
import com.evtetec.pelretia.service.model.dining.OrderConfirmation;
import com.evtetec.pelretia.service.model.dining.ResortReservation;
import com.evtetec.pelretia.service.model.itinerary.Guest;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public interface DiningApiClient {

    /**
     * Overload that takes no existing resort reservations; its other parameters are the same as
     * the next overload.
     */
    DiningAvailabilities fetchDiningAvailabilities(final String uriIdKey, final Date date,
                                                   final DiningApiClientImpl.TimeType timeType, final String partySize, final String giftCardBalance, final String offerCode,
                                                   final String resortId) throws IOException;

    /**
     * Also takes the guest's existing resort reservations.
     */
    DiningAvailabilities fetchDiningAvailabilities(final String uriIdKey, final Date date,
                                                   final DiningApiClientImpl.TimeType timeType, final String partySize, final String giftCardBalance, final String offerCode,
                                                   final String resortId, final List<ResortReservation> resortReservations) throws IOException;

    /**
     * Marked Cacheable; the five arguments identify the order to create for a park, party size,
     * phone number, time and destination.
     */
    @Cacheable
    DiningOrder createDineOrder(final String wdwParkId, final String partySize, final String phoneNumber,
                                final String time, final DestinationCode destination) throws IOException;

    /**
     * Deprecated twin that returns the DineOrder model consumed by the deprecated bookDiningOrder.
     */
    @Cacheable
    @Deprecated
    DineOrder createDiningOrder(final String wdwParkId, final String partySize, final String phoneNumber,
            final String time, final DestinationCode destination) throws IOException;

    /**
     * Flat-argument form: guest details come as separate strings and allergy and accessibility
     * choices as single strings. Returns the OrderConfirmation model, not DineOrderConfirmation.
     */
    OrderConfirmation submitDiningOrder(final DiningOrder order,
                                                  final DiningPaymentReference paymentReference, final String serviceType,
                                                  final String amount, final String currency, final String firstName, final String lastName, final String phoneNumber,
                                                  final String emailAddress, final String allergyOptions,
                                                  final String accessibilityOptions, final String clientId) throws IOException;

    /**
     * Takes the OAuth client from the caller and passes guests as Guest objects instead of
     * separate strings.
     */
    DineOrderConfirmation submitDiningOrder(final OAuthApiClient client, final DiningOrder order,
                                            final DiningPaymentReference paymentReference, final Guest primaryGuest, final List<Guest> partyGuests) throws IOException;
    
    /**
     * Declares CacheEvict with no regions, unlike the newer overload below, which lists its
     * regions.
     */
    @CacheEvict
    @Deprecated
    DineOrderConfirmation bookDiningOrder(DineOrder order, Guest guest) throws IOException;
    
    /**
     * Clears the four named regions, so cached plans, reservations and itinerary data are dropped
     * after a booking.
     */
    @CacheEvict(regions = {"DiningApiClient", "MyPlans", "ticketsAndPasses_reservations", "DineItinerary"})
    DineOrderConfirmation bookDiningOrder(DiningOrder order, Guest guest) throws IOException;

    /**
     * Takes only a party size and returns nothing, so callers learn of failure only through
     * IOException.
     */
    void thawTableServiceOffer(final String partySize) throws IOException;

    /**
     * Clears the same four regions as booking; the boolean reports whether the cancellation
     * succeeded.
     */
    @CacheEvict(regions = {"DiningApiClient", "MyPlans", "ticketsAndPasses_reservations", "DineItinerary"})
    boolean cancelDiningReservation(final String resortReservationId, final DestinationCode destination)
            throws IOException;

    /**
     * Deprecated overload without a destination code.
     */
    @Deprecated
    DineOfferConflicts getConflictReservations(final String avfsPOI, final String resortId,
                                               final String partySize, final String avaliableOfferLink) throws IOException;

    /**
     * Returns the conflict flag together with the conflicting reservation items.
     */
    DineOfferConflicts getConflictReservations(final String avfsPOI, final String resortId,
                                               final String partySize, final String avaliableOfferLink,
                                               final DestinationCode destinationCode) throws IOException;

    /**
     * This read is annotated CacheEvict on MyPlans and DineItinerary, so calling it clears those
     * regions.
     */
    @CacheEvict(regions = {"MyPlans", "DineItinerary"})
    List<DiningItem> fetchDiningReservationItems(String accountId, List<String> resortIds, Date fromTime, Date toTime,
                                                 List<ItineraryType> types, GuestRole guestRole, DestinationCode destination) throws IOException;
    
    /**
     * Marked Cacheable, with the reservation id and destination as its arguments.
     */
    @Cacheable
    DiningReservationDetails getDiningReservationDetails(String reservationId, final DestinationCode destination) throws IOException;

    /**
     * Clears MyPlans and DineItinerary; the boolean reports success.
     */
    @CacheEvict(regions = {"MyPlans", "DineItinerary"})
    boolean updatePartyGuests(String resortReservationId, List<Guest> guests, DestinationCode destination)
            throws IOException;

    /**
     * Same evicted regions as updatePartyGuests, but identifies the guests as a primary guest plus
     * the reservation's guest list.
     */
    @CacheEvict(regions = {"MyPlans", "DineItinerary"})
    boolean updateDiningOrder(Guest primaryGuest, List<Guest> guestsInReservation, String resortReservationId) throws IOException;
    
    /**
     * The radius is an int; the result is the restaurant-keyed DineAvailabilityOffer.
     */
    DineAvailabilityOffer getDineAvailabilityOffer(String facilityId, String partySize, String serviceType,
            Date serviceDate, int radius, DestinationCode destinationId) throws IOException;

}
