/*
 * Turns the JSON of a get-order or create-order payment response into an immutable tree: a
 * PaymentSession holds a SessionDetail, which holds a SessionInfo, plus a RedirectInfo, which
 * holds a RedirectInfoParam. Each type supplies a Gson JsonDeserializer through a static
 * getDeserializer method, returned as Object so it can be passed straight to
 * GsonBuilder.registerTypeAdapter. Each deserializer hands its child objects to the context and
 * throws JsonParseException when a required part is missing. The checks of a child type apply only
 * when its deserializer is registered on the same Gson instance. RedirectInfo.getDecoder builds
 * such a decoder for the redirect part alone.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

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
 * Domain for the response object of get order/create order
 */
public final class PaymentSession implements Serializable {
    private static final long serialVersionUID = 1;

    private final SessionDetail sessionDetail;
    private final RedirectInfo redirectInfo;

    /**
     * Private, so instances come only from the deserializer, which has already rejected missing
     * parts.
     */
    private PaymentSession(SessionDetail sessionDetail, RedirectInfo redirectInfo) {
        this.sessionDetail = sessionDetail;
        this.redirectInfo = redirectInfo;
    }

    public SessionDetail getSessionDetail() {
        return sessionDetail;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public static Object getDeserializer() {
        return new JsonDeserializer<PaymentSession>() {
            @Override
            public PaymentSession deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // getAsJsonObject throws if the payload is not a JSON object. The context runs
                // whatever adapters are registered for the child types, and an absent key yields
                // null from Gson, which the check below turns into a JsonParseException.
                JsonObject item = json.getAsJsonObject();
                SessionDetail sessionDetail = context.deserialize(item.get("sessionDetail"), SessionDetail.class);
                RedirectInfo redirectInfo = context.deserialize(item.get("redirectInfo"), RedirectInfo.class);
                // Both parts are required, and the message prints each of them, so the missing one
                // shows as null.
                if (redirectInfo == null || sessionDetail == null) {
                    throw new JsonParseException(String.format("Error while parsing payment session. RedirectInfo[%s], " +
                            "SessionDetail[%s]", redirectInfo, sessionDetail));
                }
                return new PaymentSession(sessionDetail, redirectInfo);
            }
        };
    }

    public static final class SessionInfo implements Serializable {
        private static final long serialVersionUID = 1;

        private final String sessionId;
        private final String orderNo;
        private final String orderAmount;
        private final String currency;
        private final String orderSource;
        private final String state;

        private SessionInfo(Builder builder) {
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
                public SessionInfo deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // No adapter is registered for the private Builder here, so Gson binds it
                    // reflectively, filling its fields from JSON keys of the same names, such as
                    // sessionId or orderAmount; unknown keys are ignored.
                    Builder build = context.deserialize(jsonElement, Builder.class);
                    // Every field except currency must be present and non-empty. For example, a
                    // payload lacking state, or with orderNo as an empty string, fails here, while
                    // one without currency is accepted with a null currency.
                    if (Strings.isNullOrEmpty(build.sessionId) || Strings.isNullOrEmpty(build.orderAmount) ||
                            Strings.isNullOrEmpty(build.orderNo) || Strings.isNullOrEmpty(build.orderSource) || Strings.isNullOrEmpty(build.sessionId) ||
                            Strings.isNullOrEmpty(build.state)) {
                        throw new JsonParseException(String.format("Error while parsing payment session info. SessionInfo details: " +
                                "currency[%s], orderAmount[%s], orderNo[%s], orderSource[%s], sessionId[%s], " +
                                "state[%s]", build.currency, build.orderAmount, build.orderNo, build.orderSource,
                                build.sessionId, build.state));
                    }
                    return new SessionInfo(build);
                }
            };
        }

        /**
         * Mutable holder used only as a Gson binding target; its field names define the JSON keys
         * read for a SessionInfo.
         */
        private static final class Builder {
            private String currency;
            private String orderAmount;
            private String orderNo;
            private String orderSource;
            private String sessionId;
            private String state;
        }
    }

    public static final class SessionDetail implements Serializable {
        private static final long serialVersionUID = 1;
        private final SessionInfo sessionInfo;

        private SessionDetail(SessionInfo sessionInfo) {
            this.sessionInfo = sessionInfo;
        }

        public SessionInfo getSessionInfo() {
            return sessionInfo;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<SessionDetail>() {
                @Override
                public SessionDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Requires a sessionInfo object. Parsing it through the context applies the
                    // SessionInfo checks when that deserializer is registered, and an absent key
                    // gives null and the exception below.
                    JsonObject item = json.getAsJsonObject();
                    SessionInfo sessionInfo = context.deserialize(item.get("sessionInfo"), SessionInfo.class);
                    if (sessionInfo == null) {
                        throw new JsonParseException("Error while parsing redirect info. sessionInfo");
                    }
                    return new SessionDetail(sessionInfo);
                }
            };
        }
    }

    public static final class RedirectInfoParam implements Serializable {
        private static final long serialVersionUID = 1;
        private final String responseText;

        private RedirectInfoParam(String responseText) {
            this.responseText = responseText;
        }

        public String getResponseText() {
            return responseText;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<RedirectInfoParam>() {

                @Override
                public RedirectInfoParam deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Everything is inside one try, so any failure is rethrown as a
                    // JsonParseException whose message carries the original exception text. That
                    // covers a non-object element, a non-string response_text, malformed Base64,
                    // and the exception thrown just below.
                    try {
                        JsonObject item = json.getAsJsonObject();
                        String responseText = null;
                        if (item.has("response_text")) {
                            responseText = item.get("response_text").getAsString();
                        }
                        // A missing key and an empty string are treated alike, since responseText
                        // stays null when the key is absent.
                        if (Strings.isNullOrEmpty(responseText)) {
                            throw new JsonParseException("response_text was not returned");
                        }
                        // The value is Base64. Decoding gives bytes that are read as UTF-8, and
                        // that decoded text is what getResponseText returns.
                        responseText = new String(BaseEncoding.base64().decode(responseText), Charsets.UTF_8);
                        return new RedirectInfoParam(responseText);
                    } catch (Exception exception) {
                        throw new JsonParseException("Cannot create RedirectInfoParam " + exception);
                    }
                }
            };
        }
    }

    public static final class RedirectInfo implements Serializable {

        private static final long serialVersionUID = 1;
        private final RedirectInfoParam params;

        private RedirectInfo(RedirectInfoParam params) {
            this.params = params;
        }

        public RedirectInfoParam getRedirectInfoParam() {
            return params;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<RedirectInfo>() {
                @Override
                public RedirectInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    JsonObject item = json.getAsJsonObject();
                    // The params object is required, and an absent key gives null and fails the
                    // check below. When RedirectInfoParam's deserializer is registered, as in
                    // getDecoder, it also rejects a missing response_text.
                    RedirectInfoParam redirectInfoParam = context.deserialize(item.get("params"), RedirectInfoParam.class);
                    if (redirectInfoParam == null) {
                        throw new JsonParseException("Error while parsing redirect info. redirectInfoParam");
                    }
                    return new RedirectInfo(redirectInfoParam);
                }
            };
        }

        /**
         * Registers only the two redirect deserializers, so this decoder covers just the redirect
         * part of the response, with its required-field checks.
         */
        public static Decoder getDecoder() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(PaymentSession.RedirectInfo.class, getDeserializer());
            gsonBuilder.registerTypeAdapter(PaymentSession.RedirectInfoParam.class, PaymentSession.RedirectInfoParam.getDeserializer());
            return new Decoder.GsonDecoder(gsonBuilder);
        }
    }

}
