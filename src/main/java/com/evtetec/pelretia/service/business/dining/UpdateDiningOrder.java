/*
 * Prepares up to three HTTP requests for one dining order, each aimed at a link carried by the
 * order: a participant update (PUT), a special-requests form (POST), and a payment (JSON POST).
 * The constructors and public builder methods only build requests and store them in fields;
 * nothing is sent until execute. execute sends the special request, then the participant update,
 * then the payment, skipping any that were never prepared. It returns true only if every request
 * sent got a 2xx status. Calling a builder method again replaces the stored request, so the last
 * call before execute wins.
 */
package com.evtetec.pelretia.service.business.dining;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.DiningPaymentReference;
import com.evtetec.pelretia.service.model.dining.SpecialRequest;
import com.evtetec.pelretia.service.util.URLUtils;

import java.io.IOException;
import java.util.List;

/**
 * Combine all Update Order Api calls in a Shell
 */
public class UpdateDiningOrder {

    /**
     * Null when the three-argument constructor is used, in which case execute skips it.
     */
    private HttpApiClient.RequestBuilder<Void> updateParticipantRequest;
    /**
     * Stays null when neither option list has a selected item.
     */
    private HttpApiClient.RequestBuilder<Void> specialRequest;
    /**
     * Both constructors set this field, and execute sends it without a null check.
     */
    private HttpApiClient.RequestBuilder<Void> addPaymentRequest;

    public UpdateDiningOrder(final OAuthApiClient client, final DiningOrder order,
                             final DiningPaymentReference paymentReference, final String emailAddress,
                             final String firstName, final String lastName, final String phoneNumber,
                             final String age) {

        // In this constructor the guest is always sent as participant "1" and marked primary.
        updateParticipant(client, order, "1", firstName, lastName, phoneNumber, emailAddress, age, true);
        addPayment(client, order, paymentReference);
        final SpecialRequest.SpecialRequestForm form = order.getItem().getSpecialRequestForm().getForm();
        final String allergyOptionsCommaSeparated = getSelectedOptions("allergies", form.getAllergies().getOptions());
        final String accessibilityOptionsCommaSeparated = getSelectedOptions("accessibilityRequests", form
                .getAccessibilityRequests().getOptions());
        // Special requests are sent only when at least one allergy or accessibility option is
        // selected.
        if (allergyOptionsCommaSeparated.length() > 0 || accessibilityOptionsCommaSeparated.length() > 0) {
            setSpecialRequests(client, order, allergyOptionsCommaSeparated, accessibilityOptionsCommaSeparated);
        }
    }
    /**
     * Payment and special requests only; no participant update is prepared.
     */
    public UpdateDiningOrder(final OAuthApiClient client, final DiningOrder order,
            final DiningPaymentReference paymentReference) {
       
        addPayment(client, order, paymentReference);
        final SpecialRequest.SpecialRequestForm form = order.getItem().getSpecialRequestForm().getForm();
        final String allergyOptionsCommaSeparated = getSelectedOptions("allergies", form.getAllergies().getOptions());
        final String accessibilityOptionsCommaSeparated = getSelectedOptions("accessibilityRequests", form
                .getAccessibilityRequests().getOptions());
        if (allergyOptionsCommaSeparated.length() > 0 || accessibilityOptionsCommaSeparated.length() > 0) {
            setSpecialRequests(client, order, allergyOptionsCommaSeparated, accessibilityOptionsCommaSeparated);
        }
    }

    /**
     * The amount and currency come from the order's pricing rather than from the payment
     * reference, and the URL is the order's "addPayment" link.
     */
    public void addPayment(final OAuthApiClient client, final DiningOrder order, final DiningPaymentReference paymentReference) {
        AddReferenceModel addReferenceModel = new AddReferenceModel();
        addReferenceModel.paymentReference = paymentReference;
        addReferenceModel.currency = order.getPricing().getCurrency();
        addReferenceModel.amount = order.getPricing().getTotal();
        
        HttpApiClient.RequestBuilder<Void> addPaymentRequest = client.post(URLUtils.getUrlFromMap(order.getLinks(),
                  "addPayment"), Void.class).withGuestAuthentication();
        addPaymentRequest.acceptsJson();
        addPaymentRequest.setJsonContentType();
        addPaymentRequest.withBody(addReferenceModel);
        this.addPaymentRequest = addPaymentRequest;
    }

