/*
 * Holds the context, share type, content and scene for one share. On share, it creates a
 * WeChatShare and calls the method matching the type's numeric code. Instances come from
 * newInstance. setScene must be called before share to take effect; otherwise the scene stays 0.
 */
package com.evtetec.pelretia.share_lib;

import android.content.Context;

import com.evtetec.pelretia.share_lib.wechatshare.WeChatShare;

public class ShareOperation {

    private ShareType shareType;
    private ShareContent shareContent;
    private Context context;
    private int scene;

    public static ShareOperation newInstance(Context context, ShareType shareType, ShareContent shareContent) {
        ShareOperation shareOperation = new ShareOperation();
        shareOperation.shareType = shareType;
        shareOperation.shareContent = shareContent;
        shareOperation.context = context;
        return shareOperation;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void share() {
        // Codes 0 and 2 pass the scene on, code 1 does not, and any other code does nothing. Each
        // call registers a fresh WeChatShare.
        switch (shareType.getShareType()) {
            case 0:
                WeChatShare weChatShare = new WeChatShare(context, shareContent);
                weChatShare.setScene(scene);
                weChatShare.shareContentWithUrl(shareContent);
                break;
            case 1:
                WeChatShare weChatShareMiniProgram = new WeChatShare(context, shareContent);
                weChatShareMiniProgram.shareMiniProgram(shareContent);
                break;
            case 2:
                WeChatShare wXShareContentPic = new WeChatShare(context, shareContent);
                wXShareContentPic.setScene(scene);
                wXShareContentPic.shareImageToWx(shareContent);
                break;
        }
    }
}
