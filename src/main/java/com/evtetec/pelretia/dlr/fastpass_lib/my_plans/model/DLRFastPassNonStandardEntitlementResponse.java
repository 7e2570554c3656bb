/*
 * Turns one JSON entitlement object into an immutable response through a Gson deserializer that
 * fills a package-private Builder, whose values the constructor then copies field by field. The
 * deserializer reads scalar fields, deserializes each party guest and experience through the Gson
 * context, and fills the return-window strings along one of two paths depending on which date keys
 * are present. Optional keys go through three static helpers that return null or false when a key
 * is missing. Redeemability is not read back from the stored flag but computed from the guests'
 * canRedeem values.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.service.business.model.ExperienceResponse;
import com.evtetec.pelretia.service.model.BaseModel;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DLRFastPassNonStandardEntitlementResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private final String entitlementType;
    private final String reason;
    private final Date showTime;
    private final Integer usesAllowed;
    private final List<DLRFastPassNonStandardPartyGuestResponse> partyGuests;
    private final List<ExperienceResponse> experiences;
    private final String returnStartDate;
    private final String returnEndDate;
    private final boolean isRedeemable;
    private final boolean isDPA;
    private final boolean isDPABundle;

    /**
     * Mutable holder that only the deserializer fills; unset references stay null and unset
     * booleans stay false.
     */
    static class Builder {

        private String entitlementType;
        private String reason;
        private Date showTime;
        private Integer usesAllowed;
        private List<DLRFastPassNonStandardPartyGuestResponse> partyGuests;
        private List<ExperienceResponse> experiences;
        /**
         * Handed to the BaseModel constructor rather than kept as fields here; both stay null when
         * the startDateTime and returnEndDate path is taken.
         */
        public Date startDateTime;
        public Date endDateTime;
        private String returnStartDate;
        private String returnEndDate;
        private boolean isRedeemable;
        private boolean isDPA;
        private boolean isDPABundle;
    }

    /**
     * Takes the guest and experience lists by reference, so they are shared with the Builder that
     * produced them.
     */
    public DLRFastPassNonStandardEntitlementResponse(Builder builder) {
        super(builder.startDateTime, builder.endDateTime);
        this.entitlementType = builder.entitlementType;
        this.reason = builder.reason;
        this.showTime = builder.showTime;
        this.usesAllowed = builder.usesAllowed;
        this.partyGuests = builder.partyGuests;
        this.experiences = builder.experiences;
        this.returnStartDate = builder.returnStartDate;
        this.returnEndDate = builder.returnEndDate;
        this.isRedeemable = builder.isRedeemable;
        this.isDPA = builder.isDPA;
        this.isDPABundle = builder.isDPABundle;
    }

    public static class NonStandardJsonDeserializer implements JsonDeserializer {
        /**
         * Supplies the service date formatter used to normalise return dates.
         */
        private Time time;

        public NonStandardJsonDeserializer(Time time) {
            this.time = time;
        }

        @Override
        public Object deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) throws JsonParseException {

            JsonObject rootJson = json.getAsJsonObject();

            Builder builder = new Builder();

            builder.entitlementType = getStringFromJsonObject(rootJson, "entitlementType");
            builder.reason = getStringFromJsonObject(rootJson, "reason");
            builder.showTime = (Date) getObjectFromJsonObject(context, rootJson, "showtime", Date.class);
            // Read without a presence check, unlike the helper-based fields above.
            builder.usesAllowed = rootJson.get("usesAllowed").getAsInt();

            // Guests are deserialized one at a time through the context so that any adapter
            // registered for the guest type applies; order follows the JSON array.
            builder.partyGuests = Lists.newArrayList();
            JsonArray partyGuestsArray = rootJson.getAsJsonArray("partyGuests");
            for (JsonElement partyGuests : partyGuestsArray) {
                DLRFastPassNonStandardPartyGuestResponse passNonStandardPartyGuestResponse =
                        (DLRFastPassNonStandardPartyGuestResponse) context.deserialize(partyGuests, DLRFastPassNonStandardPartyGuestResponse.class);
                builder.partyGuests.add(passNonStandardPartyGuestResponse);
            }

            builder.experiences = Lists.newArrayList();
            JsonArray experiencesArray = rootJson.getAsJsonArray("experiences");
            // Each element is deserialized as an ExperienceResponse, whatever the loop variable is
            // called.
            for (JsonElement partyGuests : experiencesArray) {
                ExperienceResponse experienceResponse =
                        (ExperienceResponse) context.deserialize(partyGuests, ExperienceResponse.class);
                builder.experiences.add(experienceResponse);
            }

            // Normalize both dates to the service format; the end date is only kept when it differs from the start
            if (rootJson.has("startDateTime") && rootJson.has("returnEndDate")) {
                String startDateTimeString = rootJson.get("startDateTime").getAsString();
                String returnEndDateString = rootJson.get("returnEndDate").getAsString();

                try {
                    Date startDateTimeDateFormat = time.getServiceDateFormatter().parse(startDateTimeString);
                    Date returnEndDateDateFormat = time.getServiceDateFormatter().parse(returnEndDateString);

                    // Both strings are parsed before either field is set, so a ParseException on
                    // either leaves both return dates null. When the two parse to the same
                    // instant, for example identical start and end strings, returnStartDate is set
                    // and returnEndDate stays null.
                    builder.returnStartDate = time.getServiceDateFormatter().format(startDateTimeDateFormat);
                    if (!startDateTimeDateFormat.equals(returnEndDateDateFormat)) {
                        builder.returnEndDate = time.getServiceDateFormatter().format(returnEndDateDateFormat);
                    }
                } catch (ParseException e) {
                    // The exception is passed to the handler and deserialization goes on,
                    // returning an object without return dates.
                    ExceptionHandler.parse(e).handleException();
                }
            } else {
                // Fallback path: start and end go through the context as Dates, while the return
                // strings are taken as sent, without reformatting.
                builder.startDateTime = (Date) getObjectFromJsonObject(context, rootJson, "startDateTime", Date.class);
                builder.endDateTime = (Date) getObjectFromJsonObject(context, rootJson, "endDateTime", Date.class);
                builder.returnStartDate = getStringFromJsonObject(rootJson, "returnStartDate");
                builder.returnEndDate = getStringFromJsonObject(rootJson, "returnEndDate");
            }

            builder.isRedeemable = getBooleanFromJsonObject(rootJson, "isRedeemable");
            // The JSON keys paEntitlement and paBundleEntitlement feed the DPA flags; a missing
            // key means false.
            builder.isDPA = getBooleanFromJsonObject(rootJson, "paEntitlement");
            builder.isDPABundle = getBooleanFromJsonObject(rootJson, "paBundleEntitlement");

            return new DLRFastPassNonStandardEntitlementResponse(builder);
        }

    }

    /**
     * Returns null for an absent key, so a missing optional date never reaches the context.
     */
    private static Object getObjectFromJsonObject(
            JsonDeserializationContext context, JsonObject rootJson, String dataName, Class className) {

        return rootJson.has(dataName)
                ? context.deserialize(rootJson.get(dataName), className)
                : null;
    }

    /**
     * getAsString on a present key also accepts JSON numbers and booleans, giving their text.
     */
    private static String getStringFromJsonObject(JsonObject rootJson, String dataName) {
        return rootJson.has(dataName)
                ? rootJson.get(dataName).getAsString()
                : null;
    }

    /**
     * Absent keys default to false; a present key must hold a value that getAsBoolean accepts.
     */
    private static boolean getBooleanFromJsonObject(JsonObject rootJson, String dataName) {
        return rootJson.has(dataName)
                ? rootJson.get(dataName).getAsBoolean()
                : false;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns a copy so callers cannot change the stored Date through the result.
     */
    public Date getShowTime() {
        return showTime != null ? new Date(showTime.getTime()) : null;
    }

    /**
     * Ignores the deserialized isRedeemable flag and returns true as soon as any guest can redeem;
     * an empty guest list yields false.
     */
    public boolean isRedeemable() {
        return FluentIterable.from(partyGuests)
                .anyMatch(getCanRedeemPredicate());
    }

    public String getReturnStartDate() {
        return returnStartDate;
    }

    public String getReturnEndDate() {
        return returnEndDate;
    }

    public Integer getUsesAllowed() {
        return usesAllowed;
    }

    public List<ExperienceResponse> getExperiences() {
        return experiences;
    }

    public List<DLRFastPassNonStandardPartyGuestResponse> getPartyGuests() {
        return partyGuests;
    }

    /**
     * Builds a new predicate on each call; it reads each guest's canRedeem field directly.
     */
    public Predicate<DLRFastPassNonStandardPartyGuestResponse> getCanRedeemPredicate() {
        return new Predicate<DLRFastPassNonStandardPartyGuestResponse>() {
            @Override
            public boolean apply(final DLRFastPassNonStandardPartyGuestResponse input) {
                return input.canRedeem;
            }
        };
    }

    /**
     * Reflects the paEntitlement key, false when absent.
     */
    public boolean isDPA() {
        return isDPA;
    }

    /**
     * Reflects the paBundleEntitlement key, false when absent.
     */
    public boolean isDPABundle() {
        return isDPABundle;
    }
}
