package com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model;

import java.util.HashMap;

/**
 * Policies of the assembler response by policy id.
 */
public final class PolicyMap extends HashMap<String, PolicyImpl> {
}
