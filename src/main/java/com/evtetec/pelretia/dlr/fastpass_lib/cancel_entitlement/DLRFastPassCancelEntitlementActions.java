/*
 * Two navigation callbacks: open the cancel fragment, or set a result and finish.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.cancel_entitlement;

public interface DLRFastPassCancelEntitlementActions {
   void navigateToCancelFastPassFragment();

   void setResultAndFinish();
}
