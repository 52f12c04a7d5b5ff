// Stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region, chosen by index; no drawing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite
{
    private int mCurrentTileIndex;

    public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getCurrentTileIndex()
    {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pCurrentTileIndex)
    {
        mCurrentTileIndex = pCurrentTileIndex;
    }
}
