/*
 * Holds payment error responses; both getters read only the first error and return 0 when the list
 * is null or empty.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model;

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumErrorModel;

import java.io.Serializable;
import java.util.List;

public class SHDRPremiumPaymentErrorsModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SHDRPremiumErrorModel> errors;

    public int getFirstErrorCode() {
        return errors != null && errors.size()>0 ? errors.get(0).getErrorCode() : 0;
    }

    public int getDPALimit() {
        return errors != null && errors.size()>0 ? errors.get(0).getMaximumQuantity() : 0;
    }
}
