package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

import java.io.Serializable;

/**
 * Product category of an entitlement; only its id is read.
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
