/*
 * Base WebViewClient that forwards page start and page finish to an HYClientDelegate and sends
 * three URL prefixes to external apps. It lets a subclass claim any other URL through urlAnalysis
 * before default loading. The nested HYClientDelegate is the contract the web host implements, and
 * HYWebChromeClient uses the same delegate for camera uploads.
 */
package com.pelbelia.main.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelbelia.common.utils.LogUtil;

public abstract class HYWebViewClient extends WebViewClient {

    /**
     * Must be non-null; page events and external-link handling call it without a check.
     */
    HYClientDelegate delegate = null;

    public HYWebViewClient(HYClientDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
    }

    /**
     * weixin://、alipay、tel: 开头的链接交给外部应用处理
     *
     * @param view
     * @param url
     * @return True if the host application wants to leave the current WebView
     * and handle the url itself, otherwise return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("webdebug", "拦截url:" + url);
        // Only these three prefixes are opened externally. If no app resolves the intent or
        // starting it throws, the URL falls through to urlAnalysis instead of being dropped.
        if (url.startsWith("weixin://")||url.startsWith("alipay")||url.startsWith("tel:")){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                Activity activity = delegate.getActivity();
                if(intent.resolveActivity(activity.getPackageManager())!=null){
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Exception e){
            }
        }
        // The subclass hook sees every URL not sent to an external app; returning true stops
        // WebView from loading it.
        if (urlAnalysis(view, url))
            return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 针对url的特殊处理
     *
     * @param view
     * @param url
     * @return
     */
    public abstract boolean urlAnalysis(WebView view, String url);


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Replaces the page body with a fixed message by running JavaScript in the same WebView,
        // instead of leaving the engine's error page.
        view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
    }

    public interface HYClientDelegate {

        Activity getActivity();

        void vcClose();

        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void setImageUri(Uri imageUri);

        void setUploadFile(ValueCallback<Uri> uploadFile);

        void setFilePathCallback(ValueCallback<Uri[]> filePathCallback);

        void takehuotiPhoto(String localData, String bizToken);
    }
}
