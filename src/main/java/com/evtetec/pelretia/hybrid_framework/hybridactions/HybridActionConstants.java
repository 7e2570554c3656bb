/*
 * Collects the string names of hybrid actions, plus a few related keys and one integer code, all
 * as compile-time constants with no behaviour. The action values are camelCase words such as
 * closeHybridView, and the constant name often differs from its value, so code that matches
 * incoming text depends only on the value. OpenWXMiniProgramAction uses
 * ACTION_OPEN_WX_MINI_PROGRAM as the key when it hands its callback to the listener, so these
 * names also serve as callback keys.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions;

public class HybridActionConstants {

	/**
	 * Changing any value here changes the text the action is known by. Because these are
	 * compile-time constants, every class that uses them must be recompiled to pick up the new
	 * value.
	 */
	public static final String ACTION_FINISH = "closeHybridView";
	public static final String ACTION_TOAST = "toast";
	public static final String ACTION_POP_FINISH = "popHybridView";
	public static final String ACTION_SET_TITLE = "setTitle";
	public static final String ACTION_SET_TOKEN = "setToken";
	public static final String ACTION_LOGIN_SUCCESS = "loginSuccess";
	public static final String ACTION_TRACK_STATE = "trackState";
	public static final String ACTION_TRACK_TIMED_ACTION_START = "trackTimedActionStart";
	public static final String ACTION_TRACK_TIMED_ACTION_END = "trackTimedActionEnd";
	public static final String ACTION_LOGOUT_SUCCESS = "logoutSuccess";
	public static final String ACTION_TRACK_LIFE_TIME_VALUE_INCREASE = "trackLifetimeValueIncrease";
	public static final String ACTION_TRACK_ACTION = "trackAction";
	public static final String ACTION_DEVICE_INFO = "getDeviceInfo";
	public static final String ACTION_START_LOGIN = "login";
	public static final String ACTION_CUSTOM_ALERT = "customAlert";
	public static final String ACTION_PROGRESS = "changeProgress";
	public static final String ACTION_LOADING = "changeLoading";
	public static final String ACTION_CHANGE_CLOSE_STATUS = "changeCloseBtnStatus";
	public static final String ACTION_GET_USER_INFO = "getUserInfo";
	public static final String ACTION_PAY = "pay";
	public static final String ACTION_GET_DEVICE_ID = "getDeviceID";
  	public static final String ACTION_GET_LANGUAGE = "getLanguage";
	/**
	 * The value describes a bottom tab bar status change, which the constant name does not, so
	 * search by value when tracing this action.
	 */
	public static final String ACTION_HOME_TAB_SHOW = "changeBottomTabbarStatus";
	public static final String ACTION_RETURN_TO_MERCHANT = "returnToMerchant";
	public static final String ACTION_RETURN_BACK = "returnBack";
	public static final String ACTION_EXTERNAL_BROWSER_WITH_URL = "goToExternalBrowserWithURL";
	public static final String ACTION_ROUTE_WITH_URL = "routeWithURL";
	public static final String ACTION_UPDATE_INLAND = "updateInLand";
	public static final String ACTION_IS_INLAND = "isInLand";
	public static final String ACTION_VIEW_STATUS_WILL_CHANGE = "viewStatusWillChange";
  public static final String ACTION_HYBRID_HANDLE_BACK_PRESS = "hybridHandleBackPress";
  public static final String ACTION_SCAN = "scan";
  /**
   * This entry is upper-case with underscores, unlike the camelCase action values around it.
   */
  public static final String INTENT_TYPE_MY_PLAN = "MY_PLAN";
  public static final String ACTION_NAVIGATION_TO_MY_PLAN = "navigateToMyPlan";
  /**
   * These three MYPLAN_ entries are camelCase values like the actions, but their constant names
   * carry no ACTION_ prefix.
   */
  public static final String MYPLAN_REFRESH_WHEN_LOGOUT = "refreshMyPlanWhenLogout";
  public static final String MYPLAN_REFRESH_WHEN_LOGIN = "refreshMyPlanWhenLogin";
  public static final String MYPLAN_REFRESH_IS_FORCEUPGRADE = "isForceUpgradeWhenCallMyPlan";
  public static final String ACTION_UPDATE_NETWORK = "updateNetwork";
  public static final String ACTION_BACK_TO_DASHBOARD = "backToDashboard";
  public static final String ACTION_BANNER = "showBanner";
  public static final String ACTION_IS_LOGIN = "isLogin";
  public static final String ACTION_SHOW_MAP_VIEW = "showMapView";
  public static final String ACTION_REFRESH_TOKEN = "refreshToken";
  public static final String ACTION_SET_PRODUCT_INFO = "setProductInfo";
  public static final String ACTION_IS_CHECKOUT = "isCheckout";
  public static final String ACTION_BRIDGE_IS_READY = "disneyBridgeIsReady";
  public static final String ACTION_NEED_DISMISS_WHEN_BACK_PRESS = "needsDismissWhenBackPress";
  public static final String ACTION_NEED_QUERY_FOR_CANCEL_CONFIRMATION = "needsQueryForCancelConfirmation";
  public static final String ACTION_NAVIGATION_ORDER_LINKING = "navigationOrderLinking";
  /**
   * OpenWXMiniProgramAction reads this as the key for storing its callback with the listener.
   */
  public static final String ACTION_OPEN_WX_MINI_PROGRAM  ="openWXMiniProgram";
  public static final String ACTION_SEND_PARAMETERS = "sendParameters";
	/**
	 * The value is identical to the constant's own name and is not an action name.
	 */
	public static final String FIXED_DEVICE_ID = "FIXED_DEVICE_ID";
  public static final String ACTION_NAVIGATION_ORDER_LINKING_EPEP = "navigationOrderLinkingEPEP";
  public static final String SHOULD_CLOSE_SBP_NOTICE_PAGE = "shouldCloseSbpNoticePage";
  /**
   * Uses snake_case, unlike the action names.
   */
  public static final String NEED_TRANSFER_BUNDLE = "need_transfer_bundle";

  /**
   * Both scan extras have values that differ from their constant names, so code reading the scan
   * result must use these exact values.
   */
  public static final String EXTRA_SCAN_RESULT = "ENTITLEMENT_ID";
  public static final String EXTRA_SCAN_FAILED_REASON = "FAILED_REASON";
  /**
   * The only int here (10001); every other entry is a string.
   */
  public static final int REQUEST_CODE_SCAN = 10001;

}
