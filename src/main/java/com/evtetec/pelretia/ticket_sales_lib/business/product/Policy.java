/*
 * Describes a policy by its group, subgroup and a map of texts keyed by PolicyGroup description
 * keys.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;

import java.util.Map;

public interface Policy {

    PolicyGroup getGroup();

    PolicyGroup.PolicySubGroup getSubGroup();

    Map<PolicyGroup.PolicyDescriptionKey, String> getPolicyDescriptionMap();
}
