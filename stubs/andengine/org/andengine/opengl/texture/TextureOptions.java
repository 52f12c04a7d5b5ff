// Stand-in for AndEngine's TextureOptions: only the named filter settings the game passes, no GL.
package org.andengine.opengl.texture;

public final class TextureOptions
{
    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions()
    {
    }
}
