/*
 * Builds the home tab: a swipeable pager of video-category pages with a title strip above it, plus
 * two header buttons that open a share dialog and the ranking list. initView first reads the
 * category list, then makes one full-size empty container per category, hands them to the pager
 * adapter and binds the indicator to the pager. Each category page view is made by selectPage the
 * first time its position is shown and is cached in pageTabs, so later selections only call
 * onShow. Visibility changes are passed on to the page at the current position.
 */
package com.pelbelia.main.view;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.custom.ScaleTransitionPagerTitleView;
import com.pelbelia.common.adapter.FrameListPagerAdapter;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.RankingListActivity;
import com.pelbelia.video.bean.VideoTypeBean;
import com.pelbelia.video.dialog.ShareCheatsDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 主页-首页
 */
public class HomeTabView extends BaseTabView {

    private ViewPager viewPager;
    /**
     * Page views by position, sized to tabCount at the end of initView; a slot stays null until
     * selectPage first fills it.
     */
    private BaseTabView[] pageTabs;
    /**
     * One empty FrameLayout per tab; each becomes the parent that the lazily made page view adds
     * itself to.
     */
    private List<FrameLayout> pageContainers;
    private String[] titles = null;
    /**
     * Static, so the value is shared by every instance and set again by each call to
     * loadVideoTypes.
     */
    private static int tabCount = 5;
    /**
     * Default category ids, used as they are when no saved type list exists; each page is made
     * with the id at its own position.
     */
    private int[] tabIds = new int[]{1, 2, 3, 4, 5};
    private MagicIndicator indicator;

    public HomeTabView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    /**
     * Fills titles, tabIds and tabCount from the JSON list saved under "VideoItemType", keeping
     * list order so title i pairs with id i; for example, a saved list of three types gives three
     * titles, three ids and a count of 3.
     */
    private void loadVideoTypes() {

        String itemType = SpUtil.getInstance().getString("VideoItemType");

        if (!TextUtils.isEmpty(itemType)) {
            List<VideoTypeBean> list = JSON.parseArray(itemType, VideoTypeBean.class);

            String[] videoTypes = new String[list.size()];
            int[] videoIds = new int[list.size()];

            for (int i = 0; i < list.size(); i++) {
                videoTypes[i] = list.get(i).getTitle();
                videoIds[i] = list.get(i).getId();
            }
            titles = videoTypes;
            tabIds = videoIds;
            tabCount = list.size();

        } else {
            // With no saved types the default titles go with the default ids, and the count is
            // theirs again, whatever an earlier instance read.
            titles = AppInfo.getStringArray(R.array.home_teb_text);
            tabCount = titles.length;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }


    @Override
    public void initView() {

        // Must run before the containers and the pageTabs array are built, since both are sized
        // from tabCount.
        loadVideoTypes();

        findViewById(R.id.main_home_ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareCheatsDialog.showShareCheats((FragmentActivity) mContext);
            }
        });
        findViewById(R.id.home_tv_ranking_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingListActivity.start(mContext);
            }
        });
        pageContainers = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            FrameLayout container = new FrameLayout(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(params);
            pageContainers.add(container);
        }
        viewPager = (ViewPager) findViewById(R.id.homeViewPager);
        // Keeps every page attached while swiping, for example a limit of 4 for five tabs; with
        // one tab the call is skipped instead of passing 0.
        if (tabCount > 1) {
            viewPager.setOffscreenPageLimit(tabCount - 1);
        }

        FrameListPagerAdapter pagerAdapter = new FrameListPagerAdapter(pageContainers);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Makes or shows the newly selected page first, then marks only that position as
                // visible to the user and every other made page as hidden.
                selectPage(position);
                int len = pageTabs.length;
                for (int i = 0; i < len; i++) {
                    BaseTabView tab = pageTabs[i];
                    if (tab != null) {
                        tab.setUserVisible((position == i));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator = (MagicIndicator) findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Spreads the titles evenly across the strip's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Matches the number of pager pages, since titles and tabCount are set together in
                // loadVideoTypes.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(0xccffffff);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                simplePagerTitleView.setTextSize(18f);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // Passing false jumps straight to the tapped page without the swipe
                            // animation.
                            viewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(5));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.white));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Lets the indicator follow the pager's scroll and selection events.
        ViewPagerHelper.bind(indicator, viewPager);
        pageTabs = new BaseTabView[tabCount];
    }



    @Override
    public void onShow() {
        // Shows the current page again when this tab comes back, which also makes page 0 on the
        // first show.
        if (viewPager != null) {
            selectPage(viewPager.getCurrentItem());
        }
    }

    public void onPause() {

    }

    /**
     * Returns quietly until initView has made pageTabs; otherwise it makes the page at this
     * position if needed and calls onShow on it.
     */
    private void selectPage(int position) {
        if (pageTabs == null) {
            return;
        }
        BaseTabView view = pageTabs[position];
        if (view == null) {
            // The bounds check keeps an out-of-range position from reaching the container list.
            if (pageContainers != null && position < pageContainers.size()) {
                FrameLayout container = pageContainers.get(position);
                if (container == null) {
                    return;
                }
                // Every position takes the default case, so each tab is a VideoTypeTabView
                // filtered by its own category id.
                switch (position) {
                    default:
                        view = new VideoTypeTabView(mContext, container, tabIds[position]);
                        break;
                }
                // Caching the view before adding it means this block runs once per position; later
                // calls skip straight to onShow.
                pageTabs[position] = view;
                view.addToParent();
                view.subscribeLifecycle();
            }
        }
        if (view != null) {
            view.onShow();
        }
    }


    @Override
    public void setUserVisible(boolean isVisible) {
        super.setUserVisible(isVisible);
        // Only the page at the pager's current position is told about the change.
        if (pageTabs != null && viewPager != null) {
            int pos = viewPager.getCurrentItem();
            pageTabs[pos].setUserVisible(isVisible);
        }
    }
}
