/*
 * Builds MagicIndicator tab pieces in one style: createTitleView makes a 15 sp title that fades
 * from the text colour to the global colour as its tab becomes current, and createIndicator makes
 * the rounded line drawn under it. Both inflate against the application context rather than a
 * screen's.
 */
package com.pelbelia.main.utils;

import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The tab titles and the line under the current one, in the app's colours.
 */
public class TabTitleFactory {

    public static SimplePagerTitleView createTitleView(String title) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(AppInfo.getAppContext());
        titleView.setText(title);
        titleView.setTextSize(15);
        titleView.setNormalColor(AppInfo.getColor(R.color.textColor));
        titleView.setSelectedColor(AppInfo.getColor(R.color.global));
        return titleView;
    }

    public static LinePagerIndicator createIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(AppInfo.getAppContext());
        // The line is as wide as the title's text, not the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // A 2 dp corner radius, turned into pixels.
        indicator.setRoundRadius(DpUtil.dp2px(2));
        indicator.setColors(AppInfo.getColor(R.color.global));
        return indicator;
    }
}
