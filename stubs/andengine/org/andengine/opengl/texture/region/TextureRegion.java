// Stand-in for AndEngine's TextureRegion: a rectangle of a texture, with the asset path it came from.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion
{
    /**
     * AndEngine's TextureRegion also has a rotated flag, a scale and texture coordinates; this
     * stub keeps only the rectangle and the asset path.
     */
    protected final ITexture texture;
    protected final float x;
    protected final float y;
    protected final float width;
    protected final float height;
    protected final String assetPath;

    public TextureRegion(ITexture texture, float x, float y, float width, float height, String assetPath)
    {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.assetPath = assetPath;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public float getHeight()
    {
        return height;
    }

    @Override
    public String getAssetPath()
    {
        return assetPath;
    }

    @Override
    public TextureRegion deepCopy()
    {
        return new TextureRegion(texture, x, y, width, height, assetPath);
    }
}
