/*
 * Describes a card payment method in request form. The constructor normalizes the card type into a
 * payment method name. It copies the card, the retrieval references and the full card number into
 * a private CardTo structure, which has its own address and authorization info. getCard() reverses
 * the mapping, building a BillingAddress and a Card through their builders from the stored values.
 * Because the stored expiration year is reduced by 2000 and the number is the full one passed in,
 * getCard() does not reproduce the original Card's year or number.
 */
package com.evtetec.pelretia.service.model.payment;

import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.util.CreditCardUtils;

public class PaymentMethodInfo {
    private String paymentMethodTypeName;
    private String paymentMethodName;
    private String active = "true";
    private CardTo cardTO;

    /**
     * The retrieval key comes before the number. For the card type, a two-character code is looked
     * up by short name and replaced by that type's full name, and with no match the name stays
     * null; any other non-null value is kept as is, and null stays null.
     */
    public PaymentMethodInfo(Card card, String retrievalReferenceNumberKey, String retrievalReferenceNumber, String fullCreditCardNumber) {
        paymentMethodTypeName = card.getPaymentMethodType();
        String paymentMethodName = card.getCardType();
        if (paymentMethodName != null && paymentMethodName.length() == 2) {
            CreditCardUtils.CreditCardType cardType = CreditCardUtils.CreditCardType.getFromShortName(paymentMethodName);
            if (cardType != null) this.paymentMethodName = cardType.getName();
        } else if (paymentMethodName != null && paymentMethodName.equals(CreditCardUtils.CreditCardType.JCB.getShortName())) {
            // JCB keeps its short name
            this.paymentMethodName = paymentMethodName;
        } else if (paymentMethodName != null) this.paymentMethodName = paymentMethodName;
        cardTO = new CardTo(card, retrievalReferenceNumberKey, retrievalReferenceNumber, fullCreditCardNumber);
    }

    /**
     * Builds fresh BillingAddress and Card objects on each call, using the normalized card type,
     * the shortened year and the full card number; cardStatus and the authorization info are not
     * used.
     */
    public Card getCard() {
        String cardType = paymentMethodName, paymentMethodType = paymentMethodTypeName,
                expirationMonth = cardTO.expirationMonth,
                expirationYear = cardTO.expirationYear,
                cvv2 = cardTO.cvvNumber,
                cardNumber = cardTO.creditCardNumber,
                cardHolderName = cardTO.name;

        BillingAddress.BillingAddressBuilder addressBuilder = new BillingAddress.BillingAddressBuilder();

        addressBuilder.setCountry(cardTO.address.country);
        addressBuilder.setCity(cardTO.address.city);
        addressBuilder.setStateOrProvince(cardTO.address.state);
        addressBuilder.setPostalCode(cardTO.address.postalCode);
        addressBuilder.setAddressLine1(cardTO.address.addressLineOne);
        addressBuilder.setAddressLine2(cardTO.address.addressLineTwo);

        BillingAddress address = new BillingAddress(addressBuilder);

        Card.CardBuilder cardBuilder = new Card.CardBuilder();
        cardBuilder.setCardholderName(cardHolderName);
        cardBuilder.setBillingAddress(address);
        cardBuilder.setCvv2(cvv2);
        cardBuilder.setCardNumber(cardNumber);
        cardBuilder.setExpirationMonth(expirationMonth);
        cardBuilder.setExpirationYear(expirationYear);
        cardBuilder.setPaymentMethodType(paymentMethodType);
        cardBuilder.setCardType(cardType);
        return new Card(cardBuilder);
    }

    public String getRetrievalReferenceNumber() {
        return cardTO.retrievalRefNumber;
    }

    public String getRetrievalReferenceNumberKey() {
        return cardTO.retrievalRefNumberKey;
    }

    public String getPaymentMethodTypeName() {
        return paymentMethodTypeName;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    /**
     * Inner, non-static class, so each instance belongs to the PaymentMethodInfo that created it.
     */
    private class CardTo {
        String name;
        String creditCardNumber;
        String cvvNumber;
        String cardStatus;
        String expirationMonth;
        String expirationYear;
        String retrievalRefNumber;
        String retrievalRefNumberKey;
        CardAuthorizationInfo cardAuthorizationInfo;
        Address address;

        CardTo(Card card, String retrievalRefNumberKey, String retrievalRefNumber, String fullCreditCardNumber) {
            this.retrievalRefNumber = retrievalRefNumber;
            this.retrievalRefNumberKey = retrievalRefNumberKey;
            expirationMonth = card.getExpirationMonth();
            // Subtracts 2000 from the parsed year, so 2000 + n becomes n. A two-digit input such
            // as 45 would become -1955, and a null or non-numeric year throws
            // NumberFormatException.
            expirationYear = String.valueOf((Integer.parseInt(card.getExpirationYear())) - 2000);
            name = card.getCardHolderName();
            // Stores the full number passed in, not the card's own number.
            creditCardNumber = fullCreditCardNumber;
            cvvNumber = card.getCvv2();
            // The status is always the literal Valid.
            cardStatus = "Valid";
            // The card must have a billing address, because the Address constructor reads it
            // without a null check.
            address = new Address(card.getBillingAddress());
            // Receives the already shortened year, so the authorization info and the CardTo fields
            // hold the same values.
            cardAuthorizationInfo = new CardAuthorizationInfo(this.retrievalRefNumber, this.retrievalRefNumberKey, expirationYear, expirationMonth);
        }

        class CardAuthorizationInfo {
            String retrievalReferenceNumber;
            String expirationYear;
            String expirationMonth;
            String retrievalReferenceNumberKey;

            CardAuthorizationInfo(String retrievalReferenceNumber, String retrievalReferenceNumberKey, String expirationYear, String expirationMonth) {
                this.retrievalReferenceNumber = retrievalReferenceNumber;
                this.expirationYear = expirationYear;
                this.expirationMonth = expirationMonth;
                this.retrievalReferenceNumberKey = retrievalReferenceNumberKey;
            }
        }

        class Address {
            String state;
            String postalCode;
            String addressLineOne;
            String addressLineTwo;
            String city;
            String country;

            /**
             * Copies all six fields; getCard later writes state into the builder's
             * state-or-province field.
             */
            Address(BillingAddress billingAddress) {
               state = billingAddress.getState();
               addressLineOne = billingAddress.getAddressLine1();
               addressLineTwo = billingAddress.getAddressLine2();
               city = billingAddress.getCity();
               country = billingAddress.getCountry();
               postalCode = billingAddress.getPostalCode();
            }
        }
    }

}
