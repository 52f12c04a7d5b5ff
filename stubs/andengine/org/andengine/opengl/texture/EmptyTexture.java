// Stand-in for AndEngine's EmptyTexture: a blank texture of the given size (used by fonts), no GL.
package org.andengine.opengl.texture;

public class EmptyTexture extends Texture
{
    public EmptyTexture(TextureManager textureManager, int width, int height, TextureOptions textureOptions)
    {
        super(textureManager, width, height, textureOptions);
    }
}
