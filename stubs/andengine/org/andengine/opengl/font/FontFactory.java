// Stand-in for AndEngine's FontFactory: fonts from a Typeface read from the assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory
{
    private static String assetBasePath = "";

    private FontFactory()
    {
    }

    /** The prefix put before every font file name, e.g. "font/". */
    public static void setAssetBasePath(String basePath)
    {
        assetBasePath = basePath;
    }

    /** Throws a RuntimeException (from Typeface) when the asset is missing. */
    public static Font createFromAsset(FontManager fontManager, ITexture texture, AssetManager assetManager, String file,
            float size, boolean antiAlias, int color)
    {
        Typeface typeface = Typeface.createFromAsset(assetManager, assetBasePath + file);
        return new Font(fontManager, texture, typeface, size, antiAlias, color);
    }

    public static StrokeFont createStrokeFromAsset(FontManager fontManager, ITexture texture, AssetManager assetManager,
            String file, float size, boolean antiAlias, int color, float strokeWidth, int strokeColor)
    {
        Typeface typeface = Typeface.createFromAsset(assetManager, assetBasePath + file);
        return new StrokeFont(fontManager, texture, typeface, size, antiAlias, color, strokeWidth, strokeColor);
    }
}
