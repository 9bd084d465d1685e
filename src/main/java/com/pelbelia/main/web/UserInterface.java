/*
 * Gives page JavaScript, under the name "user", the login token, the user id and share actions.
 * getToken returns the real token only while pageUrl starts with AppUrls.HOST followed by "/"; the
 * web host updates pageUrl each time a page starts loading. The share methods fetch a share link
 * from the server via shareCreateLink, then either copy it to the clipboard or pass it to a share
 * helper. mShareUrl caches the last link so that shareLink can skip the request.
 */
package com.pelbelia.main.web;

import android.text.TextUtils;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.base.utils.JsonUtils;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.bean.ShareBean;
import com.pelbelia.common.custom.LoadingManager;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.share.ShareFactory;
import com.pelbelia.common.share.ShareHelper;
import com.pelbelia.common.utils.ApiCodeUtil;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ClipboardUtils;
import com.pelbelia.main.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 客户工具类
 */
public class UserInterface {
    public static final String JS_INTERFACE_NAME = "user";
    private static final String TAG = "UserInterface";
    private WebView webView;
    private WeakReference<Context> mContextWeakReference;
    /**
     * Set by the first successful link request from any share method; after that, shareLink copies
     * it without a network call.
     */
    private String mShareUrl;
    /**
     * 当前页面的地址，页面开始加载时设置；只有本应用的页面能拿到TOKEN
     */
    volatile String pageUrl;

    public UserInterface(WebView webView, Context context) {
        this.webView = webView;
        this.mContextWeakReference = new WeakReference<>(context);
    }

    // 获取TOKEN
    @JavascriptInterface
    public String getToken(String params) {
        JSONObject resultJson = JsonUtils.createObject();
        // Any other page gets an empty string instead of the token, including before the first
        // load, when pageUrl is still null.
        JsonUtils.put(resultJson, "token", isAppPage() ? AppContext.getInstance().getToken() : "");
        return JsonUtils.toJsonString(resultJson);
    }

    boolean isAppPage() {
        // HOST must be followed directly by "/", so a URL that merely begins with HOST's text and
        // continues with more host characters does not match.
        return pageUrl != null && pageUrl.startsWith(AppUrls.HOST + "/");
    }

    // 获取用户ID
    @JavascriptInterface
    public String getUserId(String params) {
        JSONObject resultJson = JsonUtils.createObject();
        // Unlike getToken, the user id is returned to every page whatever pageUrl is.
        JsonUtils.put(resultJson, "userId", AppContext.getInstance().getUid());
        return JsonUtils.toJsonString(resultJson);
    }

    // 分享推广链接
    @JavascriptInterface
    public void shareLink(String param) {
        // A cached link is copied straight away; the server is asked only while no link has been
        // stored.
        if (!TextUtils.isEmpty(mShareUrl)) {
            ClipboardUtils.copy(mShareUrl);
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("type", 1);
        // Acts only on a success code. On failure nothing is copied and mShareUrl stays empty, so
        // the next call retries.
        CommonHttpUtil.shareCreateLink(params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (ApiCodeUtil.isSuccess(code)) {
                    // Arrays.toString joins info as "[a, b]", which is parsed as a JSON array of
                    // ShareBean; only the first entry is used, so the server must return at least
                    // one.
                    List<ShareBean> shareBeanList = JSON.parseArray(Arrays.toString(info), ShareBean.class);
                    ShareBean shareBean = shareBeanList.get(0);
                    mShareUrl = shareBean.getShareUrl();
                    ClipboardUtils.copy(mShareUrl);
                }
            }
        });

    }

    // 分享到微信好友
    @JavascriptInterface
    public void shareWeChat(String param) {
        // Requests a fresh link on every call instead of reusing mShareUrl, then refreshes the
        // cache with the result.
        Map<String, Object> params = new TreeMap<>();
        params.put("type", 1);
        CommonHttpUtil.shareCreateLink(params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (ApiCodeUtil.isSuccess(code)) {
                    // The loading indicator is shown while the share is built and dismissed after
                    // share() returns.
                    LoadingManager.getInstance().show();
                    List<ShareBean> shareBeanList = JSON.parseArray(Arrays.toString(info), ShareBean.class);
                    ShareBean shareBean = shareBeanList.get(0);
                    mShareUrl = shareBean.getShareUrl();
                    ShareHelper shareHelper = ShareFactory.create(ShareFactory.TYPE_WECHAT);
                    shareHelper.setTitle(shareBean.getShareTitle());
                    shareHelper.setUrl(mShareUrl);
                    shareHelper.setDesc(shareBean.getShareDes());
                    shareHelper.setThumb(BitmapFactory.decodeResource(AppInfo.getResources(), R.mipmap.ic_launcher));
                    // The weakly held Context may already be null when the response arrives; it is
                    // passed on as it is.
                    shareHelper.setContext(mContextWeakReference.get());
                    shareHelper.share();
                    LoadingManager.getInstance().dismiss();
                }
            }
        });
    }

    // 分享到微信朋友圈
    @JavascriptInterface
    public void shareWeChatPyq(String param) {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", 1);
        CommonHttpUtil.shareCreateLink(params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (ApiCodeUtil.isSuccess(code)) {
                    List<ShareBean> shareBeanList = JSON.parseArray(Arrays.toString(info), ShareBean.class);
                    ShareBean shareBean = shareBeanList.get(0);
                    mShareUrl = shareBean.getShareUrl();
                    ShareHelper shareHelper = ShareFactory.create(ShareFactory.TYPE_WECHAT);
                    shareHelper.setTitle(shareBean.getShareTitle());
                    shareHelper.setUrl(mShareUrl);
                    shareHelper.setDesc(shareBean.getShareDes());
                    shareHelper.setThumb(BitmapFactory.decodeResource(AppInfo.getResources(), R.mipmap.ic_launcher));
                    shareHelper.setContext(mContextWeakReference.get());
                    // Same as shareWeChat, except toMoments() is called before share() to target
                    // the helper's moments destination.
                    shareHelper.toMoments();
                    shareHelper.share();
                    LoadingManager.getInstance().dismiss();
                }
            }
        });
    }

}
