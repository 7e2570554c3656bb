/*
 * Adds payment support to the base callbacks: a setter for the supported payment types and a
 * getter for a map from each payment type to its response data.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import java.util.ArrayList;
import java.util.HashMap;

public interface HybridWebViewFragmentAction  extends BaseHybridAction{

	void setSupportedPaymentTypeList(ArrayList<PaymentType> supportedPaymentTypeList);

	 HashMap<PaymentType, PaymentTypeRes> getPaymentResMap();

}
