/*
 * Sets up a WebView for the app's pages and acts as the HYClientDelegate for the two clients it
 * creates. The constructor wires the view client and chrome client, configures settings, registers
 * three JavaScript bridge objects and shows a loading dialog that onPageFinished dismisses. For
 * camera uploads, HYWebChromeClient stores the page's callback and image Uri through the setters
 * here. The host Activity must then forward its onActivityResult so the captured file reaches the
 * page. onLoginSuccess, onResume and takePhoto push events into the page by running JavaScript.
 */
package com.pelbelia.main.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.utils.JsonUtils;
import com.pelbelia.common.utils.DialogHelper;
import com.pelbelia.common.utils.LogUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebTools implements HYWebViewClient.HYClientDelegate {

    /**
     * Pending single-Uri upload callback; cleared once onActivityResult answers it, so it is
     * answered at most once.
     */
    public ValueCallback<Uri> uploadFile;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Output Uri of the last image capture, read when the image result arrives.
     */
    public Uri imageUri;

    protected OnRightButton onRightButton;
    private WebToolsDelegate delegate;
    private Dialog mLoadingDialog;
    private UserInterface userInterface;


    @Override
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void setImageUri(Uri imageUri){
        this.imageUri = imageUri;
    }


    @Override
    public void setUploadFile(ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }

    /*当前的activity*/
    protected WeakReference<Activity> activityRef;

    protected WebView webView;

    /*webview渲染与事件处理*/
    protected HYWebChromeClient webChromeClient = null;

    protected HYWebViewClient webViewClient = null;

    /**
     * 关闭webview
     */
    @Override
    public void vcClose() {
        // Does nothing if the weakly held Activity is already gone.
        Activity ownerActivity = activityRef.get();
        if (ownerActivity != null) {
            ownerActivity.finish();
        }
    }

    @Override
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * @param context
     * @param webView
     */
    public WebTools(Activity context, WebView webView) {
        activityRef = new WeakReference<Activity>(context);
        this.webView = webView;
        // Both clients are created before initWebView, because initWebView installs these fields
        // on the WebView; the other order would install null clients.
        webViewClient = new DSPWebClient(this);
        webChromeClient = new HYWebChromeClient(this);
        initWebView(webView);
        // Shown at once and kept up until onPageFinished or onDestroy dismisses it.
        mLoadingDialog = DialogHelper.createLoadingDialog(context, "加载中");
        mLoadingDialog.show();
    }


    /**
     * 初始化webview
     *
     * @param webView
     */
    public void initWebView(WebView webView) {
        // Can be called again for another WebView. Each call registers new bridge objects and
        // replaces userInterface, so onPageStarted then updates the new instance.
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Appends a fixed marker to the engine's default user agent, so pages see the default
        // string followed by that suffix.
        String ua = settings.getUserAgentString() + ";microfmessenger/7.0.3(0x17);";
        settings.setUserAgentString(ua);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the app; the URL goes to whatever app resolves a
                // browsable VIEW intent.
                downloadByBrowser(url);
            }

        });
            // 支持js
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置不能缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // 注册interface
        webView.addJavascriptInterface(new DeviceInterface(webView), DeviceInterface.JS_INTERFACE_NAME);
        webView.addJavascriptInterface(new RouterInterface(webView, activityRef.get()), RouterInterface.JS_INTERFACE_NAME);
        // Kept in a field because onPageStarted writes its pageUrl and onLoginSuccess reads
        // isAppPage from it.
        userInterface = new UserInterface(webView, activityRef.get());
        webView.addJavascriptInterface(userInterface, UserInterface.JS_INTERFACE_NAME);
    }

    public boolean onBackPressed() {
        // Always returns true, so the host treats back as consumed and the page's
        // native.onBackPressed decides what happens.
        webView.evaluateJavascript("native.onBackPressed()", null);
        return true;
    }

    /**
     * 释放引用并关闭加载框
     */
    public void onDestroy() {
        // Must be the last call on this object: onResume, onBackPressed and the JavaScript pushes
        // all dereference webView afterwards.
        activityRef = null;
        webView = null;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * 执行web页面的onResume方法
     */
    public void onResume() {
        webView.loadUrl("javascript:onResume()");
    }

    /**
     * 页面开始加载，记下它的地址
     */
    @Override
    public void onPageStarted(WebView webView, String url) {
        // Recording the URL when loading starts keeps isAppPage current before the new page's
        // scripts can call getToken.
        userInterface.pageUrl = url;
    }

    /**
     * 页面加载完成，通知delegate并关闭加载框
     *
     * @param webView
     * @param url
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        // The optional WebToolsDelegate is told first, then the dialog is dismissed; dismiss runs
        // on every finished page, and only the first one has a visible dialog to close.
        if (null != delegate)
            delegate.onPageFinished(webView, url);
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        LogUtil.info("urlBase url 完成加载", url);
    }

    /**
     * 登录成功调用
     *
     * @param userId
     * @param token
     */
    public void onLoginSuccess(String userId, String token) {
        JSONObject jsonObject = JsonUtils.createObject();
        JsonUtils.put(jsonObject, "uid", userId);
        // The token is sent only when the current page passes isAppPage; otherwise the uid goes
        // with an empty token.
        JsonUtils.put(jsonObject, "token", userInterface.isAppPage() ? token : "");
        // For uid "7" and token "t" this yields native.login('{"uid":"7","token":"t"}'), so the
        // page receives the JSON as a string to parse.
        String loginCallback = "native.login('" + JsonUtils.toJsonString(jsonObject);
        loginCallback += "')";
        webView.evaluateJavascript(loginCallback, null);
    }

    /**
     * 登出
     */
    public void onLogoutSuccess() {
        webView.evaluateJavascript("native.logout('{}')", null);
    }

    /**
     * 下载方式
     *
     * @param url
     */
    private void downloadByBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            // Any failure, including a collected Activity or no app able to open the URL, is
            // caught and ignored.
            activityRef.get().startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 把相机拍摄的结果交给网页的文件选择回调，取消时交null
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode != HYWebChromeClient.REQUEST_CODE_RECORDER_IMAGE
                && requestCode != HYWebChromeClient.REQUEST_CODE_RECORDER_VIDEO) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // Image results use the Uri stored when capture began; video results take the Uri from
            // the returned Intent, or null when none came back. A cancelled capture leaves uri
            // null.
            uri = requestCode == HYWebChromeClient.REQUEST_CODE_RECORDER_IMAGE ? imageUri : data == null ? null : data.getData();
        }
        if (filePathCallback != null) {
            // A null uri is delivered as null rather than an empty array, which WebView treats as
            // a cancelled choice. Clearing each callback afterwards lets a later chooser register
            // a new one.
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(uri);
            uploadFile = null;
        }
    }

    /**
     * @param delegate the delegate to set
     */
    public void setDelegate(WebToolsDelegate delegate) {
        this.delegate = delegate;
    }


    public void takePhoto(String localData) {
        // localData is inserted verbatim between single quotes as the localData field of the
        // object passed to fmjsb.reImgage.
        String imgUrl = "javascript:fmjsb.reImgage({localData:'" + localData + "'});";
        LogUtil.info("photodebug", imgUrl);
        webView.loadUrl(imgUrl);
    }

    @Override
    public void takehuotiPhoto(String localData, String bizToken) {
        // Same as takePhoto, with bizToken added as a second single-quoted field of the object.
        String imgUrl = "javascript:fmjsb.reImgage({localData:'" + localData + "',bizToken:'" + bizToken + "'});";
        LogUtil.info("photodebug", imgUrl);
        webView.loadUrl(imgUrl);
    }


    /**
     * webtoolsdelegate
     */
    public interface WebToolsDelegate {
        /**
         * pagefinished 完成回调
         *
         * @param webview
         * @param url
         */
        void onPageFinished(WebView webview, String url);

    }
}
