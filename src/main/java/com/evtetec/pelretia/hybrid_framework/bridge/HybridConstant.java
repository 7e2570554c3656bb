/*
 * Gathers string keys, a few literal values and three integer intervals shared by the hybrid
 * screens, with no state or methods. Every field is a static final String or int set from a
 * literal, so each is a compile-time constant that the compiler copies into the classes that use
 * it; after editing a value, those classes must be rebuilt to see the change.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

public class HybridConstant {

	public static final String FILE_HYBRID_DATA_PATH = "hybrid_webapp";
	public static final String FILE_HYBRID_DATA_VERSION = "hybrid_data_version";
	/**
	 * Three intervals follow. The login one (2500) is the largest, the plain one (1000) the
	 * smallest and payment (2000) sits between; no unit is stated here.
	 */
	public static final int LAUNCH_NEW_PAGE_INTERVAL = 1000;
	public static final int LAUNCH_LOGIN_NEW_PAGE_INTERVAL = 2500;
	public static final int LAUNCH_NEW_PAYMENT_PAGE_INTERVAL = 2000;
	public static final String HYBRID_URL_KEY = "hybrid_url";
	public static final String HYBRID_COOKIE_KEY = "hybrid_cookie";
	public static final String HYBRID_GET_HEADER_DATA_KEY = "hybrid_get_header_data_key";
	public static final String HYBRID_TITLE_KEY = "hybrid_title";
  /**
   * Unlike the short snake_case keys around it, this value is a fully qualified dotted name, so it
   * cannot equal any of them.
   */
  public static final String HYBRID_CANCEL_NAVIGATION_KEY = "com.evtetec.pelretia.hybrid_framework.bridge.HybridConstant.cancelNavigationKey";

	public static final String HYBRID_POST_HEADER_DATA_KEY = "hybrid_post_header_data_key";
	public static final String HYBRID_PULL_DOWN_VISIBLE = "hybrid_pull_down_visible";
	public static final String HYBRID_DISMISS_NAVIGATION_KEY = "hybrid_dismiss_navigation_key";
	public static final String HYBRID_LOGIN_SUCCESS_NAVIGATOR_ENTRY = "login_success_navigator_entry";
	public static final String HYBRID_LOGIN_SUCCESS_NAVIGATOR_ENTRY_BUNDLE = "login_success_navigator_entry_bundle";
	/**
	 * Holds only the scheme word, with no separator or suffix.
	 */
	public static final String URL_ACTION_SCHEME = "hybrid";
	/**
	 * Holds a bare host name with no scheme or path.
	 */
	public static final String URL_DISNEY_STORE = "disneystore.com";
	public static final String HYBRID_FORM_RIGHT_ANIMATION = "hybrid_from_right_animation";
	public static final String HYBRID_FINISH_WHEN_CLICK_PULL_DOWN = "hybrid_finish_when_click_pull_down";
	/**
	 * The three payment type values are upper-case words, unlike the lower-case keys elsewhere in
	 * this class.
	 */
	public static final String PAYMENT_TYPE_ALIPAY = "ALIPAY";
	public static final String PAYMENT_TYPE_CUP = "CUP";
  public static final String PAYMENT_TYPE_INTERNATIONAL = "INTERNATIONAL";
  public static final String KEY_ARG_PAYMENT_RESULT_EXTRA = "result_extra";
  public static final String KEY_ARG_PAYMENT_INFO_EXTRA = "info_extra";
  public static final String HYBRID_LOGIN_SOURCE_ID = "sourceid";
  public static final String HYBRID_ORDER_LINKING_FROM_SBP = "sbp";
  public static final String HYBRID_ORDER_LINKING_FROM_DCS = "dcs";
  public static final String HYBRID_ORDER_HISTORY_DETAIL = "order_history_detail";
  public static final String HYBRID_IS_TOKEN_EXPIRE = "is_token_expire";
  public static final String HYBRID_USER_REFRESH_TOKEN = "hybrid_user_refresh_token";
  public static final String HYBRID_IS_LOGIN = "is_login";
  /**
   * The value is a dotted name built from another class name rather than a hybrid_ prefixed key.
   */
  public static final String HYBRID_PANEL_KEY = "SwipeToDismissActivity.PendingNavigation";
  public static final String MYPLAN_DEEPLINK = "SHDRItineraryMyPlans";
  public static final String HYBRID_PASS_RENEW_DATA_KEY = "hybrid_pass_renew_data_key";
  public static final String HYBRID_NAVIGATOR_ENTRY_IS_EDIT_PROFILE = "hybrid_navigator_entry_is_edit_profile";
  /**
   * One key, link.category, is paired with one category value and three action values.
   */
  public static final String ANALYTICS_LINK_CATEGORY = "link.category";
  public static final String ANALYTICS_LINK_CATEGORY_APRENEWAL = "APRenewal";
  public static final String ANALYTICS_ACTION_YESCANCEL = "YesCancel";
  public static final String ANALYTICS_ACTION_NOGOBACK = "NoGoBack";
  public static final String ANALYTICS_ACTION_DISMISS = "Dismiss";
}
