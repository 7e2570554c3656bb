/*
 * Helpers for saved card payment data. They match a card against a stored payment method, and pick
 * the first account and charge method out of a payment accounts result. Two builders create new
 * Card and CardPaymentMethod objects, optionally starting from an existing one. Card matching
 * compares billing address, number, holder name, payment method type, and a card type normalised
 * through CreditCardUtils, so different spellings of a type can still match. The builders copy
 * each value from the given template unless a replacement was set, and they never modify the
 * template.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.google.common.base.Objects;

import java.util.List;

public final class CardPaymentMethodUtils {

    public static CardPaymentMethod findPaymentMethodForCard(Card card, CardPaymentMethod cardPaymentMethod) {

        // Returns the passed method itself when its card matches, and null otherwise, so callers
        // test the result for null rather than a boolean.
        return areSameCards(card, cardPaymentMethod.getCard()) ? cardPaymentMethod : null;
    }

    private static boolean areSameCards(Card lhsCard, Card rhsCard) {

        // Reference equality skips the field comparison, and it also returns true when both cards
        // are null.
        boolean sameCards = lhsCard == rhsCard;

        if (!sameCards) {
            CreditCardUtils.CreditCardType lhsCardTypeName =
                    CreditCardUtils.CreditCardType.getFromName(lhsCard.getCardType());

            // A card type string is first read as a full type name and, failing that, as a short
            // name, so a card stored with either form resolves to the same CreditCardType
            // constant. If neither form matches on either side, both values are null and still
            // compare equal.
            if(lhsCardTypeName == null) {
                lhsCardTypeName =
                        CreditCardUtils.CreditCardType.getFromShortName(lhsCard.getCardType());
            }

            CreditCardUtils.CreditCardType rhsCardTypeName =
                    CreditCardUtils.CreditCardType.getFromName(rhsCard.getCardType());

            if(rhsCardTypeName == null) {
                rhsCardTypeName =
                        CreditCardUtils.CreditCardType.getFromShortName(rhsCard.getCardType());
            }


            // Objects.equal treats two nulls as equal, so a field missing on both cards does not
            // block a match; expiry and CVV are not compared.
            sameCards =
                    Objects.equal(lhsCard.getBillingAddress(), rhsCard.getBillingAddress())
                    && Objects.equal(lhsCard.getCardNumber(), rhsCard.getCardNumber())
                            && Objects.equal(lhsCard.getCardHolderName(), rhsCard.getCardHolderName())
                            && Objects.equal(lhsCard.getPaymentMethodType(), rhsCard.getPaymentMethodType())
                            && Objects.equal(lhsCardTypeName, rhsCardTypeName);
        }

        return sameCards;
    }

    public static CardPaymentMethod getFirstPaymentMethod(PaymentAccountsResult paymentAccountsResult) {

        CardPaymentMethod retCardPaymentMethod = null;

        final List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();

        // A null or empty account list yields null, and only the first account's first charge
        // method is ever considered.
        if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
            final List<CardPaymentMethod> cardPaymentMethods = paymentAccounts.get(0).getChargeMethods();

            if (cardPaymentMethods != null && !cardPaymentMethods.isEmpty()) {
                retCardPaymentMethod = cardPaymentMethods.get(0);
            }
        }

        return retCardPaymentMethod;
    }

    public static String getFirstChargeAccountId(PaymentAccountsResult paymentAccountsResult) {

        String chargeAccountId = null;

        final List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();

        if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
            // Only the first account is read; null is returned when there are no accounts.
            chargeAccountId = paymentAccounts.get(0).getChargeAccountId();
        }

        return chargeAccountId;
    }

    public static CardBuilder cardBuilder() {
        return new CardBuilder();
    }

    /**
     * Collects optional overrides; build uses each value that was set and fills the rest from the
     * card given to withCard, or leaves them null when no card was given.
     */
    public static class CardBuilder {

        private Card passedCard;
        private String passedCardholderName;
        private BillingAddress passedBillingAddress;
        private String passedCvv;
        private String passedCardNumber;
        private String passedExpirationMonth;
        private String passedExpirationYear;
        private String passedPaymentMethodType;
        private String passedCardType;

        public CardBuilder withCard(Card card) {
            this.passedCard = card;

            return this;
        }

        public CardBuilder withCvv(String cvv) {
            this.passedCvv = cvv;

            return this;
        }


        public CardBuilder withExpirationYear(String expirationYear) {
            this.passedExpirationYear = expirationYear;

            return this;
        }


        /**
         * Builder state is not reset, so calling build again returns another Card made from the
         * same values.
         */
        public Card build() {

            Card ret;
            // Without a template, every unset field reaches the Card constructor as null.
            if (this.passedCard == null) {
                ret = new Card(
                        passedCardholderName,
                        passedBillingAddress,
                        passedCvv,
                        passedCardNumber,
                        passedExpirationMonth,
                        passedExpirationYear,
                        passedPaymentMethodType,
                        passedCardType
                );
            } else {
                // Example: withCard(saved).withCvv("123").build() gives a new Card matching saved
                // in every field but the CVV; an override cannot clear a field, because null means
                // unset.
                ret = new Card(
                        passedCardholderName != null ? passedCardholderName : passedCard.getCardHolderName(),
                        passedBillingAddress != null ? passedBillingAddress : passedCard.getBillingAddress(),
                        passedCvv != null ? passedCvv : passedCard.getCvv2(),
                        passedCardNumber != null ? passedCardNumber : passedCard.getCardNumber(),
                        passedExpirationMonth != null ? passedExpirationMonth : passedCard.getExpirationMonth(),
                        passedExpirationYear != null ? passedExpirationYear : passedCard.getExpirationYear(),
                        passedPaymentMethodType != null ? passedPaymentMethodType : passedCard.getPaymentMethodType(),
                        passedCardType != null ? passedCardType : passedCard.getCardType()
                );
            }

            return ret;
        }
    }

    public static CardPaymentMethodBuilder cardPaymentMethodBuilder() {
        return new CardPaymentMethodBuilder();
    }

    /**
     * Uses the same override-or-copy scheme as CardBuilder, for a card, a payment method id, and a
     * payment reference key and id.
     */
    public static class CardPaymentMethodBuilder {

        private CardPaymentMethod passedCardPaymentMethod;
        private Card passedCard;
        private String passedPaymentMethodId;
        private String passedRetrievalReferenceKey;
        private String passedRetrievalReferenceNumber;

        public CardPaymentMethodBuilder withCardPaymentMethod(CardPaymentMethod cardPaymentMethod) {
            this.passedCardPaymentMethod = cardPaymentMethod;

            return this;
        }

        public CardPaymentMethodBuilder withCard(Card card) {
            this.passedCard = card;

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

            CardPaymentMethod ret;
            if (this.passedCardPaymentMethod == null) {
                ret = new CardPaymentMethod(
                        this.passedCard,
                        this.passedPaymentMethodId,
                        this.passedRetrievalReferenceKey,
                        this.passedRetrievalReferenceNumber
                );
            } else {
                // The reference key and number fall back to the template's payment reference,
                // which is read only when the matching override is unset.
                ret = new CardPaymentMethod(
                        this.passedCard != null ? this.passedCard : this.passedCardPaymentMethod.getCard(),
                        this.passedPaymentMethodId != null ? this.passedPaymentMethodId : this.passedCardPaymentMethod.getPaymentMethodId(),
                        this.passedRetrievalReferenceKey != null ? this.passedRetrievalReferenceKey : this.passedCardPaymentMethod.getPaymentReference().getKey(),
                        this.passedRetrievalReferenceNumber != null ? this.passedRetrievalReferenceNumber : this.passedCardPaymentMethod.getPaymentReference().getId()
                );
            }

            return ret;
        }
    }
}
