package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * One entry of the about tier tickets screen: an optional title and an HTML body.
 */
public final class AboutElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final String content;

    public AboutElement(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public Optional<String> getTitle() {
        return Optional.fromNullable(title);
    }

    public String getContent() {
        return content;
    }
}
