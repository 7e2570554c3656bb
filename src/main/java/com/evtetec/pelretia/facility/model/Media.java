package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * Part of a dining menu; nothing reads its content.
 */
public class Media implements Serializable {

    private static final long serialVersionUID = 1L;
}
