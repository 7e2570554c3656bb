/*
 * Counts a travelling party by age category, with a nested fluent builder that is filled field by
 * field or from a PartyMixDTO. The builder holds five mutable counts. build() passes the builder
 * to the constructor, which copies the counts into the new instance, so later builder changes do
 * not reach a PartyMix that is already built.
 */
package com.evtetec.pelretia.service.model.itinerary;

import com.evtetec.pelretia.service.dto.PartyMixDTO;

import java.io.Serializable;
import java.util.List;

public class PartyMix implements Serializable {
	private List<Guest> guests;
	private Guest primaryGuest;
	private int adults;
	private int children;
	private int infants;
	private int junior;
	private int senior;

	public static final String ADULT = "ADULT";
	public static final String CHILD = "CHILD";
	public static final String INFANT = "INFANT";
	public static final String SENIOR = "SENIOR";
	public static final String JUNIOR = "JUNIOR";

	private static final long serialVersionUID = 4989613045973884657L;

	public List<Guest> getGuests() {
		return guests;
	}
	public Guest getPrimaryGuest() {
		return primaryGuest;
	}

	/**
	 * Reads the builder's five counts once, so building twice from one builder gives two
	 * independent instances.
	 */
	public PartyMix(final PartyMix.Builder builder) {
		this.adults = builder.adults;
		this.children = builder.children;
		this.infants = builder.infants;
		this.junior = builder.junior;
		this.senior = builder.senior;
	}

	public int getAdults() {
		return adults;
	}

	public int getChildren() {
		return children;
	}

	public int getInfants() {
		return infants;
	}

	public int getJunior() {
		return junior;
	}

	public int getSenior() {
		return senior;
	}
	
	/**
	 * Sums all five categories with plain int addition; for example 2 adults, 1 child and 1 infant
	 * with no junior or senior give 4.
	 */
	public int getNumberOfGuests(){
		return adults + children + infants + junior + senior;
	}

	public static class Builder {
		private int adults;
		private int children;
		private int infants;
		private int junior;
		private int senior;

		public Builder() {
		}

        /**
         * Adults, children and infants are copied directly; junior and senior are optional on the
         * DTO and stay 0 when absent.
         */
        public Builder(PartyMixDTO dto) {

			this.adults = dto.getAdults();
			this.children = dto.getChildren();
			this.infants = dto.getInfants();

			if (dto.getJunior().isPresent()) {
				this.junior = dto.getJunior().get();
			}

			if (dto.getSenior().isPresent()) {
				this.senior = dto.getSenior().get();
			}

		}

		/**
		 * Each setter replaces its count rather than adding to it, and returns the builder for
		 * chaining; adult(2) followed by adult(3) leaves 3.
		 */
		public Builder adult(final int adults) {
			this.adults = adults;
			return this;
		}

		public Builder child(final int children) {
			this.children = children;
			return this;
		}

		public Builder infant(final int infants) {
			this.infants = infants;
			return this;
		}

		public Builder junior(final int junior) {
			this.junior = junior;
			return this;
		}

		public Builder senior(final int senior) {
			this.senior = senior;
			return this;
		}

		public PartyMix build() {
			return new PartyMix(this);
		}

	}

}
