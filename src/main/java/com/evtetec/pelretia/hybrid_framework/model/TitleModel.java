package com.evtetec.pelretia.hybrid_framework.model;

/**
 * Holds a web view title.
 */
public class TitleModel {

    /**
     * Package-private with no setter, so only this package or reflection can assign the title.
     */
    String title;

    public String getTitle() {
        return title;
    }
}
