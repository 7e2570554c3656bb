/*
 * Builds a fast-pass itinerary entry from an ItemDTO and lookup maps of assets, profiles and
 * friends, on top of the facility item that the parent builder assembles. The Builder's
 * constructor works out every fast-pass value in advance. It takes the status and sub-type from
 * optional DTO fields and counts the guests who can still redeem. It also sets two flags by
 * mapping each fast-pass asset's content through the assets map to a location. build() copies
 * those builder fields into the item, so the status and subType setters take effect only when
 * called before build().
 */
package com.evtetec.pelretia.service.model.fastpass;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO.AssetDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO.FastPassAssetDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO.ItemDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.itinerary.ItineraryFacilityItem;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class FastPassItem extends ItineraryFacilityItem {

  private FastPassStatus status;
  private String subType;
  private boolean allDay;
  private boolean multipleExperiences;
  private boolean multipleLocations;
  /**
   * Counts guests, not redemptions: only those who are participants and have more than zero
   * redemptions left.
   */
  private int guestsWithRedemptionsRemaining;

  protected FastPassItem(Builder builder) {
    super(builder);
    this.status = builder.status;
    this.subType = builder.subType;
    this.allDay = builder.allDay;
    this.multipleExperiences = builder.multipleExperiences;
    this.multipleLocations = builder.multipleLocations;
    this.guestsWithRedemptionsRemaining = builder.guestsWithRedemptionsRemaining;
  }

  public FastPassStatus getStatus() {
    return status;
  }

  public String getSubType() {
    return subType;
  }

  public boolean isAllDay() {
    return allDay;
  }

  public boolean hasMultipleExperiences() {
    return multipleExperiences;
  }

  public boolean hasMultipleLocations() {
    return multipleLocations;
  }

  public int getGuestsWithRedemptionsRemaining() {
    return guestsWithRedemptionsRemaining;
  }

  public static class Builder extends ItineraryFacilityItem.Builder {

    private FastPassStatus status;
    private String subType;
    private int guestsWithRedemptionsRemaining;
    private boolean allDay;
    private boolean multipleExperiences;
    private boolean multipleLocations;

    public Builder(ItemDTO itemDTO, Map<String, AssetDTO> assetsMap, Map<String, ProfileDTO> profilesMap,
        Map<String, FriendDTO> friendsMap) {
      super(itemDTO, assetsMap, profilesMap, friendsMap);

      // status stays null when the DTO carries none; findStatus turns null, empty or unmatched
      // text into UNKNOWN instead.
      if (itemDTO.getFastPassStatus().isPresent()) {
        this.status = FastPassStatus.findStatus(itemDTO.getFastPassStatus().get());
      }

      if (itemDTO.getFastPassType().isPresent()) {
        this.subType = itemDTO.getFastPassType().get();
      }

      // Reads the guests inherited from the parent builder, so it must come after the super call;
      // e.g. three guests, one not a participant and one with zero redemptions left, give 1.
      guestsWithRedemptionsRemaining =
          FluentIterable.from(guests).filter(getGuestsWithRedemptionsRemaining()).toList().size();

      allDay = itemDTO.isAllDay();

      // Stays an empty list when the DTO has no assets, so both flags below keep false.
      List<String> facilities = Lists.newArrayList();

      if (itemDTO.getFastPassAssets().isPresent() && !itemDTO.getFastPassAssets().get().isEmpty()) {
        // Assets with null or empty content are dropped, and each remaining one is mapped to its
        // content string, which is later used as a key into assetsMap.
        facilities = FluentIterable.from(itemDTO.getFastPassAssets().get()).filter(getNotNullOrEmptyFacilities())
            .transform(getFacilitiesTransformation()).toList();
      }

      // True with at least two non-empty asset contents; duplicates count separately, so two
      // assets with the same content still give true.
      multipleExperiences = facilities.size() > 1;

      if (!facilities.isEmpty()) {
        // Each content is looked up in assetsMap, and entries whose asset has an absent or empty
        // location are skipped, so locations can be shorter than facilities.
        List<String> locations = FluentIterable.from(facilities).filter(getNotNullOrEmptyLocations(assetsMap))
            .transform(getLocationsTransformation(assetsMap)).toList();

        // With fewer than two locations, multipleLocations keeps its default false; otherwise it
        // is true when any location differs from the first, e.g. X, X, Y gives true and X, X gives
        // false.
        if (!locations.isEmpty() && locations.size() > 1) {
          String firstLocation = locations.get(0);
          multipleLocations = !FluentIterable.from(locations).allMatch(getPredicateSameLocation(firstLocation));
        }
      }

    }

    /**
     * Replaces the status taken from the DTO; build() reads the field once, so call this first.
     */
    public Builder status(FastPassStatus status) {
      this.status = status;
      return this;
    }

    public Builder subType(String subType) {
      this.subType = subType;
      return this;
    }

    @Override
    public FastPassItem build() {
      return new FastPassItem(this);
    }

    /**
     * Exact, case-sensitive comparison against the first location.
     */
    private static Predicate<String> getPredicateSameLocation(final String firstLocation) {
      return new Predicate<String>() {
        @Override
        public boolean apply(String input) {
          return input.equals(firstLocation);
        }
      };
    }

    private static Predicate<FastPassAssetDTO> getNotNullOrEmptyFacilities() {
      return new Predicate<FastPassAssetDTO>() {
        @Override
        public boolean apply(FastPassAssetDTO input) {
          return input.getContent() != null && !input.getContent().isEmpty();
        }
      };
    }

    private static Function<FastPassAssetDTO, String> getFacilitiesTransformation() {
      return new Function<FastPassAssetDTO, String>() {
        @Override
        public String apply(FastPassAssetDTO input) {
          return input.getContent();
        }
      };
    }

    private static Predicate<String> getNotNullOrEmptyLocations(final Map<String, AssetDTO> assetsMap) {
      return new Predicate<String>() {
        @Override
        public boolean apply(String input) {
          return assetsMap.get(input).getLocation().isPresent() && !assetsMap.get(input).getLocation().get().isEmpty();
        }
      };
    }

    private static Function<String, String> getLocationsTransformation(final Map<String, AssetDTO> assetsMap) {
      return new Function<String, String>() {
        @Override
        public String apply(String input) {
          return assetsMap.get(input).getLocation().get();
        }
      };
    }

    private static Predicate<Guest> getGuestsWithRedemptionsRemaining() {
      return new Predicate<Guest>() {
        @Override
        public boolean apply(Guest input) {
          return input.isParticipant() && input.getRedemptionsRemaining() > 0;
        }
      };
    }

  }

}
