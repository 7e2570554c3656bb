/*
 * Runs the PaymentManager operations against PaymentApiClient and converts each outcome into an
 * event. Every method follows the same pattern: it creates the event, calls the client, then
 * stores either the result or the IOException. IOExceptions are logged and never thrown, so
 * callers check the event for failure. Loading payment accounts can bypass the client's cache and
 * maps the service model into PaymentAccountInformation.
 */
package com.evtetec.pelretia.profile_ui.manager;

import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.Lists.newArrayList;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.model.PaymentAccountInformation;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.AddCardResult;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.model.payment.PaymentReference;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link com.evtetec.pelretia.profile_ui.manager.PaymentManager} impl.
 */
public class PaymentManagerImpl implements PaymentManager {

    /**
     * The single client behind every operation; loadPaymentAccounts may swap in a no-cache variant
     * for one call.
     */
    private final PaymentApiClient paymentApiClient;

    @Inject
    public PaymentManagerImpl(PaymentApiClient paymentApiClient) {
        this.paymentApiClient = paymentApiClient;
    }

    @Override
    public AddCardEvent createChargeAccountAndAddCard(String correlationId, Card card) {
        AddCardEvent event = new AddCardEvent();
        try {
            // The AddCardResult from the client is stored unchanged as the event's result.
            AddCardResult result = paymentApiClient.createChargeAccountAndAddCard(correlationId, card);
            event.setResult(result);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error creating charge account");
        }
        return event;
    }

    @Override
    public AddCardEvent addCard(String chargeAccountId, Card card) {
        AddCardEvent event = new AddCardEvent();
        try {
            AddCardResult result = paymentApiClient.addCard(chargeAccountId, card);
            event.setResult(result);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error adding card");
        }
        return event;
    }

    @Override
    public AddCardEvent editCard(CardInformation cardInformation, Card editCard) {
        AddCardEvent event = new AddCardEvent();
        try {

            // A CardPaymentMethod is built from the edited card plus the existing payment method
            // id and retrieval reference key and id, and editCard is also passed on its own. Only
            // IOException is caught, so a CardInformation without a payment method or retrieval
            // reference fails with a NullPointerException that reaches the caller.
            AddCardResult addCardResult = paymentApiClient.editCard(cardInformation.getChargeAccountId(),
                    new CardPaymentMethod(editCard, cardInformation.getPaymentMethod().getId(),
                            cardInformation.getRetrievalReference().getKey(), cardInformation.getRetrievalReference().getId()), editCard);
            event.setResult(addCardResult);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error editing card");
        }
        return event;
    }

    @Override
    public DeleteCardEvent deleteCard(String chargeAccountId, String paymentMethodId) {
        DeleteCardEvent deleteCardEvent = new DeleteCardEvent();
        try {
            paymentApiClient.deleteCard(chargeAccountId, paymentMethodId);
            // deleteCard returns nothing, so the event is marked with setResult(true) instead of a
            // value from the client.
            deleteCardEvent.setResult(true);
        } catch (IOException e) {
            deleteCardEvent.setException(e);
            DLog.e(e, "Error deleting card");
        }
        return deleteCardEvent;
    }


    @Override
    public DeleteCardInformationEvent deleteCard(CardInformation cardInformation) {
        // The event is created before the call so that it carries the card even when deletion
        // fails.
        DeleteCardInformationEvent deleteCardEvent = new DeleteCardInformationEvent(cardInformation);
        try {
            // The charge account id and payment method id are both taken from the CardInformation,
            // matching the id-based overload.
            paymentApiClient.deleteCard(cardInformation.getChargeAccountId(), cardInformation.getPaymentMethod().getId());
            deleteCardEvent.setResult(true);
        } catch (IOException e) {
            deleteCardEvent.setException(e);
            DLog.e(e, "Error deleting card");
        }
        return deleteCardEvent;
    }

    @Override
    public AddCardOneTimeEvent addOneTimeCard(Card card) {
        AddCardOneTimeEvent event = new AddCardOneTimeEvent();
        try {
            // Only the payment reference from the client's result is kept. A null result from
            // addOneTimeCard would throw a NullPointerException here, which is not caught.
            PaymentReference paymentReference = paymentApiClient.addOneTimeCard(card).getPaymentReference();
            event.setResult(paymentReference);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error adding one time card");
        }
        return event;
    }

    @Override
    public LoadPaymentAccountsEvent loadPaymentAccounts(String jwtAuth, String correlationId, boolean forceCacheUpdate) {
        LoadPaymentAccountsEvent event = new LoadPaymentAccountsEvent();
        try {
            // With forceCacheUpdate the client's noCache() variant, cast back to PaymentApiClient,
            // is used for this call only; otherwise the cached client is used.
            PaymentApiClient client = forceCacheUpdate ? (PaymentApiClient) paymentApiClient.noCache() : paymentApiClient;
            PaymentAccountsResult result = client.getPaymentAccounts(jwtAuth, correlationId);
            // A null result gives an empty list rather than a failure. Otherwise each payment
            // account is mapped to a PaymentAccountInformation, so three accounts give a list of
            // three, and the immutable list from toList() is copied into a mutable ArrayList.
            List<PaymentAccountInformation> paymentAccountsList = result != null
                    ? newArrayList(from(result.getPaymentAccounts())
                        .transform(PaymentAccountInformation.transformFromPaymentAccountFunction())
                        .toList())
                    : newArrayList();
            event.setResult(paymentAccountsList);
        } catch (IOException ioException) {
            DLog.e(ioException, "Error getting payment accounts");
            event.setException(ioException);
        }
        return event;
    }

}
