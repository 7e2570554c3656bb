package com.evtetec.pelretia.service.model.dining;

import java.io.Serializable;

/**
 * A dining order of the older booking flow; nothing reads its content.
 */
@Deprecated
public class DineOrder implements Serializable {

    private static final long serialVersionUID = 1L;
}
