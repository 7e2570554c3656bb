/*
 * Models a payment session reply read from JSON, made of a session detail (which holds the session
 * info) and redirect info (which holds one parameter, a base64 response text). Each nested type
 * supplies its own Gson deserializer, and the outer ones pass members on through the
 * JsonDeserializationContext, so every nested type's deserializer must be registered on the same
 * GsonBuilder for its checks to run. Every level throws JsonParseException when a required part is
 * missing, so a fully built PaymentSession always has non-null detail, info, redirect and param
 * objects. Constructors are private, so instances come only from these deserializers.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import com.evtetec.pelretia.httpclient.Decoder;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * POJO to represent a PaymentSession.
 */
public final class PaymentSession implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private final SessionDetail sessionDetail;

    private final RedirectInfo redirectInfo;
    
    /**
     * Reached only from the deserializer below, after both parts have been checked to be non-null.
     */
    private PaymentSession(final SessionDetail sessionDetail, final RedirectInfo redirectInfo) {
        this.sessionDetail = sessionDetail;
        this.redirectInfo = redirectInfo;
    }

    public SessionDetail getSessionDetail() {
        return sessionDetail;
    }
    
    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    /**
     * The return type is Object because it is meant for GsonBuilder.registerTypeAdapter, which
     * accepts a deserializer as Object.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<PaymentSession>() {
            @Override
            public PaymentSession deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {

                // Throws IllegalStateException rather than JsonParseException if the session JSON
                // is not an object.
                final JsonObject o = json.getAsJsonObject();
                
                // A missing "sessionDetail" member gives null here, which the check below turns
                // into a parse error.
                SessionDetail sessionDetail = context.deserialize(o.get("sessionDetail"),
                                                                  SessionDetail.class);

                RedirectInfo redirectInfo = context.deserialize(o.get("redirectInfo"),
                                                                RedirectInfo.class);


                // Both parts are required; the message prints whichever one came back null.
                if(redirectInfo == null || sessionDetail == null){
                    throw new JsonParseException(String.format("Error while parsing payment session. RedirectInfo[%s], SessionDetail[%s]",
                                                               redirectInfo, sessionDetail));
                }
                return new PaymentSession(sessionDetail, redirectInfo);
            }
        };
    }
    
    public static final class RedirectInfo implements Serializable {
        
        private static final long serialVersionUID = 1L;

        private final RedirectInfoParam params;

        /**
         * Only the deserializer calls this, and only with a non-null param.
         */
        private RedirectInfo(final RedirectInfoParam params) {
            this.params = params;

        }

        public RedirectInfoParam getRedirectInfoParam() {
            return params;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<RedirectInfo>() {
                @Override
                public RedirectInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {

                    // Reads only the "params" member; any other members of the redirect object are
                    // ignored.
                    final JsonObject o = json.getAsJsonObject();

                    RedirectInfoParam redirectInfoParam = context.deserialize(o.get("params"),
                                                                    RedirectInfoParam.class);

                    // Fails when "params" is absent or decodes to null.
                    if (redirectInfoParam == null) {
                        throw new JsonParseException(
                                "Error while parsing redirect info. redirectInfoParam");
                    }
                    return new RedirectInfo(redirectInfoParam);
                }
            };
        }

        /**
         * Builds a decoder for a stand-alone redirect info reply; it registers only the two
         * redirect deserializers, so it cannot decode a whole PaymentSession with the session
         * checks.
         */
        public static Decoder getDecoder() {
            GsonBuilder builder = new GsonBuilder();

            builder.registerTypeAdapter(RedirectInfo.class, getDeserializer());
            builder.registerTypeAdapter(RedirectInfoParam.class, RedirectInfoParam.getDeserializer());

            return new Decoder.GsonDecoder(builder);
        }
    }
    
    public static final class RedirectInfoParam implements Serializable {
        
        private static final long serialVersionUID = 1L;

        private final String responseText;

        /**
         * Holds the text after base64 decoding, not the raw value from the JSON.
         */
        private RedirectInfoParam(final String responseText) {
            this.responseText = responseText;
        }

        public String getResponseText() {
            return responseText;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<RedirectInfoParam>() {
                @Override
                public RedirectInfoParam deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {

                    // Every failure in this block, such as a non-object element, a non-string
                    // value or invalid base64, is rethrown as a single JsonParseException whose
                    // message includes the cause.
                    try {
                        JsonObject o = json.getAsJsonObject();
                        String responseText = null;
                        // The JSON key is snake_case, unlike the camelCase keys used elsewhere in
                        // this reply.
                        if (o.has("response_text")) {
                            responseText = o.get("response_text").getAsString();
                        }

                        // A missing key and an empty string are both rejected before decoding.
                        if (Strings.isNullOrEmpty(responseText)) {
                            throw new JsonParseException("response_text was not returned");
                        }

                        // Decodes standard base64 and reads the bytes as UTF-8; for example "aGk="
                        // becomes "hi".
                        String decodedResponseText = new String(BaseEncoding.base64().decode(responseText), Charsets.UTF_8);
                        return new RedirectInfoParam(decodedResponseText);
                    } catch (Exception e) {
                        throw new JsonParseException("Cannot create RedirectInfoParam " + e);
                    }
                }
            };
        }
    }

    public static final class SessionDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        private final SessionInfo sessionInfo;
        
        /**
         * Only the deserializer calls this, and only with a non-null info.
         */
        private SessionDetail(SessionInfo sessionInfo) {
            this.sessionInfo = sessionInfo;
        }

        public SessionInfo getSessionInfo() {
            return sessionInfo;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<SessionDetail>() {
                @Override
                public SessionDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {

                    final JsonObject o = json.getAsJsonObject();
                    
                    // Delegates to the context so the SessionInfo deserializer, if registered,
                    // applies its field checks.
                    SessionInfo sessionInfo = context.deserialize(o.get("sessionInfo"),
                                                                  SessionInfo.class);

                    // The message names redirect info although this path parses the session
                    // detail.
                    if(sessionInfo == null){
                        throw new JsonParseException("Error while parsing redirect info. sessionInfo");
                    }
                    return new SessionDetail(sessionInfo);
                }
            };
        }
    }
    
    public static final class SessionInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        
        private final String sessionId;
        private final String orderNo;
        private final String orderAmount;
        private final String currency;
        private final String orderSource;
        private final String state;

        /**
         * Copies the six fields from the builder the deserializer has already checked.
         */
        private SessionInfo(final Builder builder) {
            sessionId = builder.sessionId;
            orderNo = builder.orderNo;
            orderAmount = builder.orderAmount;
            currency = builder.currency;
            orderSource = builder.orderSource;
            state = builder.state;
        }

        public String getSessionId() {
            return sessionId;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<SessionInfo>() {
                @Override
                public SessionInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {

                    // Binds the JSON onto the private Builder by field name (sessionId, orderNo,
                    // orderAmount, currency, orderSource, state); Builder has no adapter of its
                    // own, so unknown members are ignored and absent ones stay null.
                    final Builder builder = context.deserialize(json, Builder.class);

                    // Currency is the only field allowed to be null or empty; every other field
                    // must be present and non-empty or parsing fails.
                    if (Strings.isNullOrEmpty(builder.sessionId) ||
                        Strings.isNullOrEmpty(builder.orderAmount) ||
                        Strings.isNullOrEmpty(builder.orderNo) ||
                        Strings.isNullOrEmpty(builder.orderSource) ||
                        Strings.isNullOrEmpty(builder.sessionId) ||
                        Strings.isNullOrEmpty(builder.state)) {
                        throw new JsonParseException(
                                String.format("Error while parsing payment session info. SessionInfo details: currency[%s], orderAmount[%s], orderNo[%s], orderSource[%s], sessionId[%s], state[%s]",
                                              builder.currency, builder.orderAmount,
                                              builder.orderNo, builder.orderSource,
                                              builder.sessionId, builder.state));
                    }
                    return new SessionInfo(builder);
                }
            };
        }

        /**
         * Exists only as a target for reflective binding; its field names must match the JSON
         * keys.
         */
        private final static class Builder {
            private String sessionId;
            private String orderNo;
            private String orderAmount;
            private String currency;
            private String orderSource;
            private String state;
        }
    }
}
