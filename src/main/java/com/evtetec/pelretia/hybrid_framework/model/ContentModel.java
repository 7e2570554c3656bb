/*
 * Holds a single string content value, exposed only through its getter.
 */
package com.evtetec.pelretia.hybrid_framework.model;

public class ContentModel {

    private String content;

    public String getContent() {
        return content;
    }

}
