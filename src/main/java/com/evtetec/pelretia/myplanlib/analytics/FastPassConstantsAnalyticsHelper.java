/*
 * String constants for analytics tracking: a link-category key, its FastPass+ value, a back action
 * and two view types.
 */
package com.evtetec.pelretia.myplanlib.analytics;

public interface FastPassConstantsAnalyticsHelper {

  String KEY_LINK_CATEGORY = "link.category";

  String VALUE_CATEGORY_FASTPASS = "FastPass+";
  String VALUE_ACTION_BACK = "Back";

  String VIEW_TYPE_MAP = "Map";
  String VIEW_TYPE_DETAIL = "Detail";

}
