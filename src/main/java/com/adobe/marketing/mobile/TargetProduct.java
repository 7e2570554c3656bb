package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * Product developed for Target products
 */
public class TargetProduct {

    private String id;
    private String categoryId;

    static final TargetProductSerializer VARIANT_SERIALIZER = new TargetProductSerializer();

    public TargetProduct(String id, String categoryId) {
        this.id = id;
        this.categoryId = categoryId;
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Deserializes a product map into a {@link TargetProduct} object.
     * @param productMap the map containing the product id and category id
     * @return a {@link TargetProduct} object, or null if the map is null or empty or the product id is null
     */
    static TargetProduct fromMap(Map<String, String> productMap) {
        // The product id is required but the category id is optional, so a map without
        // "categoryId" still yields a product whose category id is null.
        if (productMap != null && !productMap.isEmpty() && productMap.containsKey("id") && productMap.get("id") != null) {
            return new TargetProduct(productMap.get("id"), productMap.get("categoryId"));
        }

        return null;
    }

    /**
     * Serializes a {@link TargetProduct} object into a product map.
     * @param targetProduct a {@link TargetProduct} object containing the product id (required) and category id
     *                      (optional).
     * @return a valid product map
     */
    static Map<String, String> toMap(TargetProduct targetProduct) {
        Map<String, String> map = new HashMap<>();

        // The result is never null: a null product or a null id gives an empty map. Otherwise both
        // keys are written, and "categoryId" may map to null.
        if (targetProduct != null && targetProduct.getId() != null) {
            map.put("id", targetProduct.getId());
            map.put("categoryId", targetProduct.getCategoryId());
            return map;
        }

        return map;
    }

    @Override
    public boolean equals(final Object obj) {
        // Besides the fields, the runtime classes must match, so a subclass instance never equals
        // a plain TargetProduct with the same id and category id.
        final TargetProduct rhs = (obj instanceof TargetProduct) ? (com.adobe.marketing.mobile.TargetProduct) obj : null;
        return rhs != null &&
                (ObjectUtil.equals(getClass(), obj.getClass())) &&
                (ObjectUtil.equals(id, rhs.id)) &&
                (ObjectUtil.equals(categoryId, rhs.categoryId));
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so equal products hash alike.
        return (ObjectUtil.hashCode(getClass()) ^
                ObjectUtil.hashCode(id) ^
                ObjectUtil.hashCode(categoryId));
    }

    static final class TargetProductSerializer implements VariantSerializer<TargetProduct> {
        /**
         * Only TargetProduct can create instances; VARIANT_SERIALIZER is the shared one.
         */
        private TargetProductSerializer() {
        }

        /**
         * Serializes a {@code TargetProduct} into a {@code Variant} containing a map representation.
         *
         * @param product - The {@code TargetProduct} to serialize
         * @return {@link Variant#fromVariantMap(Map)} where the {@literal Map<String, Variant>} contains the
         * product values
         */
        @Override
        public Variant serialize(final TargetProduct product) {
            if (product == null) {
                return Variant.fromNull();
            }

            // Both keys are always written, and the lowercase names must match the ones read back
            // in deserialize.
            final Map<String, Variant> vPropertiesMap = new HashMap<String, Variant>();
            vPropertiesMap.put("id", Variant.fromString(product.id));
            vPropertiesMap.put("categoryId", Variant.fromString(product.categoryId));
            return Variant.fromVariantMap(vPropertiesMap);
        }

        /**
         * Deserializes a {@code TargetProduct} from a {@code Variant}.
         *
         * @param variant - The Variant to deserialize into a {@code TargetProduct}.
         *                The variant must contain a {@code Map<String, Variant>}.
         * @return {@code null} if the variant is null or holds a null value.
         * Otherwise, a deserialized {@code TargetProduct} that is represented by the variant.
         * @throws VariantException if the passed in {@code Variant} is not compatible with the variant method used,
         *                          or does not contain a map.
         */
        @Override
        public TargetProduct deserialize(final Variant variant) throws VariantException {
            if (variant == null || variant.getKind() == VariantKind.NULL) {
                return null;
            }

            final Map<String, Variant> map = variant.getVariantMap();
            // Missing keys read as null. Unlike fromMap, this path does not drop a product whose
            // id is missing; it still builds a TargetProduct with a null id.
            String id = Variant.optVariantFromMap(map, "id").optString(null);
            String categoryId = Variant.optVariantFromMap(map, "categoryId").optString(null);

            return new TargetProduct(id, categoryId);
        }
    }
}
