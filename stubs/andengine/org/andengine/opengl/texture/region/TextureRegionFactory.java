// Stand-in for AndEngine's TextureRegionFactory: regions over a whole texture or over a file placed in an atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public final class TextureRegionFactory
{
    private TextureRegionFactory()
    {
    }

    /** A region covering the whole texture; it keeps the asset path of an AssetBitmapTexture. */
    public static TextureRegion extractFromTexture(ITexture texture)
    {
        String path = texture instanceof AssetBitmapTexture t ? t.getAssetPath() : null;
        return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight(), path);
    }

    /** Places the source at x,y in the atlas; IllegalArgumentException when it does not fit. */
    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source, int x, int y, boolean rotated)
    {
        int w = source.getTextureWidth();
        int h = source.getTextureHeight();
        if (x < 0 || y < 0 || x + w > atlas.getWidth() || y + h > atlas.getHeight())
        {
            throw new IllegalArgumentException("Source exceeds the atlas bounds: " + source.getFile());
        }
        return rotated ? new TextureRegion(atlas, x, y, h, w, source.getFile().getPath())
                : new TextureRegion(atlas, x, y, w, h, source.getFile().getPath());
    }
}
