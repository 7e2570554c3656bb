/*
 * View-type ids that start at 19992 and each add one to the previous, ending with
 * EARLY_ENTRY_USER_PLAN_TYPE at 20003; inserting a constant mid-chain shifts every later value.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

public interface DLRFastPassViewTypeConstants {

    int TODAY_TOMORROW = 19992;
    int SWIPE_REMOVE_MEMBER = TODAY_TOMORROW + 1;
    int BLANK_SPACE = SWIPE_REMOVE_MEMBER +1;
    int ACCESSIBILITY = BLANK_SPACE +1;
    int TIMES = ACCESSIBILITY +1;
    int FACET = TIMES +1;
    int EXPERIENCE_DETAIL_HEADER = FACET +1;
    int OPENING_DAY_HEADER_TEXT = EXPERIENCE_DETAIL_HEADER +1;
    int ICON_MESSAGE_TYPE = OPENING_DAY_HEADER_TEXT +1;
    int LEGAL_DISCLAIMER = ICON_MESSAGE_TYPE +1;
    int BUY_DPA = LEGAL_DISCLAIMER +1;
    int EARLY_ENTRY_USER_PLAN_TYPE = BUY_DPA +1;
}
