/*
 * Serializable holder for call-to-action content grouped by feature. Most groups are
 * String-to-String maps, except the travel guide, held as a TravelGuideMap, and harmony, whose
 * values are untyped Objects. Nothing in this class assigns the fields, so any getter may return
 * null.
 */
package com.evtetec.pelretia.commons.config.model;

import java.io.Serializable;
import java.util.Map;

public class CTAContentsMap implements Serializable {

    private Map<String, String> buypasses;
    private Map<String, String> passupgrade;
    private Map<String, String> passactivate;
    private Map<String, String> aprenew;
    private Map<String, String> bookhotel;
    private Map<String, String> shoppingCart;
    private TravelGuideMap gongLve;
    private Map<String, Object> harmony;
    private Map<String, String> livevideo;

    public Map<String, String> getBuypasses() {
        return buypasses;
    }

    public Map<String, String> getPassupgrade() {
        return passupgrade;
    }

    public Map<String, String> getPassactivate() {
        return passactivate;
    }

    public Map<String, String> getAprenew() {
        return aprenew;
    }

    public Map<String, String> getBookhotel() {
        return bookhotel;
    }

    public Map<String, String> getShoppingCart() {
        return shoppingCart;
    }

    /**
     * Returns the field gongLve, so code that matches this class by field name sees gongLve, not
     * travelGuide.
     */
    public TravelGuideMap getTravelGuide(){
        return gongLve;
    }

    /**
     * Values are typed Object, so callers must check or cast each entry before use.
     */
    public Map<String, Object> getHarmony(){
        return harmony;
    }

    public Map<String, String> getLivevideo() {
        return livevideo;
    }
}
