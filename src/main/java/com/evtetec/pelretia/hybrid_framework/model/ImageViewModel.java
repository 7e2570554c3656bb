/*
 * Holds the index of the image shown first and entries of full and small URLs.
 */
package com.evtetec.pelretia.hybrid_framework.model;

/**
 * page image view.
 */

public class ImageViewModel {

    private int defaultShowIndex;
    private ImageViewList[] imageViewLists;

    public class ImageViewList {
        String url;
        String smallUrl;
    }

}
