/*
 * Shared constants for the FastPass screens: date and time patterns, a limit on shown members,
 * analytics keys and values, result and request codes, bundle and extra keys, and separators for
 * accessibility text.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

public class DLRFastPassConstants {
	
	/**
	 * Date pattern syntax: in an English locale, 3 July at 14:05 formats as "July 3, 2:05 PM" here
	 * and as "Jul 3, 2:05 PM" with the abbreviated pattern below.
	 */
	public static final String MONTH_DAY_TIME_FORMAT = "MMMM d, h:mm a";
	public static final String ABBR_MONTH_DAY_TIME_FORMAT = "MMM d, h:mm a";
	public static final int MAX_NUM_OF_SHOW_SELECTED_MEMBER = 5;
	public static final String ANALYTICS_HARMONY_ENTRY_KEY = "HarmonyLuckyDraw";
	public static final String ANALYTICS_HARMONY_ENTRY_DATA_KEY = "link.category";
	public static final String ANALYTICS_HARMONY_FP_PREMIUM = "FPPremium";
	public static final String ANALYTICS_HARMONY_FAST_PASS_DATA = "FastPass";
	
	public static final int CODE_NONE = 0;
	public static final int CODE_CANCELED = 1;
	
	/**
	 * 0x3A is 58 in decimal, distinct from REQUEST_EDIT_NICKNAME_CODE (1000), so results for the
	 * two requests can be told apart by code.
	 */
	public static final int REQUEST_LINKING_COMPLETE_CODE = 0x3A;
	
	public static final String DATE_BUNDLE_SHOW_START_TIME = "showStartTime";
	public static final String DATE_BUNDLE_SHOW_END_TIME = "showEndTime";
	
	public static final String KEY_IS_STANDBY_PASS = "KEY_IS_STANDBY_PASS";
	public static final String SHOULD_CLOSE_SBP_NOTICE_PAGE = "shouldCloseSbpNoticePage";
	public static final String HAS_SHOWN_INTRO_PAGE = "hasShownIntroPage";
	public static final String MEMBER_MODEL = "memberModel";
	public static final String SELECTED_PARTY_MEMBERS = "selectedPartyMembers";
	public static final String MYPLAN_REFRESH_IS_FORCEUPGRADE = "isForceUpgradeWhenCallMyPlan";
	
	/**
	 * Extra keys for the values passed back with the REQUEST_EDIT_NICKNAME_CODE result.
	 */
	public static final String EDIT_NICKNAME_RETURN_VID = "edit_nickname_return_vid";
	public static final String EDIT_NICKNAME_RETURN_NAME = "edit_nickname_return_name";
	public static final int REQUEST_EDIT_NICKNAME_CODE = 1000;
	
	/**
	 * Separators placed between pieces of text that are joined into one accessibility string.
	 */
	public static final String ACCESSIBILITY_EMPTY_SPACE = " ";
	public static final String ACCESSIBILITY_DOT_AND_SPACE = ". ";
}
