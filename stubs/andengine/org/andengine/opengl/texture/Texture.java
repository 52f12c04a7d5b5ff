// Stand-in for AndEngine's Texture: size and options; load/unload register it with its TextureManager.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture
{
    protected final TextureManager textureManager;
    protected final TextureOptions textureOptions;
    protected int width;
    protected int height;

    protected Texture(TextureManager textureManager, int width, int height, TextureOptions textureOptions)
    {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.textureOptions = textureOptions;
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public void load()
    {
        textureManager.loadTexture(this);
    }

    @Override
    public void unload()
    {
        textureManager.unloadTexture(this);
    }
}
