/*
 * Chooses the location label for a finder item from its ancestor names: land, theme park, water
 * park, resort, resort area and entertainment venue. The label depends on how many theme parks the
 * app has and on whether a character spot is wanted. Each private helper passes its candidates to
 * FinderAdapterUtils.either in a fixed order, with an empty string as the last argument. The
 * constructor keeps only the theme parks from the injected properties and fails when there are
 * none.
 */
package com.evtetec.pelretia.facilityui.business;

import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

public class FacilityLocationRule {

  /**
   * Holds only the theme parks. Its size chooses between single-park and multi-park formatting.
   */
  private List<Property> themeParks;

  @Inject
  public FacilityLocationRule(List<Property> themeParks) {
    this.themeParks = PropertyUtil.getThemeParks(themeParks);
    // Throwing here means the size checks below never see an empty list.
    if (this.themeParks.isEmpty()) {
      throw new IllegalStateException("App has no theme parks");
    }
  }

  public String getLocationString(final FinderItem finderItem, boolean withCharacterSpot) {
    final String location;

    // Guest-services items always get an empty location and never a character spot.
    if (FacilityType.FacilityTypes.GUEST_SERVICES == finderItem.getFacilityType().getType()) {
      location = "";
    } else {
      // When withCharacterSpot is true, the multiple-facilities order is used whatever the park
      // count. Otherwise multi-park formatting is used with the land allowed on a second line.
      if (withCharacterSpot) {
        location = getLocationForMultipleFacilities(finderItem);
      } else if (themeParks.size() > 1) {
        location = getLocationForMultiParks(finderItem, true);
      } else {
        location = getLocationForSinglePark(finderItem);
      }

      // The character spot is appended for any character item with a non-empty spot, even when
      // withCharacterSpot is false. For example, "Main Land" with spot "Stage" gives "Main Land,
      // Stage".
      if (finderItem instanceof CharacterFinderItem) {
        final CharacterFinderItem character = (CharacterFinderItem) finderItem;
        if (!Strings.isNullOrEmpty(character.getCharacterSpot())) {
          return location + ", " + character.getCharacterSpot();
        }
      }
    }

    return location;
  }

  public String getLocationString(final FinderItem finderItem) {
    // This overload skips the guest-services check and the character spot. In multi-park apps it
    // never adds the land line.
    return (themeParks.size() == 1) ? getLocationForSinglePark(finderItem) : getLocationForMultiParks(finderItem, false);
  }

  private static String getLocationForMultipleFacilities(FinderItem finderItem) {
    return FinderAdapterUtils.either(
        finderItem.getAncestorLand(),
        finderItem.getAncestorThemePark(),
        finderItem.getAncestorWaterPark(),
        finderItem.getAncestorResort(),
        finderItem.getAncestorEntertainmentVenue(),
        "");
  }

  private static String getLocationForMultiParks(FinderItem finderItem, boolean landOptional) {
    String locationString = finderItem.getAncestorThemePark();

    // When landOptional is true and both names are non-empty, the first candidate becomes park and
    // land on two lines, "Park\nLand". Otherwise it is the park name alone, which may be empty.
    if (landOptional
        && !Strings.isNullOrEmpty(finderItem.getAncestorThemePark())
        && !Strings.isNullOrEmpty(finderItem.getAncestorLand())) {
      locationString = finderItem.getAncestorThemePark() + '\n' + finderItem.getAncestorLand();
    }

    return FinderAdapterUtils.either(locationString,
        finderItem.getAncestorResort(),
        finderItem.getAncestorEntertainmentVenue(),
        finderItem.getAncestorWaterPark(),
        finderItem.getAncestorResortArea(),
        "");
  }

  private static String getLocationForSinglePark(FinderItem finderItem) {
    // In a single-park app the land comes first, because the park name alone tells the user
    // nothing new.
    return FinderAdapterUtils.either(
        finderItem.getAncestorLand(),
        finderItem.getAncestorEntertainmentVenue(),
        finderItem.getAncestorResort(),
        finderItem.getAncestorThemePark(), "");
  }

}
