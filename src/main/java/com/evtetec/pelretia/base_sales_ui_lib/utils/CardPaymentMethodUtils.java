/*
 * Helpers for matching, picking and rebuilding card payment data. findPaymentMethodForCard
 * compares a card with one payment method's card by billing address, number, holder name, payment
 * method type and a normalized card type. The getFirst helpers take the first entry out of a
 * payment accounts result and return null when a list is missing or empty. The two builders copy
 * an existing Card or CardPaymentMethod, letting non-null passed values override single fields.
 * With no base given, they build straight from the passed values.
 */
package com.evtetec.pelretia.base_sales_ui_lib.utils;

import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.google.common.base.Objects;

import java.util.List;

public final class CardPaymentMethodUtils {

    /**
     * Returns the given payment method itself when its card matches cardToFind, otherwise null;
     * the method must be non-null because its card is read first.
     */
    public static CardPaymentMethod findPaymentMethodForCard(Card cardToFind, CardPaymentMethod cardPaymentMethod) {

        CardPaymentMethod existingCardPaymentMethod = null;

        final Card card = cardPaymentMethod.getCard();

        if (areSameCards(cardToFind, card)) {
            existingCardPaymentMethod = cardPaymentMethod;
        }

        return existingCardPaymentMethod;
    }

    private static boolean areSameCards(Card card, Card anotherCard) {

        // The identity check comes first, so two null cards count as the same; a single null card
        // throws a NullPointerException at the getCardType call below.
        if (card == anotherCard) {
            return true;
        }

        // The stored type string is tried as a full name first, then as a short name. A card
        // holding the full form and one holding the short form of the same type therefore resolve
        // to the same CreditCardType; if neither form resolves, the type is null.
        CreditCardUtils.CreditCardType creditCardFromLongName = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
        CreditCardUtils.CreditCardType cardType = creditCardFromLongName != null ? creditCardFromLongName : CreditCardUtils.CreditCardType
                .getFromShortName(card.getCardType());

        CreditCardUtils.CreditCardType anotherCreditCardFromLongName = CreditCardUtils.CreditCardType.getFromName(anotherCard.getCardType());
        CreditCardUtils.CreditCardType anotherCardType = anotherCreditCardFromLongName != null ? anotherCreditCardFromLongName :
                CreditCardUtils.CreditCardType.getFromShortName(anotherCard.getCardType());

        // Expiration date and CVV are not compared, so cards differing only in those still match;
        // two unresolved types (both null) are equal under Objects.equal.
        return Objects.equal(card.getBillingAddress(), anotherCard.getBillingAddress())
                && Objects.equal(card.getCardNumber(), anotherCard.getCardNumber())
                && Objects.equal(card.getCardHolderName(), anotherCard.getCardHolderName())
                && Objects.equal(card.getPaymentMethodType(), anotherCard.getPaymentMethodType())
                && Objects.equal(cardType, anotherCardType);
    }

