// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from asset images, no GL.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory
{
    private static String assetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory()
    {
    }

    /** The prefix put before every asset name given to the create methods, e.g. "gfx/". */
    public static void setAssetBasePath(String basePath)
    {
        assetBasePath = basePath;
    }

    /** Places the image at x,y; IllegalArgumentException when it is missing or exceeds the atlas. */
    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetName, int x, int y)
    {
        ITexture image = readImage(context, assetName);
        if (x < 0 || y < 0 || x + image.getWidth() > atlas.getWidth() || y + image.getHeight() > atlas.getHeight())
        {
            throw new IllegalArgumentException("Source exceeds the atlas bounds: " + assetBasePath + assetName);
        }
        return new TextureRegion(atlas, x, y, image.getWidth(), image.getHeight(), assetBasePath + assetName);
    }

    /** The image cut into columns x rows tiles; it is placed when the atlas is built. */
    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetName,
            int columns, int rows)
    {
        ITexture image = readImage(context, assetName);
        atlas.sources.add(new int[] {image.getWidth(), image.getHeight()});
        return new TiledTextureRegion(atlas, (float) image.getWidth() / columns, (float) image.getHeight() / rows,
                columns * rows, assetBasePath + assetName);
    }

    private static ITexture readImage(Context context, String assetName)
    {
        try
        {
            return new AssetBitmapTexture(null, context.getAssets(), assetBasePath + assetName);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Failed loading asset: " + assetBasePath + assetName, e);
        }
    }
}
