/*
 * Shows income details as a swipeable row of tabs, one page per title in a string-array resource.
 * The constructor sizes three parallel arrays by index: titles, one FrameLayout container per tab,
 * and lazily built page objects. The pager shows the containers, the indicator mirrors the pager,
 * and ensureTabPage builds each tab's page the first time that tab is shown. Tab 0 is built from
 * onResume and the other tabs from page selection.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.FrameListPagerAdapter;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.views.BaseTabPage;
import com.pelbelia.common.views.HeadView;
import com.pelbelia.main.R;
import com.pelbelia.main.utils.TabTitleFactory;
import com.pelbelia.main.view.IncomeTaskView;
import com.pelbelia.main.view.IncomeVideoRankingView;
import com.pelbelia.main.view.WithdrawalRecordView;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 收入详情
 */
public class IncomeDetailActivity extends AbsActivity {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private HeadView headView;
    /**
     * The titles drive the tab count: tabContainers and tabPages are sized to match, and the same
     * index points into all three arrays.
     */
    private String[] tabTitles;
    private FrameLayout[] tabContainers;
    /**
     * A slot stays null until ensureTabPage builds that tab. After that, the page is never
     * rebuilt.
     */
    private BaseTabPage[] tabPages;

    public IncomeDetailActivity() {
        // Read in the constructor, before any view exists, so the array lengths are fixed before
        // initView uses them.
        tabTitles = AppInfo.getStringArray(R.array.income_detail_tab_text);
        tabContainers = new FrameLayout[tabTitles.length];
        tabPages = new BaseTabPage[tabTitles.length];
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initView() {
        // bindViews must run first because the next two steps use viewPager and indicator. The
        // pager is given its adapter before the indicator is bound to it.
        bindViews();
        initViewPager();
        initIndicator();
    }

    /**
     * 确保该Tab代表的Pager被实例化并加载数据
     */
    private void ensureTabPage(int index) {
        // An index past the last title is ignored, so callers may pass any selected position.
        if (index >= tabTitles.length) {
            return;
        }
        BaseTabPage page = tabPages[index];
        // A page is built, initialised and loaded only on the first visit; later calls for the
        // same index return at once.
        if (page == null) {
            switch (index) {
                case 0:
                    // Tabs 0 and 1 share IncomeVideoRankingView and differ only in the last
                    // argument, 1 or 2. Each page draws into its own tab's container.
                    page = new IncomeVideoRankingView(IncomeDetailActivity.this, tabContainers[index], 1);
                    break;
                case 1:
                    page = new IncomeVideoRankingView(IncomeDetailActivity.this, tabContainers[index], 2);
                    break;
                case 2:
                    page = new IncomeTaskView(IncomeDetailActivity.this, tabContainers[index]);
                    break;
                case 3:
                    page = new WithdrawalRecordView(IncomeDetailActivity.this, tabContainers[index]);
                    break;
                default:
                    break;
            }
            // The page is stored before init and loadData, so the null check above finds it on
            // every later call.
            tabPages[index] = page;
            page.init();
            page.loadData();
        }
    }

    private void initViewPager() {
        for (int i = 0; i < tabTitles.length; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            // Each container fills the pager, so the page placed in it later gets the full tab
            // area.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabContainers[i] = frameLayout;
        }
        viewPager.setAdapter(new FrameListPagerAdapter(Arrays.asList(tabContainers)));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Builds the chosen tab's page on selection, whether it came from a swipe or from
                // a title tap.
                ensureTabPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode is on, so the titles share the bar width rather than scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = TabTitleFactory.createTitleView(tabTitles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // Jumps without a slide animation. The page change still reaches
                            // onPageSelected, which builds the tab if needed.
                            viewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return TabTitleFactory.createIndicator();
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void bindViews() {
        indicator = findViewById(R.id.income_detail_indicator);
        viewPager = findViewById(R.id.income_detail_vp_content);
        headView = findViewById(R.id.head);
        headView.setListener(new HeadView.HeadClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the header closes the screen; the right action does nothing.
                finish();
            }

            @Override
            public void onRightClick(View v, CharSequence rightText) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageSelected does not fire for the pager's first page, so tab 0 is built here. Because
        // ensureTabPage skips built pages, each resume after the first changes nothing.
        ensureTabPage(0);
    }


    public static void start(Context context) {
        context.startActivity(AppInfo.createIntent(IncomeDetailActivity.class));
    }

}
