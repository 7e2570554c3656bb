/*
 * Describes one dining reservation for display: number, type, start, status, party mix, guests,
 * contact, pre-order data and the card that guarantees it. Values are set only through the
 * Builder, whose fluent setters may be called in any order before build copies them into a new
 * instance. Some setters convert their input: one turns a party mix DTO into a PartyMix, and
 * another pulls the card type and number out of a transaction detail DTO.
 */
package com.evtetec.pelretia.service.model.dining;

import com.evtetec.pelretia.service.dto.DiningReservationDetailsDTO;
import com.evtetec.pelretia.service.dto.PartyMixDTO;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.itinerary.PartyMix;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DiningReservationDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reservationNumber;
	private String type;
	private Date startDateTime;
	private String status;
	private PartyMix partyMix;
	/**
	 * Starts as an empty list, but the constructor replaces it with the builder's list, which is
	 * null if guests(null) was called.
	 */
	private List<Guest> guests = Lists.newArrayList();
	private boolean cancellationAvailable;
	private boolean modificationAvailable;
	private String contactName;
	private Guest primaryGuest;
	/**
	 * Kept as a raw string, unlike startDateTime, so no date parsing happens here.
	 */
	private String preOrderStartDateTime;
	private boolean preOrderEligible;
	private String cardType;
	private String cardNumber;

	private DiningReservationDetails(Builder builder) {
		reservationNumber = builder.reservationNumber;
		type = builder.type;
		startDateTime = builder.startDateTime;
		status = builder.status;
		partyMix = builder.partyMix;
		// The list reference is shared, not copied, so the builder, this object and callers of
		// getGuests all see the same list and its changes.
		guests = builder.guests;
		cancellationAvailable = builder.cancellationAvailable;
		modificationAvailable = builder.modificationAvailable;
		contactName = builder.contactName;
		primaryGuest = builder.primaryGuest;
		preOrderStartDateTime = builder.preOrderStartDateTime;
		preOrderEligible = builder.preOrderEligible;
		cardType = builder.cardType;
		cardNumber = builder.cardNumber;
	}

	public String getReservationNumber() {
		return reservationNumber;
	}

	public String getType() {
		return type;
	}

	public Date getStartDateTime() {
		return startDateTime;
	}

	public String getStatus() {
		return status;
	}

	public PartyMix getPartyMix() {
		return partyMix;
	}

	public List<Guest> getGuests() {
		return guests;
	}

	public boolean isCancellationAvailable() {
		return cancellationAvailable;
	}

	public boolean isModificationAvailable() {
		return modificationAvailable;
	}

	public String getContactName() {
		return contactName;
	}

	public Guest getPrimaryGuest() {
		return primaryGuest;
	}


	public String getPreOrderStartDateTime() {
		return preOrderStartDateTime;
	}

	public boolean isPreOrderEligible() {
		return preOrderEligible;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public static class Builder {
		private String reservationNumber;
		private String type;
		private Date startDateTime;
		private String status;
		private PartyMix partyMix;
		/**
		 * Empty by default, so a builder that never calls guests yields an empty list rather than
		 * null.
		 */
		private List<Guest> guests = Lists.newArrayList();
		private boolean cancellationAvailable;
		private boolean modificationAvailable;
		private String contactName;
		private Guest primaryGuest;
		private String preOrderStartDateTime;
		private boolean preOrderEligible;
		private String cardType;
		private String cardNumber;

		public Builder reservationNumber(String reservationNumber) {
			this.reservationNumber = reservationNumber;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder startDateTime(Date startDateTime) {
			this.startDateTime = startDateTime;
			return this;
		}

		public Builder status(String status) {
			this.status = status;
			return this;
		}

		/**
		 * Builds the PartyMix from the DTO at once. The overload taking a ready PartyMix writes
		 * the same field, so whichever runs last wins.
		 */
		public Builder partyMix(PartyMixDTO partyMixDTO) {
			this.partyMix = new PartyMix.Builder(partyMixDTO).build();
			return this;
		}

		public Builder guests(List<Guest> guests) {
			this.guests = guests;
			return this;
		}

		public Builder cancellationAvailable(boolean cancellationAvailable) {
			this.cancellationAvailable = cancellationAvailable;
			return this;
		}

		public Builder modificationAvailable(boolean modificationAvailable) {
			this.modificationAvailable = modificationAvailable;
			return this;
		}

		public Builder contactName(String contactName) {
			this.contactName = contactName;
			return this;
		}

		public Builder primaryGuest(Guest primaryGuest) {
			this.primaryGuest = primaryGuest;
			return this;
		}

		public Builder preOrderStartDateTime(String preOrderStartDateTime) {
			this.preOrderStartDateTime = preOrderStartDateTime;
			return this;
		}

		public Builder preOrderEligible(boolean preOrderEligible) {
			this.preOrderEligible = preOrderEligible;
			return this;
		}
		
		public Builder cardType(String cardType) {
			this.cardType = cardType;
			return this;
		}
		
		public Builder cardNumber(String cardNumber) {
			this.cardNumber = cardNumber;
			return this;
		}
		
		public Builder partyMix(PartyMix partyMix) {
			this.partyMix = partyMix;
			return this;
		}
		
		/**
		 * Reads only the first guaranteed payment: with two entries, index 1 is ignored. A null or
		 * empty list, or a null first entry, leaves cardType and cardNumber as they were, so
		 * values set earlier by cardType or cardNumber survive.
		 */
		public Builder cardTypeAndCardNumber(DiningReservationDetailsDTO.TransactionDetailDTO transactionDetailDTO) {
			List<DiningReservationDetailsDTO.PaymentsGuaranteed> paymentsGuaranteeds = transactionDetailDTO.getPaymentsGuaranteed();
			
			if (paymentsGuaranteeds != null && !paymentsGuaranteeds.isEmpty()) {
				DiningReservationDetailsDTO.PaymentsGuaranteed paymentsGuaranteed = paymentsGuaranteeds.get(0);
				if (paymentsGuaranteed != null) {
					// Assumes the first entry carries an authorized transaction with a payment
					// card, since both are dereferenced directly.
					this.cardType = paymentsGuaranteed.getAuthorizedTransaction().getPaymentCard().getCardType();
					this.cardNumber= paymentsGuaranteed.getAuthorizedTransaction().getPaymentCard().getCardNumber();
				}
			}
			
			return this;
		}
		
		/**
		 * Each call makes a new instance from the builder's current state, so one builder can
		 * produce several objects that share the same guests list.
		 */
		public DiningReservationDetails build() {
			return new DiningReservationDetails(this);
		}

	}

}
