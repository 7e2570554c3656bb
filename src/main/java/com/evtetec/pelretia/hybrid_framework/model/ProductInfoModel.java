/*
 * Serializable product details, kept as strings and read through getters. The only derived value
 * is the installment flag.
 */
package com.evtetec.pelretia.hybrid_framework.model;

import java.io.Serializable;

public class ProductInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String installmentSupported;
    private String productCategory;
    private String productType;
    private String operationType;
    private String orderSource;

    /**
     * Only the exact string "1" yields true. A null, "0", "true" or " 1" all yield false.
     */
    public boolean isInstallmentSupported() {
        return "1".equals(installmentSupported);
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductType() {
        return productType;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getOrderSource() {
        return orderSource;
    }
}
