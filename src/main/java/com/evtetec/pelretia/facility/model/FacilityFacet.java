package com.evtetec.pelretia.facility.model;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

/**
 * A Facility Facet business entity
 */
public final class FacilityFacet implements Serializable {

    private static final long serialVersionUID = 4856168281679506123L;

    private final String category;
    private final String facetId;
    private final String urlFriendlyId;
    private final String value;
    private final String subCategory;
    private final String name;

    /**
     * Private constructor
     *
     * @param builder The builder from where the object is built
     */
    private FacilityFacet(Builder builder) {

        // Fields are copied once at build time, so later builder calls do not reach this instance.
        category = builder.category;
        facetId = builder.facetId;
        urlFriendlyId = builder.urlFriendlyId;
        value = builder.value;
        name = builder.name;
        subCategory = builder.subCategory;
    }

    /**
     * the list of {@link FacilityFacet}s from the given facet category
     * @param facets the list of {@link FacilityFacet}
     * @param category the category to filter to
     * @return the list of {@link FacilityFacet}s that equals the facet category
     */
    public static List<FacilityFacet> filterByCategory(final List<FacilityFacet> facets, final String category) {
        // Both checks throw NullPointerException up front, even when facets is empty.
        Preconditions.checkNotNull(category);
        Preconditions.checkNotNull(facets);
        // Collections2.filter returns a live view. Copying it into an ImmutableList snapshots the
        // result, so later changes to facets do not alter it and callers cannot modify it.
        return ImmutableList.copyOf(
                Collections2.filter(facets,
                        new Predicate<FacilityFacet>() {

                            @Override
                            public boolean apply(FacilityFacet facet) {
                                // Null facets are dropped here, which keeps ImmutableList.copyOf,
                                // which rejects null elements, from throwing. The match is exact
                                // and case-sensitive, and a facet with a null category never
                                // matches.
                                return facet != null && category.equals(facet.getCategory());
                            }
                        }));
    }

    /**
     * the list of {@link FacilityFacet}s from the given facet id (alt id)
     * @param facets the list of {@link FacilityFacet}
     * @param id the id to filter to
     * @return the list of {@link FacilityFacet}s that equals the facet id
     */
    public static List<FacilityFacet> filterById(final List<FacilityFacet> facets, final String id) {
        // Same up-front null checks as filterByCategory.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(facets);
        return ImmutableList.copyOf(
                Collections2.filter(facets,
                        new Predicate<FacilityFacet>() {

                            @Override
                            public boolean apply(FacilityFacet facet) {
                                // Compares against facetId. Null facets and facets with a null id
                                // are skipped, and the match is case-sensitive.
                                return facet != null && id.equals(facet.getFacetId());
                            }
                        }));
    }

    /**
     * Get the category name
     *
     * @return The category name
     */
    public String getCategory() {
        return category;
    }

    /**
     * Get the alternative id
     *
     * @return The alternative id
     */
    public String getFacetId() {
        return facetId;
    }

    /**
     * Get the url friendly id
     *
     * @return The url friendly id
     */
    public String getUrlFriendlyId() {
        return urlFriendlyId;
    }

    /**
     * Get the facet value
     *
     * @return The facet value
     */
    public String getValue() {
        return value;
    }

    /**
     * Get the facet sub category
     *
     * @return The facet sub category
     */
    public String getSubCategory() {
        return subCategory;
    }

    /**
     * Builder class for {@link FacilityFacet}
     */
    public static final class Builder {

        private String category;
        private String facetId;
        private String urlFriendlyId;
        private String value;
        private String subCategory;
        private String name;

        /**
         * @param category The category name
         * @return The builder to append more properties
         */
        public Builder category(String category) {
            this.category = category;
            return this;
        }

        /**
         * @param facetId The alternative id
         * @return The builder to append more properties
         */
        public Builder facetId(String facetId) {
            this.facetId = facetId;
            return this;
        }

        /**
         * @param urlFriendlyId The url friendly id
         * @return The builder to append more properties
         */
        public Builder urlFriendlyId(String urlFriendlyId) {
            this.urlFriendlyId = urlFriendlyId;
            return this;
        }

        /**
         * @param value The facet value
         * @return The builder to append more properties
         */
        public Builder value(String value) {
            this.value = value;
            return this;
        }

        /**
         * @param subCategory The sub category
         * @return The builder to append more properties
         */
        public Builder subCategory(String subCategory) {
            this.subCategory = subCategory;
            return this;
        }

        /**
         * Builds a new FacilityFacet object from given parameters
         *
         * @return The built {@link FacilityFacet} object
         */
        public FacilityFacet build() {
            // No field is validated, and unset fields stay null.
            return new FacilityFacet(this);
        }
    }
}
