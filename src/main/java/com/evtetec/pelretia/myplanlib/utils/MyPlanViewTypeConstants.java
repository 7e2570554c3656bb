package com.evtetec.pelretia.myplanlib.utils;

/**
 * There are constants in MyPlan to identify between the different view types.
 */
public interface MyPlanViewTypeConstants {

    /**
     * View type ids. Values must stay distinct, because two layouts sharing an id would be treated
     * as one type.
     */
    int MY_PLAN_CARD_VIEW_TYPE = 10013;
    int MY_PLAN_HEADER_MESSAGE_TYPE = 10014;
    int MY_PLAN_EMPTY_TYPE = 10015;
    int MY_PLAN_ORDER_HISTORY_VIEW_TYPE = 10016;
    int MY_PLAN_ORDER_HISTORY_EMPTY_TYPE = 10017;
    int MY_PLAN_RECOMMENDED_VIEW_TYPE = 10018;
    int EARLY_ENTRY_USER_PLAN_TYPE = 20003;

    int DATE_HEADER = 10012;
    int FACET  = 19997;
}
