/*
 * Wraps a character and its list of appearances as a finder entry. Name, description and images
 * come from the character. Position and the resort and venue names come from the first appearance,
 * and the theme park name and id come from the PropertyWrapper. Appearances and the property
 * wrapper may be null; most getters then fall back to empty strings, while coordinates fall back
 * to Double.MIN_VALUE. The two ancestor facility getters always return null.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.util.PropertyWrapper;
import com.google.common.base.Preconditions;

import java.util.List;

public class CharacterFinderItem implements FinderItem {

  private static final long serialVersionUID = -8229129192351825149L;

  private com.evtetec.pelretia.facility.model.Character character;
  private List<Appearance> appearances;
  private PropertyWrapper propertyWrapper;

  private FacilityType characterFacilityType;

  private boolean isLoading;

  public CharacterFinderItem(final com.evtetec.pelretia.facility.model.Character character,
                             final PropertyWrapper propertyWrapper,
                             final List<Appearance> appearances,
                             final FacilityType characterFacilityType) {
    // Only the character is required: checkNotNull throws NullPointerException for a null
    // character, while the getters tolerate null appearances or a null wrapper.
    this.character = Preconditions.checkNotNull(character);
    this.appearances = appearances;
    this.propertyWrapper = propertyWrapper;
    this.characterFacilityType = characterFacilityType;
  }

  @Override
  public String getId() {
    return character.getCharacterId();
  }

  @Override
  public Facility.FacilityDataType getType() {
    // Comes from the type passed in rather than from the character, so a type with no database
    // type, such as DLRFacilityType.CHARACTERS, makes this return null.
    return this.characterFacilityType.getDatabaseType();
  }

  @Override
  public String getDescription() {
    return character.getDescription();
  }

  @Override
  public String getName() {
    return character.getName();
  }

  @Override
  public FacilityType getFacilityType() {
    return characterFacilityType;
  }

  @Override
  public String getSmallImageUrl() {
    return character.getThumbnailUrl();
  }

  @Override
  public String getLargeImageUrl() {
    return character.getBannerUrl();
  }

  @Override
  public double getLatitude() {

    // With appearances null or empty, this is Double.MIN_VALUE, the smallest positive double,
    // rather than a real coordinate; callers must check for that value.
    return appearances != null && appearances.size() > 0 ? appearances.get(0).getLatitude() : Double.MIN_VALUE;
  }

  @Override
  public double getLongitude() {
    return appearances != null && appearances.size() > 0 ? appearances.get(0).getLongitude() : Double.MIN_VALUE;
  }

  @Override
  public String getAncestorThemePark() {
    return propertyWrapper == null ? "" : propertyWrapper.getName();
  }

  // The location of the first appearance stands in for the resort
  @Override
  public String getAncestorResort() {
    return appearances != null && appearances.size() > 0 ? appearances.get(0).getLocationName() : "";
  }

  @Override
  public String getAncestorEntertainmentVenue() {
    // The entertainment venue and the resort report the same first-appearance location name.
    return getAncestorResort();
  }

  @Override
  public String getAncestorThemeParkId() {
    return propertyWrapper == null ? "" : propertyWrapper.getFacilityId();
  }

  @Override
  public String getAncestorEntertainmentVenueId() {
    return "";
  }

  @Override
  public String getAncestorWaterParkId() {
    return "";
  }

  @Override
  public String getAncestorWaterPark() {
    return "";
  }

  @Override
  public String getAncestorResortId() {
    return "";
  }

  @Override
  public String getAncestorFacilityName() {
    return null;
  }

  @Override
  public String getAncestorFacilityId() {
    return null;
  }

  @Override
  public String getAncestorLand() {
    return "";
  }

  @Override
  public String getAncestorResortArea() {
    return "";
  }

  @Override
  public boolean hasFastPass() {
    return false;
  }

  /**
   * Needs a non-null propertyWrapper; unlike the ancestor getters, it has no empty fallback.
   */
  public Property getProperty() {
    return this.propertyWrapper.getProperty();
  }

  public List<Appearance> getAppearances() {
    return appearances;
  }

  // Only the FIRST appearance is used here
  public String getCharacterSpot() {
    // Returns the same value as getAncestorResort.
    return appearances != null && !appearances.isEmpty() ? appearances.get(0).getLocationName()
      : "";
  }

  @Override
  public boolean isLoading() {
    return isLoading;
  }

  @Override
  public void setLoading(boolean loading) {
    isLoading = loading;
  }

  @Override
  public String getAlternativeId() {
    return getId();
  }
}
