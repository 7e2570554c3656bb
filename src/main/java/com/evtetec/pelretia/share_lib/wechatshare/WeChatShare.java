/*
 * Builds WeChat messages from ShareContent and sends them through the IWXAPI created in the
 * constructor. Mini-program and image shares build and send at once. Web page shares first
 * download a thumbnail with Picasso and send only from the load callback, so nothing is sent if
 * the download fails. The scene is used by the web page and image paths; the mini-program path
 * always targets the session scene.
 */
package com.evtetec.pelretia.share_lib.wechatshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evtetec.pelretia.share_lib.R;
import com.evtetec.pelretia.share_lib.ShareContent;
import com.evtetec.pelretia.share_lib.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    private IWXAPI wxApi;
    private ShareContent shareContent;
    private int scene;
    private Context context;
    /**
     * Picasso holds targets only weakly, so the anonymous target is kept here until its callback
     * runs. The field is static and shared by all instances, so a newer load replaces the older
     * reference.
     */
    private static Target thumbTarget;
    private int imageWidth = 200;
    private int imageHeight = 200;

    public WeChatShare(Context context, ShareContent shareContent) {
        // register app
        wxApi = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wechat_app_key), false);
        this.shareContent = shareContent;
        this.context = context;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /*
     * share to WeChat session
     */
    public void shareMiniProgram(ShareContent shareContent) {
        // init a WXMiniProgramObject object
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = shareContent.getWebPageUrl(); // For WeChat with lower version, this is the webpage url sent
        miniProgram.miniprogramType = 1; //Displays whether this share refers to a product, development, or trial version
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // Id of WeChat Mini App Application
        miniProgram.path = shareContent.getMiniProgramPage();            //path of Mini App (Note that HTML URL encoding is required when path contains query strings)

        // shareContent the message
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();
        msg.setThumbImage(shareContent.getMiniProgramBackgroundImage()); // Mini Program Background Image

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction =  buildTransactionString("transaction_miniProgram");
        req.message = msg;
        // The scene field is ignored here; this message always goes to the session scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * build a unique String
     */

    private String buildTransactionString(String type) {
        // Appends the current time in milliseconds, so "transaction_miniProgram" is followed by
        // the clock value.
        return type +  String.valueOf(System.currentTimeMillis());
    }

    /**
     * Only the message text comes from the argument. The thumbnail URL is read from the content
     * given to the constructor, and the request is sent later from the image callback.
     */
    public void shareContentWithUrl(ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getWebPageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();
        setThumbImage(msg);
    }

    private void setThumbImage(WXMediaMessage msg){
        Picasso picasso = Picasso.get();
        // Caches are neither read nor written, so the image is downloaded again on every share.
        picasso.load(shareContent.getImageUrl()).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE,
                MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(thumbTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, getImageWidth(), getImageHeight(), true);
                // A 200×200 bitmap at four bytes per pixel is 160000 bytes, which is above the
                // 32768-byte limit, so it goes through compressMatrix.
                if (thumbBmp.getByteCount() > 32768) {
                    thumbBmp = Utils.compressMatrix(thumbBmp);
                }
                msg.setThumbImage(thumbBmp);
                // The thumbnail is recycled right after being set on the message and is not used
                // again.
                thumbBmp.recycle();
                thumbTarget = null;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = scene;
                wxApi.sendReq(req);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // On failure the reference is dropped and no request is sent.
                thumbTarget = null;
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    /**
     * share images
     */
    public void shareImageToWx(ShareContent shareContent) {
        // The image comes from the mini-program background field and must not be null. The loop
        // keeps calling compressMatrix until the byte count is at most 10485760 (10 × 1024 ×
        // 1024).
        Bitmap bitmap = shareContent.getMiniProgramBackgroundImage();

        while(bitmap.getByteCount() > 10485760) {
            bitmap = Utils.compressMatrix(bitmap);
        }

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // set thumb image
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 600, 600, true);
        if (thumbBmp.getByteCount() > 32768) {
            thumbBmp = Utils.compressMatrix(thumbBmp);
        }

        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

}
