// Stand-in for AndEngine's BitmapTextureAtlas: a fixed-size texture that images are placed into, no GL.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture
{
    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions)
    {
        super(textureManager, width, height, textureOptions);
    }
}
