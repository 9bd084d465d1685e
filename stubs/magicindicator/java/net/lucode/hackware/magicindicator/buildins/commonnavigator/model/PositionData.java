package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Stand-in for the MagicIndicator library (not served by any registry): a title's bounds and the
 * bounds of its text.
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
