/*
 * Holds one payment card for the profile screens and moves it between Android components as a
 * Parcelable. It also serves as a RecyclerView row with a fixed view type. Instances are made only
 * through the nested Builder or by unparcelling. The static helpers build instances from
 * service-layer Card and CardPaymentMethod objects, attaching a PaymentMethod that carries the
 * payment-method id. Parcel reading and writing must stay in the same field order, so any field
 * added to one side has to be added to the other at the same position.
 */
package com.evtetec.pelretia.profile_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.google.common.base.Function;

public class CardInformation implements Parcelable, RecyclerViewType {
	
	private final PaymentMethod paymentMethod;
	private final String cardNumber;
	private final String cardHolderName;
	private final String expirationMonth;
	private final String expirationYear;
	/**
	 * Filled from the card's last four digits by extractCard. It stays null for cards made through
	 * createCardInformation.
	 */
	private String visibleDigits;
	private final String cvv2;
	private final BillingAddress address;
	private final String chargeAccountId;
	private String active;
	private String cardStatus;
	/**
	 * Never null after the Builder path, which substitutes GENERIC. After unparcelling it is
	 * whatever constant valueOf returned.
	 */
	private CreditCardUtils.BrandName brandName;
	private PaymentReference retrievalReference;

	/**
	 * Reads fields in exactly the order writeToParcel writes them: account id, number, holder,
	 * visible digits, active, status, brand, month, year, payment method, cvv2, address,
	 * reference.
	 */
	protected CardInformation(Parcel in) {
		this.chargeAccountId = in.readString();
		this.cardNumber = in.readString();
		this.cardHolderName = in.readString();
		this.visibleDigits = in.readString();
		this.active = in.readString();
		this.cardStatus = in.readString();
		// Enum valueOf throws IllegalArgumentException for a string that names no constant, and
		// NullPointerException for null, so the parcelled brand string must be a constant name.
		this.brandName = CreditCardUtils.BrandName.valueOf(in.readString());
		this.expirationMonth = in.readString();
		this.expirationYear = in.readString();
		// Needs PaymentMethod's class loader so the nested Parcelable can be instantiated during
		// unmarshalling.
		this.paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
		this.cvv2 = in.readString();
		// Address and payment reference travel as Serializable objects and are cast back to their
		// types here.
		this.address = (BillingAddress)  in.readSerializable();
		this.retrievalReference = (PaymentReference) in.readSerializable();
	}

	public String getChargeAccountId() {
		return this.chargeAccountId;
	}

	public String getCardNumber() {
		return this.cardNumber;
	}

	public String getCardHolderName() {
		return this.cardHolderName;
	}

	public String getExpirationMonth() {
		return this.expirationMonth;
	}

	public String getExpirationYear() {
		return this.expirationYear;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public String getCvv2() {
		return this.cvv2;
	}

	public BillingAddress getAddress() {
		return this.address;
	}

	public String getVisibleDigits() {
		return visibleDigits;
	}
	
	public CreditCardUtils.BrandName getBrandName() {
		return brandName;
	}

	public PaymentReference getRetrievalReference() {
		return this.retrievalReference;
	}

	/**
	 * Copies every builder field, so later changes to the builder do not affect instances already
	 * built.
	 */
	private CardInformation(Builder builder) {
		this.chargeAccountId = builder.chargeAccountId;
		this.cardNumber = builder.cardNumber;
		this.cardHolderName = builder.cardHolderName;
		this.expirationMonth = builder.expirationMonth;
		this.expirationYear = builder.expirationYear;
		this.paymentMethod = builder.paymentMethod;
		this.cvv2 = builder.cvv2;
		this.address = builder.address;

		this.visibleDigits = builder.visibleDigits;
		this.active = builder.active;
		this.cardStatus = builder.cardStatus;
		// A builder with no brand set, for example one used by createCardInformation, yields
		// BrandName.GENERIC.
		this.brandName = builder.brandName != null ? builder.brandName: CreditCardUtils.BrandName.GENERIC;

		this.retrievalReference = builder.retrievalReference;

	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chargeAccountId);
		dest.writeString(this.cardNumber);
		dest.writeString(this.cardHolderName);
		dest.writeString(this.visibleDigits);
		dest.writeString(this.active);
		dest.writeString(this.cardStatus);
		// Relies on brandName being non-null, which the Builder path ensures through its GENERIC
		// default.
		dest.writeString(this.brandName.getValue());
		dest.writeString(this.expirationMonth);
		dest.writeString(this.expirationYear);
		dest.writeParcelable(this.paymentMethod, flags);
		dest.writeString(this.cvv2);
		dest.writeSerializable(this.address);
		dest.writeSerializable(this.retrievalReference);
	}

