/*
 * Flattens a card payment method into private nested holder classes when the object is
 * constructed. Each getPaymentCard call then rebuilds a fresh Card from those holders, and the
 * payment reference is passed through untouched. On the round trip the expiration fields go from
 * strings to ints and back, and the masked card number is fed into the card builder's number slot.
 */
package com.evtetec.pelretia.service.model.payment;

import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;

/**
 * Provides a representation of a Get Payment Reference response item.
 */
public class PaymentReferenceResult {

	private PaymentReference paymentReference;
	/**
	 * Created at field initialisation so the constructor can fill its fields directly; its billing
	 * address holder is created in the constructor.
	 */
	private PaymentCard paymentCard = new PaymentCard();

	public PaymentReferenceResult(CardPaymentMethod paymentMethod) {

		// The payment method must hold a card with a billing address; a null card or a null
		// address makes the field reads below throw NullPointerException.
		Card card = paymentMethod.getCard();
		paymentCard.cardholderName = card.getCardHolderName();
		paymentCard.cardType = card.getPaymentMethodType();
		paymentCard.cardSubType = card.getCardType();
		paymentCard.maskedCardNumber = card.getCardNumberMasked();
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so
		// construction fails. Leading zeros are dropped: "07" becomes 7 and comes back from
		// getPaymentCard as "7".
		paymentCard.expirationMonth = Integer.parseInt(card
				.getExpirationMonth());
		paymentCard.expirationYear = Integer
				.parseInt(card.getExpirationYear());

		paymentCard.billingAddress = new PaymentBillingAddress();
		BillingAddress billingAddress = card.getBillingAddress();
		paymentCard.billingAddress.line1 = billingAddress.getAddressLine1();
		paymentCard.billingAddress.line2 = billingAddress.getAddressLine2();
		paymentCard.billingAddress.stateOrProvince = billingAddress.getState();
		paymentCard.billingAddress.city = billingAddress.getCity();
		paymentCard.billingAddress.country = billingAddress.getCountry();
		paymentCard.billingAddress.postalCode = billingAddress.getPostalCode();
		paymentReference = paymentMethod.getPaymentReference();
	}

	public PaymentReference getPaymentReference() {
		return paymentReference;
	}

	/**
	 * Builds a new Card and BillingAddress on every call from the stored values, so changes to a
	 * returned card never reach this object.
	 */
	public Card getPaymentCard() {
		PaymentBillingAddress billingAddressDTO = paymentCard.billingAddress;

		BillingAddress.BillingAddressBuilder billingAddressBuilder = new BillingAddress.BillingAddressBuilder();
		billingAddressBuilder.setCountry(billingAddressDTO.country);
		billingAddressBuilder.setCity(billingAddressDTO.city);
		billingAddressBuilder.setStateOrProvince(billingAddressDTO.stateOrProvince);
		billingAddressBuilder.setPostalCode(billingAddressDTO.postalCode);
		billingAddressBuilder.setAddressLine1(billingAddressDTO.line1);
		billingAddressBuilder.setAddressLine2(billingAddressDTO.line2);
		BillingAddress billingAddress = new BillingAddress(billingAddressBuilder);

		String expirationYear = String.valueOf(paymentCard.expirationYear);
		String expirationMonth = String.valueOf(paymentCard.expirationMonth);

		Card.CardBuilder cardBuilder = new Card.CardBuilder();
		cardBuilder.setCardholderName(paymentCard.cardholderName);
		cardBuilder.setBillingAddress(billingAddress);
		cardBuilder.setCardNumber(paymentCard.maskedCardNumber);
		cardBuilder.setExpirationMonth(expirationMonth);
		cardBuilder.setExpirationYear(expirationYear);
		// The stored cardType was read from getPaymentMethodType and cardSubType from getCardType,
		// so each value goes back to the setter matching the getter it came from.
		cardBuilder.setPaymentMethodType(paymentCard.cardType);
		cardBuilder.setCardType(paymentCard.cardSubType);
		return new Card(cardBuilder);
	}

	private static class PaymentCard {
		String cardholderName;
		String cardType;
		String cardSubType;
		int expirationMonth;
		int expirationYear;
		String maskedCardNumber;
		PaymentBillingAddress billingAddress;
	}

	private static class PaymentBillingAddress {
		String line1;
		String line2;
		String stateOrProvince;
		String city;
		String country;
		String postalCode;
	}
}
