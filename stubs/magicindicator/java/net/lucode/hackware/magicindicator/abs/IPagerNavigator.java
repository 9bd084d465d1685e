package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for the MagicIndicator library (not served by any registry): what a MagicIndicator
 * hosts and passes the pager's movements to.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
