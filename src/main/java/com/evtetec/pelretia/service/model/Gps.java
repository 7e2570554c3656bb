package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * A position in an asset's coordinates; nothing reads its content.
 */
public class Gps implements Serializable {

    private static final long serialVersionUID = 1L;
}
