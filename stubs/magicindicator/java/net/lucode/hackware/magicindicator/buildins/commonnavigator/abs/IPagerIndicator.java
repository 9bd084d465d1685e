package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Stand-in for the MagicIndicator library (not served by any registry): what marks the selected
 * title, drawn over the title row.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Where the titles are, one entry a title, in the navigator's coordinates.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
