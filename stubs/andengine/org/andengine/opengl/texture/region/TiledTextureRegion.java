// Stand-in for AndEngine's TiledTextureRegion: an image split into equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion
{
    private final ITexture texture;
    private final float tileWidth;
    private final float tileHeight;
    private final int tileCount;
    private final String assetPath;

    public TiledTextureRegion(ITexture texture, float tileWidth, float tileHeight, int tileCount, String assetPath)
    {
        this.texture = texture;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileCount = tileCount;
        this.assetPath = assetPath;
    }

    /**
     * All tiles share one size here, whereas AndEngine's TiledTextureRegion returns the width and
     * height of its current tile.
     */
    @Override
    public float getWidth()
    {
        return tileWidth;
    }

    @Override
    public float getHeight()
    {
        return tileHeight;
    }

    @Override
    public int getTileCount()
    {
        return tileCount;
    }

    @Override
    public String getAssetPath()
    {
        return assetPath;
    }

    @Override
    public TiledTextureRegion deepCopy()
    {
        return new TiledTextureRegion(texture, tileWidth, tileHeight, tileCount, assetPath);
    }
}
