/*
 * Models a non-standard entitlement read from JSON, with party guests, experiences, a return
 * window, flags and an overall status. NonStandardJsonDeserializer fills a public-field Builder
 * from the JSON object and passes it to the constructor. The constructor forwards the start and
 * end dates, order number and plan status to FastPassBaseModel. Status and redeemability are
 * derived from the party guests. The status field is computed once at construction, while
 * getStatus() and isRedeemable() recompute on each call.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class DLRFastPassNonStandardEntitlementResponse extends FastPassBaseModel {

    private static final long serialVersionUID = 1L;

    private final String entitlementType;
    private final String reason;
    private final Date showTime;
    private final boolean isRedeemable;
    private final String returnStartDate;
    private final String returnEndDate;
    private final Integer usesAllowed;
    private final List<ExperienceResponse> experiences;
    private final List<DLRFastPassNonStandardPartyGuestResponse> partyGuests;
    private final boolean isDPA;
    private final boolean isDPABundle;
    /**
     * Public and mutable; it is set from getStatus() at construction and is not refreshed
     * afterwards.
     */
    public EntitlementStatus status;

    public DLRFastPassNonStandardEntitlementResponse(DLRFastPassNonStandardEntitlementResponse.Builder builder) {
        super(builder.startDateTime, builder.endDateTime, builder.myPlanOrderNumber, builder.myPlanStatus);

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
        // Must run after partyGuests is assigned, because getStatus() iterates that list.
        this.status = getStatus();
    }


    /**
     * Plain holder of public fields filled by the deserializer; it has no validation or build
     * method, and the constructor copies its values as they are.
     */
    public static class Builder {
        public Date showTime;
        public String entitlementType;
        public String reason;
        public boolean isRedeemable;
        public String returnStartDate;
        public String returnEndDate;
        public Integer usesAllowed;
        public List<ExperienceResponse> experiences;
        public List<DLRFastPassNonStandardPartyGuestResponse> partyGuests;
        public Date startDateTime;
        public Date endDateTime;
        public String myPlanOrderNumber;
        public MyPlanCardStatus myPlanStatus;
        public boolean isDPA;
        public boolean isDPABundle;
    }

    /**
     * Returns null when the key is absent; otherwise returns the element's string form.
     */
    private static String getStringFromJsonObject(JsonObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.get(key).getAsString() : null;
    }

    /**
     * An absent key reads as false.
     */
    private static boolean getBooleanFromJsonObject(JsonObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.get(key).getAsBoolean() : false;
    }

    /**
     * Deserializes the element into the given class through the Gson context, or returns null when
     * the key is absent.
     */
    private static Object getObjectFromJsonObject(JsonDeserializationContext context, JsonObject jsonObject, String key, Class c) {
        return jsonObject.has(key) ? context.deserialize(jsonObject.get(key), c) : null;
    }

    /**
     * Maps one entitlement JSON object to a response; the optional fields are read through the
     * helpers above, while usesAllowed and the two arrays are read directly.
     */
    public static class NonStandardJsonDeserializer implements JsonDeserializer {

        private Time time;

        public NonStandardJsonDeserializer(Time time) {
            this.time = time;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
                context)
                throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();

            Builder builder = new Builder();

            builder.entitlementType = DLRFastPassNonStandardEntitlementResponse.getStringFromJsonObject(jsonObject, "entitlementType");
            builder.reason = getStringFromJsonObject(jsonObject, "reason");
            // The key here is "showtime" in lower case, unlike startDateTime and endDateTime.
            builder.showTime = (java.util.Date) getObjectFromJsonObject(context, jsonObject, "showtime", Date.class);
            // Read without a presence check, so a missing usesAllowed key throws a
            // NullPointerException.
            builder.usesAllowed = jsonObject.get("usesAllowed").getAsInt();

            // Each guest is deserialized through the context in array order. The array must be
            // present, because getAsJsonArray returns null for a missing key.
            builder.partyGuests = Lists.newArrayList();
            for (JsonElement eachPartyGuestItem : jsonObject.getAsJsonArray("partyGuests")) {
                DLRFastPassNonStandardPartyGuestResponse eachPartyGuest = (DLRFastPassNonStandardPartyGuestResponse) context.deserialize(eachPartyGuestItem, DLRFastPassNonStandardPartyGuestResponse.class);
                builder.partyGuests.add(eachPartyGuest);
            }

            builder.experiences = Lists.newArrayList();
            for (JsonElement eachExperienceItem : jsonObject.getAsJsonArray("experiences")) {
                ExperienceResponse eachExperience = (ExperienceResponse) context.deserialize(eachExperienceItem, ExperienceResponse.class);
                builder.experiences.add(eachExperience);
            }

            builder.startDateTime = (java.util.Date)getObjectFromJsonObject(context, jsonObject, "startDateTime", Date.class);
            builder.endDateTime = (java.util.Date) getObjectFromJsonObject(context, jsonObject, "endDateTime", Date.class);
            builder.returnStartDate = getStringFromJsonObject(jsonObject, "returnStartDate");
            builder.returnEndDate = getStringFromJsonObject(jsonObject, "returnEndDate");
            // Stored from JSON; the isRedeemable() getter does not read this field and checks the
            // guests instead.
            builder.isRedeemable = getBooleanFromJsonObject(jsonObject, "isRedeemable");
            // The two DPA flags come from the keys paEntitlement and paBundleEntitlement.
            builder.isDPA = getBooleanFromJsonObject(jsonObject, "paEntitlement");
            builder.isDPABundle = getBooleanFromJsonObject(jsonObject, "paBundleEntitlement");
            builder.myPlanOrderNumber = getStringFromJsonObject(jsonObject, "myPlanOrderNumber");
            // The plan status is parsed with MyPlanCardStatusDeserializer, using this
            // deserializer's typeOfT and context.
            builder.myPlanStatus = new MyPlanCardStatusDeserializer().deserialize(jsonObject.get("myPlanStatus"), typeOfT, context);


            return new DLRFastPassNonStandardEntitlementResponse(builder);
        }

    }


    public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns a copy so callers cannot change the stored date; a null show time stays null.
     */
    public Date getShowTime() {
        return showTime != null ? new Date(showTime.getTime()) : null;
    }

    /**
     * True if any guest's canRedeem flag is set; for example, guests with flags false and true
     * give true, while an empty guest list gives false.
     */
    public boolean isRedeemable() {
        return FluentIterable.from(partyGuests).anyMatch(getCanRedeemPredicate());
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
     * Guests with statuses EXPIRED and IN_QUEUE leave one match, giving BOOKED; an empty guest
     * list, or guests only in other states, gives EXPIRED.
     */
    @Override
    public EntitlementStatus getStatus() {
        //BOOKED if any party guests are in BOOKED or IN_QUEUE state otherwise it's EXPIRED
        return FluentIterable.from(partyGuests).filter(getDLRFastPassNonStandardPartyGuestResponseCanUsePredicate()).isEmpty() ?
                EntitlementStatus.EXPIRED : EntitlementStatus.BOOKED;
    }

    /**
     * Reads each guest's canRedeem field directly, so the guest list is expected to hold no null
     * entries.
     */
    public Predicate<DLRFastPassNonStandardPartyGuestResponse> getCanRedeemPredicate() {
        return new Predicate<DLRFastPassNonStandardPartyGuestResponse>() {
            @Override
            public boolean apply(DLRFastPassNonStandardPartyGuestResponse dlrFastPassNonStandardPartyGuestResponse) {
                return dlrFastPassNonStandardPartyGuestResponse.canRedeem;
            }
        };
    }

    /**
     * Used by getStatus(); a guest counts when its getStatus() is BOOKED or IN_QUEUE.
     */
    public Predicate<DLRFastPassNonStandardPartyGuestResponse> getDLRFastPassNonStandardPartyGuestResponseCanUsePredicate() {
        return new Predicate<DLRFastPassNonStandardPartyGuestResponse>() {
            @Override
            public boolean apply(DLRFastPassNonStandardPartyGuestResponse dlrFastPassNonStandardPartyGuestResponse) {
               return dlrFastPassNonStandardPartyGuestResponse.getStatus() == EntitlementStatus.BOOKED
                       || dlrFastPassNonStandardPartyGuestResponse.getStatus() == EntitlementStatus.IN_QUEUE;
            }
        };
    }

    public boolean isDPA() {
        return isDPA;
    }

    public boolean isDPABundle() {
        return isDPABundle;
    }
}
