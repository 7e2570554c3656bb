package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.AddCardResult;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.model.payment.PaymentReferenceResult;

import java.io.IOException;

public interface PaymentApiClient extends CacheContextModifier<PaymentApiClient> {

    /**
     * Create a payment reference from the card information <br/>
     * Validate the card information <br/>
     * Create a new charge account and store the card <br/>
     * @param swid
     * @param card
     * @return
     * @throws java.io.IOException
     */
    @CacheEvict
    AddCardResult createChargeAccountAndAddCard(String swid, Card card) throws IOException;

    /**
     * Create a payment reference from the card information <br/>
     * Validate the card information <br/>
     * Store the card
     * @param chargeAccountId
     * @param card
     * @return
     * @throws java.io.IOException
     */
    @CacheEvict
    AddCardResult addCard(String chargeAccountId, Card card) throws IOException;

    /**
     * Handle a One Time use card
     * @param card
     * @return
     * @throws java.io.IOException
     */
    @CacheEvict
    PaymentReferenceResult addOneTimeCard(Card card) throws IOException;

    /**
     * Edit card information <br/>
     * Create a payment reference from the card information <br/>
     * Validate the card information <br/>
     * Update the card from the charge account
     * @param swid - userid
     * @param updatedCardPayMethod - Card type from a charge account result
     * @param updatedCard - Card type that represents the user inputed data
     * @return
     * @throws java.io.IOException
     */
    @CacheEvict
    AddCardResult editCard(String swid, CardPaymentMethod updatedCardPayMethod, Card updatedCard) throws IOException;

    /**
     * delete the card information (payment method)
     * @param chargeAccountId - charge account id
     * @param paymentId - payment method id
     * @throws java.io.IOException
     */
    @CacheEvict
    void deleteCard(String chargeAccountId, String paymentId) throws IOException;

    /**
     * get a list of credit card and stored value for a guest
     * @param swid - userId
     * @param chargeAccountId - charge account id
     * @return
     * @throws java.io.IOException
     */
    @Cacheable
    PaymentAccountsResult getPaymentAccounts(String swid, String chargeAccountId ) throws IOException;
}
