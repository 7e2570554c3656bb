/*
 * Maps the payment guarantee part of a dining reservation's details, following the JSON sample in
 * the comment. The types nest from TransactionDetailDTO through a PaymentsGuaranteed list and
 * AuthorizedTransactionDTO down to PaymentCardDTO. Every field is a plain reference, so any level
 * missing from the JSON is null, not empty.
 */
package com.evtetec.pelretia.service.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiningReservationDetailsDTO {

    /*
    * {
          "paymentsGuaranteed": [
            {
              "AuthorizedTransaction": {
                "paymentCard": {
                  "cardNumber": "XXX-XXXX",
                  "cardType": "VISA"
                }
              }
            }
          ]
        }
    * */
    public static class TransactionDetailDTO {
        /**
         * This is null when the key is absent, so callers must check it before iterating.
         */
        private List<PaymentsGuaranteed> paymentsGuaranteed;

        public List<PaymentsGuaranteed> getPaymentsGuaranteed() {
            return paymentsGuaranteed;
        }
    }

    public static class PaymentsGuaranteed {
        /**
         * The JSON key starts with a capital letter. SerializedName maps it onto the lower-case
         * field; without it, Gson's default naming would not match the key and the field would
         * stay null.
         */
        @SerializedName("AuthorizedTransaction")
        private AuthorizedTransactionDTO authorizedTransaction;

        public AuthorizedTransactionDTO getAuthorizedTransaction() {
            return authorizedTransaction;
        }
    }
    public static class AuthorizedTransactionDTO {
        private PaymentCardDTO paymentCard;

        public PaymentCardDTO getPaymentCard() {
            return paymentCard;
        }
    }
    /**
     * Holds the card type and card number as strings, exactly as the server sends them; neither is
     * parsed.
     */
    public static class PaymentCardDTO {
        private String cardNumber;
        private String cardType;

        public String getCardType() {
            return cardType;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
