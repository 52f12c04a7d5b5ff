// Stand-in for AndEngine's Background: a scene's plain colour background; no drawing.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background
{
    private final Color mColor;

    public Background(Color pColor)
    {
        mColor = pColor;
    }

    public Color getColor()
    {
        return mColor;
    }
}
