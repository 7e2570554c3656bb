/*
 * Maps each kind of WeChat share to the numeric code that ShareOperation switches on; the codes do
 * not follow declaration order.
 */
package com.evtetec.pelretia.share_lib;

public enum ShareType {

    // share web page link
    WECHAT_SHARE(0, true),
    // share picture
    WECHAT_SHARE_PIC(2, true),
    // mini program
    WECHAT_SHARE_MINI_PROGRAM(1, true);


    private boolean enable;
    private int shareType;

    ShareType(int shareType, boolean enable) {
        this.shareType = shareType;
        this.enable = enable;
    }

    public int getShareType() {
        return shareType;
    }
}
