/*
 * Shows a web page in a WebView created in code, with a WebTools helper attached for page-side
 * work. The URL comes from the launch intent and the title from a static field set by start. Login
 * and logout events, activity results and resume are passed on to WebTools.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pelbelia.common.AppContext;
import com.pelbelia.common.R;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.event.LoginSuccessEvent;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.main.web.WebTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView activity
 */
public class MainWebViewActivity extends AbsActivity {
    private WebView webView;
    private WebTools webTools;
    /**
     * Static, so it holds the title from the most recent start call rather than one carried in the
     * intent. The one-argument start sets it to null.
     */
    private static String pageTitle;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        // Must be set before startActivity, because initView reads it when the new screen is
        // created.
        pageTitle = title;
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        LinearLayout container = findViewById(R.id.rootView);
        // Built here with the activity context and added to rootView at full size, rather than
        // inflated from the layout.
        webView = new WebView(mContext);
        webView.setBackgroundColor(AppInfo.getColor(R.color.color_f2f2f2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        container.addView(webView);
        // The helper gets this activity and the view before the page loads.
        webTools = new WebTools(this, webView);
        setTitleText(pageTitle);
        webView.loadUrl(url.toString());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first so no login event reaches webTools while the WebView and the helper
        // are torn down.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        webTools.onDestroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        webTools.onLogoutSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent e) {
        if (webTools != null) {
            // Passes the current uid and token from AppContext so the page can pick up the new
            // login.
            webTools.onLoginSuccess(AppContext.getInstance().getUid(), AppContext.getInstance().getToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webTools != null) {
            // Results are passed on after the base handling, and only once the helper exists.
            webTools.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webTools.onResume();
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }
}
