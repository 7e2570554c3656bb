/*
 * Describes a payment card chosen for a dining booking: its reference id and key, masked number,
 * holder, billing name and address, expiry, and card kinds. An instance is filled field by field,
 * or from a payment reference plus a card plus names, or left empty by the no-argument
 * constructor. Two fields are renamed in JSON by Gson annotations.
 */
package com.evtetec.pelretia.service.model.dining;

import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiningPaymentReference implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String key;
	
	private BillingName billingName;

	private String maskedCardNumber;

	private String cardholderName;

	private BillingAddress billingAddress;

	private String expirationMonth;

	private String expirationYear;
	
	/**
	 * Gson reads and writes this field under the key "cardType", so the Java name and the JSON key
	 * differ.
	 */
	@SerializedName("cardType")
	private String paymentMethodType;

	/**
	 * This field uses the JSON key "cardSubType". A card's getCardType value therefore ends up
	 * serialized as cardSubType, while its payment method type appears as cardType.
	 */
	@SerializedName("cardSubType")
	private String cardType;

	public DiningPaymentReference(String id, String key, String maskedCardNumber, BillingName billingName,
			String cardholderName, BillingAddress billingAddress, String expirationMonth, String expirationYear,
			String paymentMethodType, String cardType) {
		super();
		this.id = id;
		this.key = key;
		this.maskedCardNumber = maskedCardNumber;
		this.billingName = billingName;
		this.cardholderName = cardholderName;
		this.billingAddress = billingAddress;
		this.expirationMonth = expirationMonth;
		this.expirationYear = expirationYear;
		this.paymentMethodType = paymentMethodType;
		this.cardType = cardType;
	}
	
	/**
	 * Takes the id and key from the payment reference and every card detail from the card. Only
	 * the billing name comes from the separate first and last name arguments.
	 */
	public DiningPaymentReference(PaymentReference paymentReference, Card card, String firstName, String lastName) {
		this.id = paymentReference.getId();
		this.key = paymentReference.getKey();
		this.billingName = new BillingName(firstName, lastName);
		this.maskedCardNumber = card.getCardNumberMasked();
		this.cardholderName = card.getCardHolderName();
		this.billingAddress = card.getBillingAddress();
		this.expirationMonth = card.getExpirationMonth();
		this.expirationYear = card.getExpirationYear();
		this.paymentMethodType = card.getPaymentMethodType();
		this.cardType = card.getCardType();
	}

	public DiningPaymentReference() {}
	
	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getMaskedCardNumber() {
		return maskedCardNumber;
	}
	
	public BillingName getBillingName() {
		return billingName;
	}
	
	public String getCardholderName() {
		return cardholderName;
	}

	public BillingAddress getBillingAddress() {
		return billingAddress;
	}

	public String getExpirationMonth() {
		return expirationMonth;
	}

	public String getExpirationYear() {
		return expirationYear;
	}

	public String getPaymentMethodType() {
		return paymentMethodType;
	}

	public String getCardType() {
		return cardType;
	}

	/**
	 * Has no getters, so its two names are reachable only through reflection, such as Gson writing
	 * them as firstName and lastName.
	 */
	private static class BillingName implements Serializable {

		private static final long serialVersionUID = 1L;
		private String firstName;
		private String lastName;

		public BillingName(String firstName, String lastName) {
			this.firstName = firstName;
			this.lastName = lastName;
		}
	}
}
