/*
 * Declares payment card operations, each returning its own ResponseEvent subtype that carries the
 * result or failure. These cover creating a charge account together with a card, adding, editing
 * or deleting a card, adding a one-time card, and loading payment accounts. The two deleteCard
 * overloads differ in what the returned event carries.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.model.PaymentAccountInformation;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.AddCardResult;
import com.evtetec.pelretia.service.model.payment.PaymentReference;

import java.util.List;

public interface PaymentManager {

    class AddCardEvent extends ResponseEvent<AddCardResult> {
    }

    class DeleteCardEvent extends ResponseEvent<Void> {
    }

    class DeleteCardInformationEvent extends ResponseEvent<Void> {

        /**
         * Lets whoever receives the event know which card the delete applied to, even when it
         * failed.
         */
        private final CardInformation cardInformation;

        public DeleteCardInformationEvent(CardInformation cardInformation) {
            this.cardInformation = cardInformation;
        }

        public CardInformation getCardInformation() {
            return cardInformation;
        }

    }

    class LoadPaymentAccountsEvent extends ResponseEvent<List<PaymentAccountInformation>> {
    }

    class AddCardOneTimeEvent extends ResponseEvent<PaymentReference> {
    }

    @UIEvent
    AddCardEvent createChargeAccountAndAddCard(String correlationId, Card card);

    @UIEvent
    AddCardEvent addCard(String chargeAccountId, Card card);

    @UIEvent
    AddCardEvent editCard(CardInformation cardInformation, Card editCard);

    @UIEvent
    DeleteCardEvent deleteCard(String chargeAccountId, String paymentMethodId);

    @UIEvent
    DeleteCardInformationEvent deleteCard(CardInformation cardInformation);

    @UIEvent
    AddCardOneTimeEvent addOneTimeCard(Card card);

    @UIEvent
    LoadPaymentAccountsEvent loadPaymentAccounts(String jwtAuth, String correlationId, boolean forceCacheUpdate);

}
