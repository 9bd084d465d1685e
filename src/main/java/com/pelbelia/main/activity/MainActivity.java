/*
 * Hosts the app's two main pages in a ViewPager, each inside its own FrameLayout. The home screen
 * is built at once and told when it is visible. The invite web page and its WebTools are made only
 * when page 1 is first selected. A MainPageSle event on the EventBus switches pages. Back presses,
 * activity results and destruction go to WebTools once it exists.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pelbelia.common.AppUrls;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.FrameListPagerAdapter;
import com.pelbelia.common.bean.MainPageSle;
import com.pelbelia.main.R;
import com.pelbelia.main.view.HomeTabView;
import com.pelbelia.main.web.WebTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a pager whose page 0 is the home screen (HomeTabView) and page 1 the invite web
 * page. Needs a signed-in user.
 */
public class MainActivity extends AbsActivity {

    private ViewPager viewPager;
    /**
     * Holds exactly two containers; their indexes are the page numbers the pager and the
     * MainPageSle event use.
     */
    private List<FrameLayout> pageContainers;
    private HomeTabView homeTabView;
    /**
     * Null until page 1 is first selected; it is created together with webTools, and webTools
     * being non-null is the sign that both exist.
     */
    private WebView webView;
    private WebTools webTools;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // One container a page: the home screen is page 0, the invite web page page 1.
        pageContainers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageContainers.add(container);
        }
        FrameLayout homeContainer = pageContainers.get(0);
        viewPager = (ViewPager) findViewById(R.id.mainViewPager);
        viewPager.setAdapter(new FrameListPagerAdapter(pageContainers));
        // The listener is added before homeTabView is assigned. This is fine because
        // onPageSelected fires only on page changes that come after initView.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Going to page 1 marks the home screen as not visible, and coming back marks it
                // visible again.
                homeTabView.setUserVisible(position == 0);
                if (position == 1 && webTools == null) {
                    // The invite page loads the first time it is shown.
                    webView = new WebView(mContext);
                    pageContainers.get(1).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    webTools = new WebTools(MainActivity.this, webView);
                    webView.loadUrl(AppUrls.INVITE);
                }
            }
        });
        homeTabView = new HomeTabView(mContext, homeContainer);
        homeTabView.addToParent();
        // The home screen is added, subscribed, shown and marked visible in this order. Page 0 is
        // current at start, and onPageSelected does not fire for the first page.
        homeTabView.subscribeLifecycle();
        homeTabView.onShow();
        homeTabView.setUserVisible(true);
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MoreActivity.class));
            }
        });
        // Registered last, once viewPager exists, because onMainPageSle uses it. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPageSle(MainPageSle e) {
        // The event's index is a page number: 0 for home, 1 for the invite page.
        viewPager.setCurrentItem(e.getIndex());
    }

    /**
     * On the web page, back is the page's to handle first; it lets it through with continueBack.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            webTools.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void continueBack() {
        // Runs the default back behaviour directly and skips the page-1 check in onBackPressed.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webTools != null) {
            // Results reach the web page only after it has been created, for example from a file
            // chooser it opened.
            webTools.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (webTools != null) {
            // The WebView is destroyed before its WebTools gets onDestroy. Both exist only if page
            // 1 was ever shown.
            webView.destroy();
            webTools.onDestroy();
        }
        super.onDestroy();
    }
}
