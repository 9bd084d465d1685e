/*
 * Shows one ranking list per tab title from the ranking_tab_text array, with a MagicIndicator tab
 * bar bound to a ViewPager. Every tab has a FrameLayout container from the start. The
 * VideoRankView that fills it is built only when its tab is first shown, through showPage, which
 * is called for page 0 at start and on each selection. The rank type passed to a view is its tab
 * index plus one.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.FrameListPagerAdapter;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.main.R;
import com.pelbelia.main.utils.TabTitleFactory;
import com.pelbelia.main.view.VideoRankView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.Arrays;

/**
 * 排行榜: one tab a rank type (its index + 1), each a VideoRankView built on first visit.
 */
public class RankingListActivity extends AbsActivity {

    private ViewPager viewPager;
    private String[] titles;
    /**
     * One container per title, all made up front so the pager adapter has a fixed list of pages.
     */
    private FrameLayout[] containers;
    /**
     * Same length as titles; a slot stays null until showPage builds that tab's view.
     */
    private VideoRankView[] pages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initView() {
        titles = AppInfo.getStringArray(R.array.ranking_tab_text);
        containers = new FrameLayout[titles.length];
        pages = new VideoRankView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            containers[i] = new FrameLayout(mContext);
            containers[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager = (ViewPager) findViewById(R.id.ranking_vp_content);
        // Keeps every page alive off screen, so built VideoRankViews are never detached. With 4
        // titles the limit is 3; with a single title it is 0, and ViewPager raises values below 1
        // to 1.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FrameListPagerAdapter(Arrays.asList(containers)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        CommonNavigator navigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles over the width of the bar instead of letting it scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = TabTitleFactory.createTitleView(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false jumps straight to the tapped tab with no sliding animation;
                        // onPageSelected still fires and builds the page.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return TabTitleFactory.createIndicator();
            }
        });
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.ranking_indicator);
        indicator.setNavigator(navigator);
        // Passes the pager's scroll and selection to the indicator so the tab highlight follows
        // swipes.
        ViewPagerHelper.bind(indicator, viewPager);
        // Needed because onPageSelected does not fire for the page that is current when the
        // adapter is set.
        showPage(0);
    }

    /**
     * Builds the page of the rank type at this position on its first visit.
     */
    private void showPage(int position) {
        if (pages[position] == null) {
            // The rank type is one above the position, so tab 0 asks for type 1 and tab 2 for type
            // 3.
            pages[position] = new VideoRankView(mContext, containers[position], position + 1);
            pages[position].init();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class));
    }
}
