/*
 * Registers, edits, deletes and lists a guest's payment cards by calling a payment service and an
 * assembly service through an OAuth-authenticated HTTP client, with each request sent under guest
 * authentication. createChargeAccountAndAddCard, addCard and addOneTimeCard each start with
 * createPaymentReference, which settles the card type, writes its short name back onto the card
 * and posts the card to get a payment reference key and id. editCard does that only for an
 * unmasked card. The add and edit methods then post the key, the id and a masked number to the
 * assembly service. getPaymentAccounts picks between a swid lookup and a charge-account lookup.
 * noCache and preload always throw.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.payment.AddCardResult;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.ChargeAccountDetails;
import com.evtetec.pelretia.service.model.payment.ChargeAccountRequestBody;
import com.evtetec.pelretia.service.model.payment.CreateChargeAccountResponse;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.model.payment.PaymentMethodInfoWrapper;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.service.model.payment.PaymentReferenceResult;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.service.util.URLUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

public class PaymentApiClientImpl implements PaymentApiClient {
    
    /**
     * Sends every request in this class, building each one fluently up to execute().
     */
    private OAuthApiClient client;
    /**
     * Used only by createChargeAccountAndAddCard, to fetch the profile that goes into a new charge
     * account's body.
     */
    private UserApiClient userApiClient;
    /**
     * Supplies the service base URL for payment references and the assembly service URL for all
     * account and payment-method calls.
     */
    private ProfileEnvironment environment;

    @Inject
    public PaymentApiClientImpl(OAuthApiClient client, UserApiClient userApiClient, ProfileEnvironment environment) {
        this.client = client;
        this.userApiClient = userApiClient;
        this.environment = environment;
    }
    
    /**
     * The payment reference is created before the account, so a card whose type cannot be resolved
     * fails with IllegalArgumentException before any account or profile request. The result pairs
     * the reference result with the charge account id from the Gson-decoded reply.
     */
    @Override
    public AddCardResult createChargeAccountAndAddCard(String swid, Card card) throws IOException {
        Preconditions.checkNotNull(swid);
        Preconditions.checkNotNull(card);

        PaymentReferenceResult paymentReferenceResult = this.createPaymentReference(card);
        PaymentReference paymentReference = paymentReferenceResult.getPaymentReference();
        Card pCard = paymentReferenceResult.getPaymentCard();

        Profile profile = userApiClient.getProfile(swid);

        // The body takes the masked number from the card returned by the payment service rather
        // than from the input card, plus the reference key, the reference id and the fetched
        // profile.
        CreateChargeAccountResponse load = (CreateChargeAccountResponse) client.post(environment.getAssemblyServiceUrl(), CreateChargeAccountResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("charge-accounts")
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .withBody(new ChargeAccountRequestBody(swid, card, paymentReference.getKey(),
                        paymentReference.getId(), pCard.getCardNumberMasked(), profile))
                .execute()
                .getPayload();

        return new AddCardResult(paymentReferenceResult, load.getChargeAccountId());
    }

    /**
     * The reply is declared as Void and has no decoder, so nothing is read from it. The returned
     * result reuses the caller's charge account id.
     */
    @Override
    public AddCardResult addCard(String chargeAccountId, Card card) throws IOException {
        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(card);

        PaymentReferenceResult paymentReferenceResult = this.createPaymentReference(card);
        PaymentReference paymentReference = paymentReferenceResult.getPaymentReference();
        Card pCard = paymentReferenceResult.getPaymentCard();

        client.post(environment.getAssemblyServiceUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("charge-account/payment-methods/id;charge-account-id=" + chargeAccountId)
                .setJsonContentType()
                .acceptsJson()
                .withBody(new PaymentMethodInfoWrapper(card, paymentReference.getKey(), paymentReference.getId(), pCard.getCardNumberMasked(), chargeAccountId, null))
                .execute();

        return new AddCardResult(paymentReferenceResult, chargeAccountId);
    }

    /**
     * Resolves the card type and posts the card to obtain a reference. Example: a card with no
     * type is typed by its number; a card typed by a full name is matched by name first, and only
     * if that fails by short name.
     */
    private PaymentReferenceResult createPaymentReference(Card card) throws IOException {
        CreditCardUtils.CreditCardType type;
        /*
         * Identify card type by number when none is given, otherwise by name or short name
         */
        if (card.getCardType() == null) {
            type = CreditCardUtils.getTypeByNumber(card.getCardNumber());
        } else {
            type = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
            if (type == null) {
                type = CreditCardUtils.CreditCardType.getFromShortName(card.getCardType());
            }
        }

        if (type == null) {
            throw new IllegalArgumentException("Error, unable to establish credit card type from input card, cannot continue, card:" + card);
        }
        // The caller's Card object is changed here, so the reference request and any later body
        // built from the same card carry the short name.
        card.setCardType(type.getShortName());

        // Unlike the other calls, this one goes to the service base URL, not the assembly service
        // URL.
        return (PaymentReferenceResult) client.post(environment.getServiceBaseUrl(), PaymentReferenceResult.class)
                .withGuestAuthentication()
                .appendEncodedPath("payment-service/payment-reference")
                .setJsonContentType()
                .acceptsJson()
                .withBody(card)
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute()
                .getPayload();
    }

    /**
     * Only a reference is created; no charge account or payment-method request follows.
     */
    @Override
    public PaymentReferenceResult addOneTimeCard(Card card) throws IOException {
        return createPaymentReference(card);
    }

    /**
     * updatedCardPayMethod is dereferenced on every path, so it must be non-null even though only
     * swid and updatedCard are checked. A masked card means the number was not re-entered, so its
     * existing reference is reused instead of requesting a new one.
     */
    @Override
    public AddCardResult editCard(String swid, CardPaymentMethod updatedCardPayMethod, Card updatedCard) throws IOException {
        Preconditions.checkNotNull(swid);
        Preconditions.checkNotNull(updatedCard);

        final PaymentReference paymentReference;
        if (!updatedCard.isCardMasked()) {
            paymentReference = createPaymentReference(updatedCard).getPaymentReference();
        } else {
            paymentReference = updatedCardPayMethod.getPaymentReference();
        }
        String cardPaymentKey = paymentReference.getKey();
        String cardPaymentId = paymentReference.getId();
        String cardId = updatedCardPayMethod.getPaymentMethodId();
        String displayNumber = updatedCard.getCardNumberMasked();
        
        PaymentMethodInfoWrapper paymentMethodInfoWrapper = new PaymentMethodInfoWrapper(updatedCard, cardPaymentKey,
                cardPaymentId, displayNumber, swid, null);

        client.post(environment.getAssemblyServiceUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("charge-account/payment-methods/id;charge-account-id=" + swid)
                .setJsonContentType()
                .acceptsJson()
                .withBody(paymentMethodInfoWrapper)
                .execute();
        // The old payment method is deleted only once the new one is posted, so a failed post
        // leaves the account with the old card.
        deleteCard(swid, updatedCardPayMethod.getPaymentMethodId());

        // The returned method is built locally from the edited card, the old payment method id and
        // the chosen key and id; it is not read from any service reply.
        CardPaymentMethod cardPaymentMethod = new CardPaymentMethod(updatedCard, cardId, cardPaymentKey, cardPaymentId);
        PaymentReferenceResult paymentReferenceResult = new PaymentReferenceResult(cardPaymentMethod);

        return new AddCardResult(paymentReferenceResult, swid);
    }

    /**
     * The payment method id goes into the path, while swid is sent as the "charge-account-Id"
     * query parameter.
     */
    @Override
    public void deleteCard(String swid, String paymentId) throws IOException {
        Preconditions.checkNotNull(swid);
        Preconditions.checkNotNull(paymentId);
       
        client.delete(environment.getAssemblyServiceUrl(), Void.class).withGuestAuthentication()
            .appendEncodedPath("charge-account/id;payment-method-id=" + paymentId).withParam("charge-account-Id", swid)
            .setJsonContentType().acceptsAll().execute();
    }

    /**
     * Example: chargeAccountId null or "" calls the swid lookup; "abc" calls the charge-account
     * lookup, and swid is then not used.
     */
    @Override
    public PaymentAccountsResult getPaymentAccounts(String swid, String chargeAccountId) throws IOException {
        // check chargeAccountId to determine which endpoint to call
        return Strings.isNullOrEmpty(chargeAccountId)
                ? getPaymentAccounts(swid)
                : getChargeAccountDetails(chargeAccountId);
    }

    /**
     * swid is URL-encoded before it goes into the path segment, and the Cache-Control header asks
     * the server not to answer from a cached copy.
     */
    private PaymentAccountsResult getPaymentAccounts(String swid) throws IOException {
        Preconditions.checkNotNull(swid);

        return (PaymentAccountsResult) this.client.get(environment.getAssemblyServiceUrl(), PaymentAccountsResult.class)
                .withGuestAuthentication()
                .appendEncodedPath("guest")
                .appendEncodedPath("id;swid=" + URLUtils.urlEncode(swid))
                .appendEncodedPath("payment-accounts")
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute()
                .getPayload();
    }
    
    private PaymentAccountsResult getChargeAccountDetails(String chargeAccountId) throws IOException {
        Preconditions.checkNotNull(chargeAccountId);

        ChargeAccountDetails response = (ChargeAccountDetails) this.client.get(environment.getAssemblyServiceUrl(), ChargeAccountDetails.class)
                .withGuestAuthentication()
                .appendEncodedPath("charge-account")
                .appendPath(chargeAccountId)
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute()
                .getPayload();

        // Converting the details to PaymentAccountsResult lets both branches of getPaymentAccounts
        // return the same type.
        return response
                .getAsPaymentAccountsResult();
    }

    /**
     * Throws on every call, so this class offers no uncached variant.
     */
    @Override
    public PaymentApiClient noCache() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

    /**
     * Throws on every call, like noCache.
     */
    @Override
    public PaymentApiClient preload() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

}
