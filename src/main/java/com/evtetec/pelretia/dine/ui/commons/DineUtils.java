package com.evtetec.pelretia.dine.ui.commons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.pelretia.dine.ui.select_party.model.PartyMemberListItem;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.StringUtility;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.dto.GuestDTO;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utils class to share functionality not related with the UI
 *
 */
public class DineUtils {
  /**
   * Sorts linked dining reservations by their reservation dates
   */
  public static final Ordering<DiningItem> ORDER_BY_RESERVATIONS_DATE  = new Ordering<DiningItem>() {
    @Override
    public int compare(DiningItem diningReservationItem1, DiningItem diningReservationItem2) {
      // Ascending by start date and time. Both items need a non-null start.
      return diningReservationItem1.getStartDateTime().compareTo(diningReservationItem2.getStartDateTime());
    }
  };

  /**
   * Returns the String with the selected number of guests in the reservation, ex: 2 Guests
   * @param partySize
   * @return
   */
  public static String getGuestString(Context context, int partySize) {
    // The format string takes the count, then the word: 1 gives "Guest", while 0 or 2 give
    // "Guests".
    return String.format(context.getString(R.string.dine_guests_size),
        partySize, partySize == 1 ? "Guest" : "Guests");
  }

  /**
   * Initialize a list of PartyMemberListItem to show the friends in the screen. The item related to the party owner
   * will be flagged as "isDisabled" to avoid be selected or deselected.
   *
   * @param guestList List of friends to convert
   * @param signedUserXid signature for current profile
   * @return List of PartyMemberListItem
   */
  public static List<PartyMemberListItem> initializeSelectedMembers(List<Friend> guestList, String signedUserXid) {
    List<PartyMemberListItem> friendsItemSelected = Lists.newArrayList();

    for (Friend guest : guestList) {
      // Guests without an xid are skipped. The owner is matched by xid, so a null signed xid marks
      // nobody as owner.
      if (!StringUtility.isEmpty(guest.getXid())) {
        boolean isThePartyOwner = guest.getXid().equals(signedUserXid);
        PartyMemberListItem partyMemberListItem = new PartyMemberListItem(guest, isThePartyOwner);
        friendsItemSelected.add(partyMemberListItem);
      }
    }
    return friendsItemSelected;
  }

  /**
   * Filters(strictly the unselected guest list) the party members (guest still to be selected)
   *
   * @param unselectedGuests initial 'available' guest list
   * @param selectedGuests list with selected items
   * @return filtered guests, those not already selected
   */
  public static List<Friend> filterUnselectedFriends(List<Friend> unselectedGuests,
      List<PartyMemberListItem> selectedGuests) {

    final Set<String> identifiers = Sets.newHashSet();

    for (PartyMemberListItem party : selectedGuests) {
      // The swid is preferred and the guid is used only when there is no swid, so each selected
      // member adds at most one identifier.
      if (!TextUtils.isEmpty(party.getFriend().getSwid())) {
        identifiers.add(party.getFriend().getSwid());
      } else if (!TextUtils.isEmpty(party.getFriend().getGuid())) {
        identifiers.add(party.getFriend().getGuid());
      }
    }

    // select those for which there is no selected party with same swid or guid - oddly enough the logic below is for
    // filter out the selected
    FluentIterable<Friend> unselected = FluentIterable.from(unselectedGuests).filter(new Predicate<Friend>() {
      @Override
      public boolean apply(Friend friend) {
        if (!TextUtils.isEmpty(friend.getSwid())) {
          return !identifiers.contains(friend.getSwid());
        } else if (!TextUtils.isEmpty(friend.getGuid())) {
          return !identifiers.contains(friend.getGuid());
        }
        // A friend with neither a swid nor a guid is left out of the result.
        return false;
      }
    });
    return Lists.newArrayList(unselected.toList());
  }
   /**
   * It returns true if we enter for first time to the ADX component
   *
   * @param context
   * @return
   */
  public static boolean isFirstEntryToDineSection(Context context) {
    // Reading and storing happen together, so only the first call after install or after an app
    // version change returns true; -1 marks "never saved". A second call always returns false.
    int savedAppVersionCode = SharedPreferenceUtility.getInt(context, "APPLICATION_VERSION_CODE", -1);
    int currentAppVersionCode = getAppVersionCode(context);
    SharedPreferenceUtility.putInt(context, "APPLICATION_VERSION_CODE", currentAppVersionCode);
    return (currentAppVersionCode != savedAppVersionCode);
  }