	/**
	 * Returns a Guava Function that maps each CardPaymentMethod to a CardInformation tagged with
	 * the same chargeAccountId. For example, transforming three methods with account "A" gives
	 * three cards that all carry "A".
	 */
	public static Function<CardPaymentMethod, CardInformation> transformFromCardPaymentMethodFunction(final String chargeAccountId) {
		return new Function<CardPaymentMethod, CardInformation>() {
			@Override
			public CardInformation apply(CardPaymentMethod cardPaymentMethod) {
				// extractCard supplies the card data and payment-method id. The lines after it add
				// the status fields, brand and payment reference that only CardPaymentMethod has.
				Builder builder = extractCard(chargeAccountId, cardPaymentMethod.getPaymentMethodId(), cardPaymentMethod.getCard());
				builder.setActive(cardPaymentMethod.getActive())
						.setCardStatus(cardPaymentMethod
								.getCardStatus())
						.setBrandName(cardPaymentMethod.getBrandName())
						.setRetrievalReference(cardPaymentMethod.getPaymentReference());
				return builder.build();
			}
		};
	}

	/**
	 * Returns the Builder rather than a finished card, so callers can chain more setters before
	 * build(). The payment-method type and card type come from the Card, and the id comes from the
	 * paymentMethodId argument.
	 */
	public static Builder extractCard(String chargeAccountId, String paymentMethodId, Card card) {
		PaymentMethod.Builder builder = new PaymentMethod.Builder(card.getPaymentMethodType(), card.getCardType());
		builder.setPaymentMethodId(paymentMethodId);
		Builder builder2 = new Builder(chargeAccountId, card.getCardNumber(), card.getCardHolderName(), card.getExpirationMonth(),
				card.getExpirationYear(), builder.build(), card.getCvv2(), card.getBillingAddress());
		builder2.setVisibleDigits(card.getCardNumberLastFourDigits());
		return builder2;
	}

	/**
	 * Passes null for the payment method to the Builder constructor and then sets the supplied
	 * one. It sets no visible digits, active flag or status, and the brand falls back to GENERIC.
	 */
	public static CardInformation createCardInformation(Card creditCard, String accountId, PaymentMethod paymentMethod, 
														PaymentReference paymentReference) {
		return new Builder(accountId, creditCard.getCardNumber(), creditCard.getCardHolderName(), creditCard.getExpirationMonth(),
				creditCard.getExpirationYear(), null, creditCard.getCvv2(), creditCard.getBillingAddress())
				.setPaymentMethod(paymentMethod).setRetrievalReference(paymentReference).build();
	}

	public static final Parcelable.Creator<CardInformation> CREATOR = new Parcelable.Creator<CardInformation>() {
		public CardInformation createFromParcel(Parcel in) {
			return new CardInformation(in);
		}

		public CardInformation[] newArray(int size) {
			return new CardInformation[size];
		}
	};

	/**
	 * Takes the eight core card values in its constructor. The optional values are set through
	 * setters that each return this, so calls can be chained.
	 */
	public static class Builder {
		private final String chargeAccountId;
		private final String cardNumber;
		private final String cardHolderName;
		private final String expirationMonth;
		private final String expirationYear;
		private PaymentMethod paymentMethod;
		private final String cvv2;
		private final BillingAddress address;
		private String visibleDigits;
		private String active;
		private String cardStatus;
		private CreditCardUtils.BrandName brandName;
		private PaymentReference retrievalReference;

		public Builder(String chargeAccountId, String cardNumber, String cardHolderName, String expirationMonth,
					   String expirationYear, PaymentMethod paymentMethod, String cvv2, BillingAddress address){

			this.chargeAccountId = chargeAccountId;
			this.cardNumber = cardNumber;
			this.cardHolderName = cardHolderName;
			this.expirationMonth = expirationMonth;
			this.expirationYear = expirationYear;
			this.paymentMethod = paymentMethod;
			this.cvv2 = cvv2;
			this.address = address;
		}

		public Builder setVisibleDigits(String visibleDigits) {
			this.visibleDigits = visibleDigits;
			return this;
		}

		public Builder setActive(String active) {
			this.active = active;
			return this;
		}

		public Builder setCardStatus(String cardStatus) {
			this.cardStatus = cardStatus;
			return this;
		}

		public Builder setBrandName(CreditCardUtils.BrandName brandName) {
			this.brandName = brandName;
			return this;
		}

		public Builder setRetrievalReference(PaymentReference retrievalReference) {
			this.retrievalReference = retrievalReference;
			return this;
		}

		public Builder setPaymentMethod(PaymentMethod paymentMethod) {
			this.paymentMethod = paymentMethod;
			return this;
		}

		/**
		 * Each call creates a new CardInformation, so one builder can produce several identical
		 * cards.
		 */
		public CardInformation build() {
			return new CardInformation(this);
		}
	}

	@Override
	public int getViewType() {
		return 10;
	}
}
