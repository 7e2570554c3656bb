/*
 * Identifies one price grid by product, age group, day count, add-on set and discount group, for
 * use as a hash map key. equals and hashCode compare the product by its product id rather than by
 * the TicketProductType object, so two type instances with the same id give equal keys.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

public class PriceGridKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TicketProductType ticketProductType;
	private final AgeGroup ageGroup;
	private final int numDays;
	private final ImmutableSet<AddOnOption> addOnOptions;
	private final DiscountGroupType discountGroupType;

	public PriceGridKey(TicketProductType ticketProductType, AgeGroup ageGroup, int numDays,
						ImmutableSet<AddOnOption> addOnOptions, DiscountGroupType discountGroupType) {
		this.ticketProductType = ticketProductType;
		this.ageGroup = ageGroup;
		this.numDays = numDays;
		this.addOnOptions = addOnOptions;
		this.discountGroupType = discountGroupType;
	}

	@Override
	public int hashCode() {
		// Hashes the same five components that equals compares, so equal keys always hash alike.
		return Objects.hashCode(this.ticketProductType.getProductId(), this.ageGroup, this.numDays, this.addOnOptions,
								this.discountGroupType);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PriceGridKey) {
			PriceGridKey that = (PriceGridKey) obj;
			// Add-on sets compare by content, so the order of add-ons in the JSON does not change
			// the key. numDays is boxed to pass through Objects.equal.
			return Objects.equal(this.ticketProductType.getProductId(), that.ticketProductType.getProductId()) &&
					Objects.equal(this.ageGroup, that.ageGroup) && Objects.equal(this.numDays, that.numDays) &&
					Objects.equal(this.addOnOptions, that.addOnOptions) &&
					Objects.equal(this.discountGroupType, that.discountGroupType);
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return String.format("PT[%s],AG[%s],%dD,AO[%s],DG[%s]", ticketProductType, ageGroup, numDays, addOnOptions,
				discountGroupType);
	}
}