  /**
   * It gets the current App Version code
   *
   * @param context
   * @return
   */
  public static int getAppVersionCode(Context context) {
    int currentVersion = 0;
    try {
      // Stays 0 when the package lookup fails.
      currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException ignored) { }
    return currentVersion;
  }

  /**
   * It returns an array with the fake created friends
   *
   * @param fakeGuestsNeeded
   * @return
   */
  public static List<Friend> createFakeGuests(int fakeGuestsNeeded) {
    List<Friend> fakeGuestsList = Lists.newArrayList();
    Friend fakeGuest;
    // Numbering starts at 1, so three guests yield "Guest 1", "Guest 2" and "Guest 3". A zero or
    // negative count gives an empty list.
    for (int i = 1; i <= fakeGuestsNeeded; i++) {
      fakeGuest = new Friend();
      fakeGuest.setFirstName("Guest");
      fakeGuest.setLastName(String.valueOf(i));
      fakeGuestsList.add(fakeGuest);
    }
    return fakeGuestsList;
  }

  /**
   *
   * Convenience method to convert a Friend object to a Guest one, to be able to send the signed user's information to
   * service as part of the ReservationInfo object
   *
   * @param dineReservationItemPresenter
   * @return
   */
  public static Guest convertOwnerToGuest(DineReservationItemPresenter dineReservationItemPresenter) {
    Guest.Builder guestBuilderOwner = new Guest.Builder();
    Friend reservationOwner = dineReservationItemPresenter.getReservationOwner();

    guestBuilderOwner.firstName(reservationOwner.getFirstName());
    guestBuilderOwner.lastName(reservationOwner.getLastName());

    // calculateAge also returns 0 for a missing or unparseable date and for an owner under one
    // year old; all of these become 18 below.
    int profileAge = calculateAge(reservationOwner.getDateOfBirth());
    // Fall back to an adult age when no age could be calculated
    if(profileAge == 0) {
      profileAge = 18;
    }
    guestBuilderOwner.age(profileAge);
    guestBuilderOwner.swid(reservationOwner.getSwid());

    GuestDTO.EmailDTO.Builder emailBuilder = new GuestDTO.EmailDTO.Builder();
    emailBuilder.emailAddress(dineReservationItemPresenter.getOwnerEmail());

    // Exactly one email entry and one phone entry are always sent, taken from the presenter's
    // owner email and phone as they are.
    List<GuestDTO.EmailDTO> emails = Lists.newArrayList();
    emails.add(emailBuilder.build());
    guestBuilderOwner.guestEmails(emails);

    GuestDTO.PhoneDTO.Builder phoneBuilder = new GuestDTO.PhoneDTO.Builder();
    phoneBuilder.phoneNumber(dineReservationItemPresenter.getOwnerPhone());

    List<GuestDTO.PhoneDTO> phones = Lists.newArrayList();
    phones.add(phoneBuilder.build());
    guestBuilderOwner.guestPhones(phones);

    return guestBuilderOwner.build();
  }

  /**
   * Age in whole years. Returns 0 when the date is empty or cannot be parsed with the service date
   * format.
   */
  public static int calculateAge(String dateOfBirth) {
    int returnValue = 0;
    if (!TextUtils.isEmpty(dateOfBirth)) {
      Calendar nowCalendar = Calendar.getInstance();
      Calendar calDateOfBirth = Calendar.getInstance();

      try {
        SimpleDateFormat timeFormatter = TimeUtility.getDateFormatterFromService();
        calDateOfBirth.setTimeInMillis(timeFormatter.parse(dateOfBirth).getTime());
        returnValue = nowCalendar.get(Calendar.YEAR) - calDateOfBirth.get(Calendar.YEAR);

        // Subtracts one when this year's birthday has not yet been reached by month and day.
        // Example: a year gap of 24 with the birthday later in the year than today gives 23.
        if (nowCalendar.get(Calendar.MONTH) < calDateOfBirth.get(Calendar.MONTH)
            || (nowCalendar.get(Calendar.MONTH) == calDateOfBirth.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < calDateOfBirth.get(Calendar.DAY_OF_MONTH))) {
          returnValue -= 1;
        }
      } catch (ParseException exception) {
        returnValue = 0;
      }
    }
    return returnValue;
  }

