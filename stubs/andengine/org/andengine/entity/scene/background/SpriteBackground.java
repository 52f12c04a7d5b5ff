// Stand-in for AndEngine's SpriteBackground: a scene background showing a sprite (over black); no drawing.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class SpriteBackground extends Background
{
    private final Sprite mSprite;

    public SpriteBackground(Sprite pSprite)
    {
        super(Color.BLACK);
        mSprite = pSprite;
    }

    public Sprite getSprite()
    {
        return mSprite;
    }
}