    public void updateParticipant(final OAuthApiClient client, final DiningOrder order, final String id,
                                  final String firstName, final String lastName, final String phoneNumber,
                                  final String emailAddress, final String age, final boolean isPrimary) {

        Participant participant = new Participant();
        participant.emailAddress = emailAddress;
        participant.age = age;
        participant.primary = isPrimary;
        participant.name.firstName = firstName;
        participant.name.lastName = lastName;
        participant.phoneNumber.number = phoneNumber;
        // The phone type is always sent as MOBILE, whatever number is given.
        participant.phoneNumber.type = "MOBILE";

        // The target is the item's "self" link followed by participants/{id}. The body also
        // carries age and primary, but the fields parameter names only name, emailAddress and
        // phoneNumber.
        HttpApiClient.RequestBuilder<Void> updateParticipantRequest = client.put(URLUtils.getUrlFromMap(order.getItem().getLinks(), "self"),
                                                                                    Void.class).withGuestAuthentication();
        updateParticipantRequest.acceptsJson();
        updateParticipantRequest.setJsonContentType();
        updateParticipantRequest.appendEncodedPath("participants");
        updateParticipantRequest.appendPath(id);
        updateParticipantRequest.withParam("fields", "name,emailAddress,phoneNumber");
        updateParticipantRequest.withBody(participant);
        this.updateParticipantRequest = updateParticipantRequest;
    }

    public void setSpecialRequests(final OAuthApiClient client, final DiningOrder order,
                                   final String allergyOptionsCommaSeparated, final String accessibilityOptionsCommaSeparated) {

        // Joins the two parts with "&" only when the allergy part is non-empty. For example,
        // "allergies=A" and "accessibilityRequests=C" become
        // "allergies=A&accessibilityRequests=C", and an empty allergy part leaves just
        // "accessibilityRequests=C".
        final StringBuilder queryStringBuilder = new StringBuilder(allergyOptionsCommaSeparated);
        if (queryStringBuilder.length() > 0) {
            queryStringBuilder.append("&");
        }
        queryStringBuilder.append(accessibilityOptionsCommaSeparated);

        final HttpApiClient.RequestBuilder<Void> specialRequest = client.post(URLUtils.getUrlFromMap(order.getItem().getLinks(),
            "updateSpecialRequestsForm"), Void.class).withGuestAuthentication();
        // The body is the form-encoded string built above, sent with a URL-encoded content type
        // instead of JSON.
        specialRequest.withBody(queryStringBuilder.toString());
        specialRequest.setUrlEncodedContentType();
        this.specialRequest = specialRequest;
    }

    /**
     * Builds key=value pairs from selected options only. For example, with key "allergies" and
     * options X (selected), Y (not selected), Z (selected), the result is
     * "allergies=X&allergies=Z". An empty list or no selections gives "".
     */
    private String getSelectedOptions(final String key, final List<SpecialRequest.SpecialRequestOption> options) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final SpecialRequest.SpecialRequestOption option : options) {
            if (option.isSelected()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(option.getValue());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Unprepared requests count as successful, so the result depends only on the requests actually
     * sent.
     */
    public boolean execute() throws IOException {
        boolean specialRequestSuccessful = true;
        boolean updateParticipantSuccessful = true;
        if (this.specialRequest != null) {
            specialRequestSuccessful = getResponseResult(specialRequest.execute());
        }
        if (this.updateParticipantRequest != null) {
            updateParticipantSuccessful = getResponseResult(updateParticipantRequest.execute());
        }
        // The payment is sent even if an earlier request failed, because earlier results are only
        // stored in booleans. An IOException from any request stops the remaining ones.
        Response<Void> addPaymentResult = addPaymentRequest.execute();
        return specialRequestSuccessful && updateParticipantSuccessful && getResponseResult(addPaymentResult);
    }

    /**
     * A null response, or any status outside 200 to 299, counts as failure.
     */
    private boolean getResponseResult(final Response<Void> response) {
        return (response != null && response.getStatusCode() >= 200 && response.getStatusCode() <= 299);
    }

    private static class Name {
        String firstName;
        String lastName;
    }

    private static class Phone {
        String number;
        String type;
    }

    /**
     * The participant update's body; name and phoneNumber are created up front so
     * updateParticipant can set their fields directly.
     */
    private static class Participant {
        boolean primary;
        String age;
        Name name = new Name();
        Phone phoneNumber = new Phone();
        String emailAddress;
    }
    
    /**
     * The payment request's body: the payment reference plus the currency and total taken from the
     * order's pricing.
     */
    private static class AddReferenceModel {
        DiningPaymentReference paymentReference;
        String currency;
        String amount;
        
    }
}
