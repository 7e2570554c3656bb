/*
 * Names cache regions by string key; each key must stay distinct so that the data cached under one
 * region is kept apart from the others.
 */
package com.evtetec.pelretia.myplanlib.services;

public interface MyPlanCacheRegions {

  String MY_PLAN_GET_MY_PLAN = "my_plan_get_my_plan";
  String DLR_FASTPASS_PLANS = "dlr_fastpass_plans";
  String SHDR_EARLY_ENTRY_PLANS = "shdr_early_entry_plan";
  String MY_PLAN_REFRESH_ALL = "my_plan_refresh";
  String GUEST_IMAGE = "guest_image";

}