  public static boolean isSelectedTimeAvailable(Date dateToCheck,
      List<DineAvailabilityPresenter.Offer> offers) {
    boolean result = false;
    if (!CollectionsUtils.isNullOrEmpty(offers) && dateToCheck != null) {
      // Only hour and minute are compared, so the date part is ignored: 18:30 matches an offer at
      // 18:30 on any day. A null date or no offers gives false.
      String format = "HH:mm";
      String searchedTime = TimeUtility.formatDate(dateToCheck, format);

      for (DineAvailabilityPresenter.Offer offer : offers) {
        String offerTime = TimeUtility.formatDate(offer.getTime(), format);
        if (offerTime.equals(searchedTime)) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Creates a list with the available offers sorted
   *
   * @param dineTimeMap
   *          the map containing all the available reservation offer times
   * @return the sorted list with the available offer times
   */
  public static List<DineTime> createSortedDineTimeList(Map<DineTime, String> dineTimeMap) {
    List<DineTime> sortedDineItems = new ArrayList<>();
    if ((!CollectionsUtils.isNullOrEmpty(dineTimeMap))) {
      sortedDineItems.addAll(dineTimeMap.keySet());
    }
    Collections.sort(sortedDineItems, new Comparator<DineTime>() {

      @Override
      public int compare(DineTime lhs, DineTime rhs) {
        // Null keys sort last; the rest are ordered by calendar time, earliest first. A null or
        // empty map gives an empty list.
        return lhs == null && rhs == null ? 0
            : lhs == null ? 1
                : rhs == null ? -1 :
                lhs.getCalendarTime().compareTo(rhs.getCalendarTime());
      }
    });
    return sortedDineItems;
  }

  /**
   * Transform a list of DineTime in a sorted list of TimeSliderItem
   *
   * @param dineTimeMap
   * @return
   */
  public static List<TimeSliderItem> createSortedTimeSliderItems(Map<DineTime, String> dineTimeMap) {
    List<DineTime> sortedDineItems = createSortedDineTimeList(dineTimeMap);

    // Lists.transform returns a lazy view that reapplies the function on each access; copying it
    // into a list creates each TimeSliderItem exactly once.
    return new ArrayList<>(Lists
        .transform(sortedDineItems, new Function<DineTime, TimeSliderItem>() {

          @Override
          public TimeSliderItem apply(DineTime input) {
            return new TimeSliderItem(input);
          }
        }));
  }

  /**
   * Returns the first not null element. Useful if you want to omit validation or simple init statements like
   * <pre>
   * String tmpStr = getDayPartName(dayPartId);
   * if (StringUtils.isEmpty(tmpStr)) {
   *    tmpStr = defaultString;
   * }
   * </pre>
   * replacing with:
   * <pre>
   * String tmpStr = either(getDayPartName(dayPartId), defaultString);
   * </pre>
   *
   * @param choices
   * @param <T>
   * @return precisely spoken the first not null value, returns null if all choices are null.
   */
  public static <T> T either(T... choices) {
    // Only null is skipped; an empty string counts as a value. With no arguments, or all of them
    // null, the result is null.
    return Iterables.find(Arrays.asList(choices),
            new Predicate<T>() {
              @Override
              public boolean apply(T choice) {
                return choice != null;
              }
            },
            null);
  }

  /**
   * Convert a phone number (if it is a 10-digit phone number) into (XXX) XXX-XXXX format
   * @param number phone number
   * @return phone  number (if it is a 10-digit phone number) into (XXX) XXX-XXXX format
   */
  public static String formatPhoneNumber(String number) {
    String finalPhone;
    // A null number throws here. Example: "1234567890" becomes "(123) 456-7890". Any other length
    // is returned unchanged.
    if (number.length() == 10){
      MessageFormat phoneMsgFmt = new MessageFormat("({0}) {1}-{2}");

      // The parts are passed as strings, so MessageFormat inserts them as they are, keeping
      // leading zeros and adding no digit grouping.
      String [] phoneNumArr = new String[]{number.substring(0,3), number.substring(3,6), number.substring(6)};
      finalPhone = phoneMsgFmt.format(phoneNumArr);

    }else{
      finalPhone = number;
    }
    return finalPhone;
  }

}
