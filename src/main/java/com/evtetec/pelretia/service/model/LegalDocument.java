package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * One legal document of a profile; nothing reads its content.
 */
public class LegalDocument implements Serializable {

    private static final long serialVersionUID = 1L;
}
