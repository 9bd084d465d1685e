/*
 * Two-tab screen with the coin detail page at index 0 and the cash detail page at index 1. The
 * user switches tabs by swiping or by tapping titles in a MagicIndicator that is bound to the
 * ViewPager. The pager holds two empty FrameLayouts from the start. Each page object is created
 * into its container only the first time its tab is selected; init and loadData then run once, and
 * onSelected runs on every selection. The titles array, pages and pageContainers share indexes, so
 * all three must keep a length of two.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.FrameListPagerAdapter;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.common.views.BaseTabPage;
import com.pelbelia.main.R;
import com.pelbelia.main.view.CashDetailPage;
import com.pelbelia.main.view.CoinDetailPage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 提现明细
 */

public class CashDetailActivity extends AbsActivity {

    private ViewPager viewPager;
    private MagicIndicator indicator;
    /**
     * A slot stays null until that tab is first selected, and the created page is cached there
     * afterwards.
     */
    private BaseTabPage[] pages;
    /**
     * The containers are created up front so the pager can show them before any page content
     * exists.
     */
    private List<FrameLayout> pageContainers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_detail;
    }

    @Override
    protected void initView() {
        pageContainers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageContainers.add(frameLayout);
        }
        viewPager = findViewById(R.id.viewPager);
        // With two pages, a limit of 1 keeps both containers attached whichever tab is showing.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FrameListPagerAdapter(pageContainers));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must be assigned before the first selectPage call, because selectPage returns at once
        // while pages is null.
        pages = new BaseTabPage[2];
        indicator = findViewById(R.id.indicator);
        // The title order matches the page indexes: coin detail first, cash detail second.
        final String[] titles = {
                ResUtil.getString(R.string.cash_coin_detail),
                ResUtil.getString(R.string.cash_cash_detail)
        };
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_333));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_fffe2c5a));
                titleView.setText(titles[index]);
                titleView.setTextSize(17);
                titleView.getPaint().setFakeBoldText(true);
                // Tapping a title moves the pager, and the page change listener then calls
                // selectPage for that index.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is returned, so a tab shows it is selected only through its title
                // color.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent; reporting a 70 dp width makes it act
        // as a blank spacer between the titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(70);
            }
        });
        // Binding makes the titles follow the pager's scroll and selection.
        ViewPagerHelper.bind(indicator, viewPager);
        // Selects page 0 explicitly, because onPageSelected does not fire for the pager's initial
        // item.
        selectPage(0);
    }

    private void selectPage(int position) {
        if (pages == null) {
            return;
        }
        // Position must be 0 or 1, since pages has length two.
        BaseTabPage page = pages[position];
        if (page == null) {
            if (pageContainers == null || position >= pageContainers.size()) {
                return;
            }
            FrameLayout frameLayout = pageContainers.get(position);
            if (frameLayout == null) {
                return;
            }
            // Maps the index to a page class. Any index other than 0 or 1 leaves page null, and
            // the method returns.
            if (position == 0) {
                page = new CoinDetailPage(mContext, frameLayout);
            } else if (position == 1) {
                page = new CashDetailPage(mContext, frameLayout);
            }
            if (page == null) {
                return;
            }
            // The page is cached before init and loadData, so later selections skip creation and
            // call only onSelected.
            pages[position] = page;
            page.init();
            page.loadData();
        }
        if (page != null) {
            // Runs on both the first and every later selection of the tab.
            page.onSelected();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CashDetailActivity.class));
    }
}
