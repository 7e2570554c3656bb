/*
 * Holds one Target mbox request: the inherited mbox name and parameters, plus default content, a
 * response pair id and a content callback. Each package-level parameter setter stores its map
 * through the base class and then rebuilds the combined target parameters, so the two never drift
 * apart. The nested serializer turns a request into a Variant map and back. The callback is never
 * written, so a deserialized request always has a null callback.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a Target request
 */
public class TargetRequest extends TargetObject {

    private String defaultContent;
    private String responsePairId;
    private AdobeCallback<String> contentCallback;

    public static final class Builder extends TargetObject.Builder<TargetRequest.Builder, TargetRequest> {

        /**
         * @param mboxName       Mbox name/identifier
         * @param defaultContent the default content to be returned if there is any error
         */
        @Deprecated
        public Builder(final String mboxName, String defaultContent) {
            // The builder starts from a request with null parameters and a null callback. The
            // parameter maps can later be filled in through the setters below.
            super(new TargetRequest(mboxName, null, defaultContent, null));
            buildee.defaultContent = defaultContent;
        }
    }

    /**
     * Constructor
     *
     * @param mboxName         Mbox name/identifier
     * @param parameters       {@link TargetParameters}
     * @param defaultContent   the default content to be returned if there is any error
     * @param contentCallback  the callback which will be dispatched with the content
     */
    public TargetRequest(final String mboxName, final TargetParameters parameters, String defaultContent, final AdobeCallback<String> contentCallback) {
        super(mboxName, parameters);
        this.defaultContent = defaultContent;
        this.contentCallback = contentCallback;
    }

    /**
     * Rebuilding right after each map is stored keeps targetParameters matching the latest maps.
     * The serializer reads targetParameters rather than the separate maps, so skipping the rebuild
     * would write stale values.
     */
    @Override
    void setMboxParameters(Map<String, String> mboxParameters) {
        super.setMboxParameters(mboxParameters);
        super.buildTargetParameters();
    }

    @Override
    void setProfileParameters(Map<String, String> profileParameters) {
        super.setProfileParameters(profileParameters);
        super.buildTargetParameters();
    }

    @Override
    void setOrderParameters(Map<String, Object> orderParameters) {
        super.setOrderParameters(orderParameters);
        super.buildTargetParameters();
    }

    @Override
    void setProductParameters(Map<String, String> productParameters) {
        super.setProductParameters(productParameters);
        super.buildTargetParameters();
    }

    String getDefaultContent() {
        return defaultContent;
    }

    /**
     * The response pair id is not a constructor argument, so it is only set here, as the
     * deserializer does after building the request.
     */
    void setResponsePairId(String responsePairId) {
        this.responsePairId = responsePairId;
    }

    String getResponsePairId() {
        return responsePairId;
    }

    AdobeCallback<String> getContentCallback() {
        return contentCallback;
    }

    @Override
    public boolean equals(final Object obj) {
        // The base comparison runs first, so two requests are equal only if the inherited mbox
        // fields match as well as the three fields compared below.
        if (!super.equals(obj)) {
            return false;
        }

        final TargetRequest rhs = (obj instanceof TargetRequest) ? (TargetRequest) obj : null;
        return rhs != null &&
                (ObjectUtil.equals(defaultContent, rhs.defaultContent)) &&
                (ObjectUtil.equals(responsePairId, rhs.responsePairId)) &&
                (ObjectUtil.equals(contentCallback, rhs.contentCallback));
    }

    @Override
    public int hashCode() {
        // The XOR includes super.hashCode(), which covers the same inherited fields that equals
        // checks through super.equals.
        return ObjectUtil.hashCode(defaultContent) ^
                ObjectUtil.hashCode(responsePairId) ^
                ObjectUtil.hashCode(contentCallback) ^ super.hashCode();
    }

    protected static final class RequestVariantSerializer implements VariantSerializer<TargetRequest> {
        @Override
        public Variant serialize(TargetRequest entity) throws VariantException {
            // A null request becomes a null Variant, which deserialize turns back into null.
            if (entity == null) {
                return Variant.fromNull();
            }

            // Keys are lowercase, "responsepairid" and "defaultcontent", and deserialize must read
            // them with exactly the same spelling.
            final Map<String, Variant> targetRequest = new HashMap<String, Variant>();

            // mbox name
            serializeMboxName(targetRequest, entity.mboxName);

            // target parameters
            serializeParameters(targetRequest, entity.targetParameters);

            // response pair id
            targetRequest.put("responsepairid", Variant.fromString(entity.getResponsePairId()));

            // default content
            targetRequest.put("defaultcontent", Variant.fromString(entity.getDefaultContent()));

            return Variant.fromVariantMap(targetRequest);
        }

        @Override
        public TargetRequest deserialize(Variant data) throws VariantException {
            if (data == null || data.getKind() == VariantKind.NULL) {
                return null;
            }

            final Map<String, Variant> vRequestMap = data.getVariantMap();
            String mboxName = deserializeMboxName(vRequestMap);
            TargetParameters parameters = deserializeParameters(vRequestMap);
            // A missing key or a non-string value gives null through optString(null) rather than
            // failing. For example, a map without "responsepairid" yields a request whose pair id
            // is null.
            String responsePairId = Variant.optVariantFromMap(vRequestMap, "responsepairid").optString(null);
            String defaultContent = Variant.optVariantFromMap(vRequestMap, "defaultcontent").optString(null);

            TargetRequest request = new TargetRequest(mboxName, parameters, defaultContent, null);
            request.setResponsePairId(responsePairId);
            return request;
        }
    }

    /**
     * This single shared instance is used for every request, since the serializer keeps no
     * per-call state.
     */
    static final RequestVariantSerializer VARIANT_SERIALIZER = new RequestVariantSerializer();
}
