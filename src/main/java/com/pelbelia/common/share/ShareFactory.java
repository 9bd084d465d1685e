/*
 * Maps a share type to its ShareHelper; only TYPE_WECHAT has one, and any other type throws. The
 * WeChat helper reads its app id from resources and sends the fields set on ShareHelper as a web
 * page message.
 */
package com.pelbelia.common.share;

import com.pelbelia.common.R;
import com.pelbelia.common.utils.ResUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Makes the share helper of a target app.
 */
public class ShareFactory {

    public static final int TYPE_WECHAT = 3;

    /**
     * The helper of the type; only WeChat (3) is shared to.
     */
    public static ShareHelper create(int type) {
        if (type == TYPE_WECHAT) {
            return new WeChatShareHelper();
        }
        throw new IllegalArgumentException("unknown share type " + type);
    }

    /**
     * Shares a web page through the WeChat SDK, to a chat or to the moments.
     */
    static class WeChatShareHelper extends ShareHelper {

        @Override
        public boolean share() {
            // The false turns off the SDK's signature check; the same app id is registered before
            // sending.
            IWXAPI api = WXAPIFactory.createWXAPI(context, ResUtil.getString(R.string.wechat_app_id), false);
            api.registerApp(ResUtil.getString(R.string.wechat_app_id));
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = desc;
            if (thumb != null) {
                message.setThumbImage(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending the current time makes each request's transaction distinct.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            // toMoments picks the timeline; without it the page goes to a chat.
            req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            return api.sendReq(req);
        }
    }
}
