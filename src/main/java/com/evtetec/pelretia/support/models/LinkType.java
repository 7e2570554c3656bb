/*
 * Three kinds of link a caller can tag: link, mention or self.
 */
package com.evtetec.pelretia.support.models;

public enum LinkType {
    LINK_TYPE, MENTION_TYPE, SELF
}
