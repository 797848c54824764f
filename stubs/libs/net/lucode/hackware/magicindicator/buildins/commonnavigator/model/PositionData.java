// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one title view and of its text inside the navigator. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }
}
