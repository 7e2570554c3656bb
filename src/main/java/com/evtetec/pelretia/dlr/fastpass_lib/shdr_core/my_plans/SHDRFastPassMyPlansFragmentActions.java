/*
 * Host contract the SHDR My Plans fragment checks on attach; it adds no methods to the base
 * actions.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRFastPassMyPlansFragmentActions;

public interface SHDRFastPassMyPlansFragmentActions extends DLRFastPassMyPlansFragmentActions {
}
