/*
 * Int view-type ids for the more screen, numbered consecutively from 1001 to 1005. The private
 * constructor leaves INSTANCE as the only object of this class.
 */
package com.evtetec.pelretia.park.morescreen;

public final class MoreScreenViewTypes {

    public static final MoreScreenViewTypes INSTANCE = new MoreScreenViewTypes();
    public static final int FEATURE_MENU_ITEM = 1001;
    public static final int FEATURE_MENU_HEADER = 1002;
    public static final int MORE_MENU_ITEM = 1003;
    public static final int MORE_MENU_HEADER = 1004;
    public static final int LOGOUT = 1005;

    private MoreScreenViewTypes() {
    }
}
