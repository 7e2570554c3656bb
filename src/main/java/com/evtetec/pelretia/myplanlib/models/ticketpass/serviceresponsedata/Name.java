/*
 * Holds a text and an html form of a name; getText returns the text, or an empty string when
 * absent, and html has no getter.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Optional;

import java.io.Serializable;

public class Name implements Serializable {

    private static final long serialVersionUID = 1L;

    private Optional<String> text = Optional.absent();
    private Optional<String> html = Optional.absent();

    public String getText() {
        return text.or("");
    }
}
