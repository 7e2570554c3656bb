package com.evtetec.pelretia.service.model.dining;

import java.io.Serializable;

/**
 * Dining availability search result; nothing reads its content.
 */
public class DiningAvailabilities implements Serializable {

    private static final long serialVersionUID = 1L;
}
