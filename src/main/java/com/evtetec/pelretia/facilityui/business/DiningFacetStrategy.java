/*
 * Builds the one-line summary for a dining facility from its facets. The price-range facets come
 * first, each in bold and joined by " - ", and the cuisine facet values follow, joined by ", ".
 * The injected category config gives the category value used to pick each group out of the full
 * facet list. For price ids A and B and cuisine C the result reads "A - B, C", with only A and B
 * bold.
 */
package com.evtetec.pelretia.facilityui.business;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.FacetCategory;

import java.util.List;

import javax.inject.Inject;

/**
 * Strategy for generating a facet string for Dining Facilities.
 */
public class DiningFacetStrategy {

  /**
   * Maps a facet category type to the category value that FacilityFacet.filterByCategory matches
   * facets against.
   */
  private final FacetCategoryConfig facetCategoryConfig;

  @Inject
  public DiningFacetStrategy(FacetCategoryConfig facetCategoryConfig) {
    this.facetCategoryConfig = facetCategoryConfig;
  }

  /**
   * Builds emphasized price range and cuisines string.
   *
   * @param facilityFacets all facets of the dining facility.
   */
  public CharSequence getFacetString(List<FacilityFacet> facilityFacets) {
    // Null or empty input gives an empty string instead of an empty builder.
    if (facilityFacets == null || facilityFacets.isEmpty()) {
      return "";
    }
    SpannableStringBuilder rangeAndCuisine = new SpannableStringBuilder();
    List<FacilityFacet> priceRanges =
        FacilityFacet.filterByCategory(facilityFacets,
            facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.PRICE_RANGE));
    for (FacilityFacet priceRange : priceRanges) {
      // A separator is added only after something has been written, so the first entry has no
      // leading " - ".
      if (rangeAndCuisine.length() > 0) {
        rangeAndCuisine.append(" - ");
      }
      // The start index is taken before appending, so the bold span covers exactly the appended id
      // and none of the separator.
      int startIdx = rangeAndCuisine.length();
      String range = priceRange.getUrlFriendlyId();
      rangeAndCuisine.append(range);
      // The bold text is the facet's URL-friendly id, not its value.
      rangeAndCuisine.setSpan(new StyleSpan(Typeface.BOLD), startIdx, startIdx + range.length(), 0);
    }
    List<FacilityFacet> cuisines =
        FacilityFacet.filterByCategory(facilityFacets,
            facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.CUISINE));
    for (FacilityFacet cuisine : cuisines) {
      // Once any price range is written, the first cuisine also gets ", " in front; with no price
      // ranges the cuisines start the string directly.
      if (rangeAndCuisine.length() > 0) {
        rangeAndCuisine.append(", ");
      }
      rangeAndCuisine.append(cuisine.getValue());
    }

    return rangeAndCuisine;
  }

}
