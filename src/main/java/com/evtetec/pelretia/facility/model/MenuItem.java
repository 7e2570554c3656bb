/*
 * Holds one menu entry: an id, names, two boolean flags, optional descriptions, media and prices,
 * and lists of allergens, alternate allergens and beverages. It has only getters and no
 * constructor arguments, so nothing in this class changes a field from its initial value, and
 * readers see the data only through these accessors.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Serializable{

    private static final long serialVersionUID = 1L;

    private String id;
    private Names names;
    private boolean mickeyCheck;
    /**
     * The three Optional fields start as absent and the three lists start empty, so a new instance
     * holds no null in them until something overwrites them.
     */
    private Optional<Descriptions> descriptions = Optional.absent();
    private Optional<Media> media = Optional.absent();
    private Optional<Prices> prices = Optional.absent();
    private List<String> allergens = new ArrayList<>();
    private List<Beverage> beverages = new ArrayList<>();
    private boolean defaultSelection;
    private List<String> alternateAllergens = new ArrayList<>();

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    /**
     * @return the names
     */
    public Names getNames() {
        return names;
    }
    /**
     * @return the mickeyCheck
     */
    public boolean getMickeyCheck() {
        return mickeyCheck;
    }
    /**
     * @return the descriptions
     */
    public Optional<Descriptions> getDescriptions() {
        return descriptions;
    }
    /**
     * @return the media
     */
    public Optional<Media> getMedia() {
        return media;
    }
    /**
     * @return the prices
     */
    public Optional<Prices> getPrices() {
        return prices;
    }
    /**
     * @return the allergens
     */
    public List<String> getAllergens() {
        // Returns the list field itself, not a copy, so a caller that changes it changes this
        // item; the beverage and alternate allergen getters behave the same way.
        return allergens;
    }
    /**
     * @return the beverages
     */
    public List<Beverage> getBeverages() {
        return beverages;
    }
    /**
     * @return the defaultSelection
     */
    public boolean getDefaultSelection() {
        return defaultSelection;
    }
    
    public List<String> getAlternateAllergens() {
		return alternateAllergens;
	}
}
