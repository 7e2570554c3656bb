/*
 * Maps the entertainment facet ids for today's events onto the broader ParkHoursFacetsTypes
 * groups, so several facets can fall into one group.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facilityui.model.ParkHoursFacets;

public enum ParkHoursTodayEventFacets implements ParkHoursFacets {

    /**
     * FIREWORKS and NIGHTTIME both map to FIREWORKS_NIGHTTIME_SPECTACULAR, and LIVE_ENTERTAINMENT
     * and STAGE_SHOWS both map to SHOWS_STAGE_SHOWS, so grouping by type gives two facets for each
     * of those and one for PARADES.
     */
    FIREWORKS(ParkHoursFacetsTypes.FIREWORKS_NIGHTTIME_SPECTACULAR, "shdr-entFacet-entertainment-type-fireworks-global_95692"),
    NIGHTTIME(ParkHoursFacetsTypes.FIREWORKS_NIGHTTIME_SPECTACULAR, "shdr-entFacet-entertainment-type-nighttime-global_95688"),
    PARADES(ParkHoursFacetsTypes.PARADES, "shdr-entFacet-entertainment-type-parades-global_95690"),
    LIVE_ENTERTAINMENT(ParkHoursFacetsTypes.SHOWS_STAGE_SHOWS, "shdr-entFacet-entertainment-type-live-global_95696"),
    STAGE_SHOWS(ParkHoursFacetsTypes.SHOWS_STAGE_SHOWS, "shdr-entFacet-entertainment-type-stage-shows-global_95698");


    private ParkHoursFacetsTypes type;
    private String facetId;


    private ParkHoursTodayEventFacets(ParkHoursFacetsTypes type, String facetId) {
        this.type = type;
        this.facetId = facetId;
    }

    @Override
    public ParkHoursFacetsTypes getType() {
        return this.type;
    }

    @Override
    public String getFacetId() {
        return this.facetId;
    }
}