    public static CardPaymentMethod getFirstPaymentMethod(PaymentAccountsResult paymentAccountsResult) {

        final List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();

        // Only the first account is examined; if that account has no charge methods, the result is
        // null even when later accounts have some.
        if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
            final List<CardPaymentMethod> chargeMethods = paymentAccounts.get(0).getChargeMethods();

            if (chargeMethods != null && !chargeMethods.isEmpty()) {
                return chargeMethods.get(0);
            }
        }
        return null;
    }

    public static String getFirstChargeAccountId(PaymentAccountsResult paymentAccountsResult) {

        final List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();

        if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
            // Returns the first account's charge account id; null when the account list is null or
            // empty.
            return paymentAccounts.get(0).getChargeAccountId();
        }
        return null;
    }

    public static CardBuilder cardBuilder() {
        return new CardBuilder();
    }

    public static class CardBuilder {

        private Card passedCard;
        private String passedCardholderName;
        private BillingAddress passedBillingAddress;
        private String passedCvv;
        private String passedCardNumber;
        private String passedExpirationMonth;
        private String passedExpirationYear;
        private String passedCardType;
        private String passedPaymentMethodType;

        public CardBuilder withCard(Card card) {
            this.passedCard = card;
            return this;
        }

        public CardBuilder withExpirationYear(String expirationYear) {
            this.passedExpirationYear = expirationYear;
            return this;
        }

        /**
         * Without a base card every field comes straight from the passed values, and fields never
         * set stay null. With a base card, each null passed value falls back to the base card's
         * field. For example, withCard(c).withExpirationYear(y) yields a new Card equal to c
         * except for its expiration year y.
         */
        public Card build() {

            Card card;

            if (passedCard == null) {

                // Argument order follows the Card constructor, with payment method type before
                // card type; swapping them would silently mix the two strings.
                card = new Card(passedCardholderName,
                        passedBillingAddress,
                        passedCvv,
                        passedCardNumber,
                        passedExpirationMonth,
                        passedExpirationYear,
                        passedPaymentMethodType,
                        passedCardType);
            } else {

                card = new Card(passedCardholderName != null ? passedCardholderName : passedCard.getCardHolderName(),
                        passedBillingAddress != null ? passedBillingAddress : passedCard.getBillingAddress(),
                        passedCvv != null ? passedCvv : passedCard.getCvv2(),
                        passedCardNumber != null ? passedCardNumber : passedCard.getCardNumber(),
                        passedExpirationMonth != null ? passedExpirationMonth : passedCard.getExpirationMonth(),
                        passedExpirationYear != null ? passedExpirationYear : passedCard.getExpirationYear(),
                        passedPaymentMethodType != null ? passedPaymentMethodType :
                                passedCard.getPaymentMethodType(),
                        passedCardType != null ? passedCardType : passedCard.getCardType());
            }
            return card;
        }

    }

    public static CardPaymentMethodBuilder cardPaymentMethodBuilder() {
        return new CardPaymentMethodBuilder();
    }

    public static class CardPaymentMethodBuilder {

        private Card passedCard;
        private String passedPaymentMethodId;
        private String passedRetrievalReferenceNumber;
        private String passedRetrievalReferenceKey;
        private CardPaymentMethod passedCardPaymentMethod;

        public CardPaymentMethodBuilder withCard(Card passedCard) {
            this.passedCard = passedCard;
            return this;
        }

        public CardPaymentMethodBuilder withRetrievalReferenceKey(String retrievalReferenceKey) {
            this.passedRetrievalReferenceKey = retrievalReferenceKey;
            return this;
        }

        public CardPaymentMethodBuilder withRetrievalReferenceNumber(String retrievalReferenceNumber) {
            this.passedRetrievalReferenceNumber = retrievalReferenceNumber;
            return this;
        }

        public CardPaymentMethod build() {

            CardPaymentMethod cardPaymentMethod;

            // With no base payment method the passed values are used directly. Otherwise each null
            // passed value falls back to the base, with the reference key taken from
            // getPaymentReference().getKey() and the reference number from getId().
            if (passedCardPaymentMethod == null) {

                cardPaymentMethod = new CardPaymentMethod(passedCard,
                        passedPaymentMethodId,
                        passedRetrievalReferenceKey,
                        passedRetrievalReferenceNumber);
            } else {

                cardPaymentMethod = new CardPaymentMethod(passedCard != null ? passedCard : passedCardPaymentMethod.getCard(),
                        passedPaymentMethodId != null ? passedPaymentMethodId : passedCardPaymentMethod.getPaymentMethodId(),
                        passedRetrievalReferenceKey != null ? passedRetrievalReferenceKey :
                                passedCardPaymentMethod.getPaymentReference().getKey(),
                        passedRetrievalReferenceNumber != null ? passedRetrievalReferenceNumber :
                                passedCardPaymentMethod.getPaymentReference().getId());
            }
            return cardPaymentMethod;
        }
    }
}
