package com.pelbelia.main.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.FrameListPagerAdapter;
import com.pelbelia.main.R;
import com.pelbelia.main.view.HomeTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a pager whose page 0 is the home screen (HomeTabView). Needs a signed-in user.
 */
public class MainActivity extends AbsActivity {

    private ViewPager viewPager;
    private List<FrameLayout> pageContainers;
    private HomeTabView homeTabView;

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
        // One container a page: the home screen is page 0, the invite web page goes after it.
        pageContainers = new ArrayList<>();
        FrameLayout homeContainer = new FrameLayout(mContext);
        homeContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageContainers.add(homeContainer);
        viewPager = (ViewPager) findViewById(R.id.mainViewPager);
        viewPager.setAdapter(new FrameListPagerAdapter(pageContainers));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                homeTabView.setUserVisible(position == 0);
            }
        });
        homeTabView = new HomeTabView(mContext, homeContainer);
        homeTabView.addToParent();
        homeTabView.subscribeLifecycle();
        homeTabView.onShow();
        homeTabView.setUserVisible(true);
    }
}
