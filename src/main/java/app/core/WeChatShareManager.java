/*
 * Wraps the WeChat OpenSDK for sharing web pages to a chat or to Moments and for sending an
 * authorization request. regToWx creates and registers the IWXAPI once and caches it. Every send
 * method uses that cached api, so regToWx must be called before any of them. Each share wraps a
 * WXWebpageObject in a WXMediaMessage and sends it in a SendMessageToWX.Req whose scene picks the
 * target.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareManager {

    public static WeChatShareManager instance = null;

    public IWXAPI api;

    public Activity activity;

    public static WeChatShareManager share() {
        if (instance == null) {
            instance = new WeChatShareManager();
        }
        return instance;
    }

    /**
     * Later calls return the cached api, so the context passed on those calls is not used.
     */
    public IWXAPI regToWx(Context context) {
        // 微信注册部分
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "", true);
            // 将应用的appId注册到微信
            api.registerApp("");
        }
        return api;
    }

    //********************分享给微信好友************************//
    public void shareWXFriend(String title, String description, String url, Bitmap thumb){

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = webpageObject;
        //分别为WXMediaMessage类中的参数进行赋值
        mediaMessage.title = title;
        mediaMessage.description = description;
        // The bitmap is passed as it is; nothing here scales or compresses it.
        mediaMessage.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every request in this class carries this same transaction value.
        req.transaction = "1";
        req.message = mediaMessage;
        // WXSceneSession sends to a chat. shareWXMoment builds an identical request and changes
        // only the scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //********************分享给微信朋友圈************************//
    public void shareWXMoment(String title, String description, String url, Bitmap thumb){


        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = webpageObject;
        //分别为WXMediaMessage类中的参数进行赋值
        mediaMessage.title = title;
        mediaMessage.description = description;
        mediaMessage.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "1";
        req.message = mediaMessage;
        // WXSceneTimeline posts to Moments instead of a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    /**
     * 分享APP给WeChat
     */
    public void shareWX() {
        // Uses a fixed page and description and sets no thumbnail, unlike the two methods above.
        String url = "https://share.example/";
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = webpageObject;
        mediaMessage.title = "";
        mediaMessage.description = "欢迎使用村爸爸";
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = "1";
        request.message = mediaMessage;
        request.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(request);
    }

    public void wxLoginFail(){

    }

    public void getUidByCode(String res) {
        if (res != null && "".equals(res)) {
        }
    }

    /**
     * Asks for the snsapi_userinfo scope. sendReq only hands the request to WeChat, and this
     * method returns without waiting for a result.
     */
    public void loginReq() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

}
