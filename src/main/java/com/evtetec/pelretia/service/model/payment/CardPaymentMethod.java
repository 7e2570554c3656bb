/*
 * Holds a stored card payment method in serializable form. The constructor copies a Card's
 * details, the payment method id and the retrieval reference values into flat fields. getCard()
 * and getPaymentReference() rebuild domain objects from those fields on each call, and a private
 * Address class converts the billing address in both directions. The CVV field is transient, so
 * Java serialization drops it and it reads back as null after deserialization.
 */
package com.evtetec.pelretia.service.model.payment;

import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.util.CreditCardUtils;

import java.io.Serializable;

public class CardPaymentMethod implements Serializable {
    private static final long serialVersionUID = 1L;

    private CreditCardUtils.BrandName brandName;
    private String name;
    private String paymentMethod;
    private Address address;
    private transient String cvv2;
    private String paymentMethodType;
    private String retrievalReferenceNumber;
    private String retrievalReferenceKey;
    /**
     * Holds the masked number taken from the card, not the full number.
     */
    private String creditCardNumber;
    private String paymentMethodId;
    private String cardStatus;
    private String active;
    private String expirationMonth;
    private String expirationYear;

    /**
     * The retrieval reference key comes before the number here, while getPaymentReference passes
     * the number before the key.
     */
    public CardPaymentMethod(Card card, String paymentMethodId, String retrievalReferenceKey, String retrievalReferenceNumber) {
        fromCard(card);
        this.paymentMethodId = paymentMethodId;
        this.retrievalReferenceNumber = retrievalReferenceNumber;
        this.retrievalReferenceKey = retrievalReferenceKey;
    }

    private void fromCard(Card card) {
        paymentMethodType = card.getPaymentMethodType();
        name = card.getCardHolderName();
        creditCardNumber = card.getCardNumberMasked();
        expirationYear = card.getExpirationYear();
        expirationMonth = card.getExpirationMonth();
        // An Address is created in every case, even for a card without a billing address, so
        // getCard can call toBillingAddress without a null check.
        address = new Address().fromBillingAddress(card.getBillingAddress());
        paymentMethod = card.getCardType();
        cvv2 = card.getCvv2();
        brandName = card.getBrandName();
    }

    /**
     * Builds a new Card on each call; after deserialization cvv2 is null, and the card number is
     * always the masked one.
     */
    public Card getCard() {
        return new Card(name, address.toBillingAddress(), cvv2, creditCardNumber, expirationMonth,
                expirationYear, paymentMethodType, paymentMethod);
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public PaymentReference getPaymentReference() {
        return new PaymentReference(retrievalReferenceNumber, retrievalReferenceKey);
    }
    
    public String getCardStatus() {
        return cardStatus;
    }

    public String getActive() {
        return active;
    }

    public CreditCardUtils.BrandName getBrandName() {
        return brandName;
    }

    private static class Address implements Serializable {
        private static final long serialVersionUID = 1L;
        String state;
        String postalCode;
        String addressLine1;
        String addressLine2;
        String city;
        String country;

        Address fromBillingAddress(BillingAddress billingAddress) {
            // A null billing address leaves every field null and still returns this, so the caller
            // gets an empty Address rather than null.
            if(billingAddress==null) return this;
            state = billingAddress.getState();
            postalCode = billingAddress.getPostalCode();
            addressLine1 = billingAddress.getAddressLine1();
            addressLine2 = billingAddress.getAddressLine2();
            country = billingAddress.getCountry();
            city = billingAddress.getCity();
            return this;
        }

        BillingAddress toBillingAddress() {
            BillingAddress.BillingAddressBuilder billingAddressBuilder = new BillingAddress.BillingAddressBuilder();

            billingAddressBuilder.setCountry(country);
            billingAddressBuilder.setCity(city);
            // The stored state goes into the builder's state-or-province field.
            billingAddressBuilder.setStateOrProvince(state);
            billingAddressBuilder.setPostalCode(postalCode);
            billingAddressBuilder.setAddressLine1(addressLine1);
            billingAddressBuilder.setAddressLine2(addressLine2);

            return new BillingAddress(billingAddressBuilder);
        }
    }
}
