// Stand-in for AndEngine's TextOptions: wrapping and alignment of a Text (plain holder; nothing is laid out).
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions
{
    private final AutoWrap mAutoWrap;
    private final float mAutoWrapWidth;
    private final HorizontalAlign mHorizontalAlign;

    public TextOptions(HorizontalAlign pHorizontalAlign)
    {
        this(AutoWrap.NONE, 0, pHorizontalAlign);
    }

    public TextOptions(AutoWrap pAutoWrap, float pAutoWrapWidth, HorizontalAlign pHorizontalAlign)
    {
        mAutoWrap = pAutoWrap;
        mAutoWrapWidth = pAutoWrapWidth;
        mHorizontalAlign = pHorizontalAlign;
    }

    public HorizontalAlign getHorizontalAlign()
    {
        return mHorizontalAlign;
    }
}
