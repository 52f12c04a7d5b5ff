// Stand-in for AndEngine's AssetBitmapTexture: takes its size from the asset image's bounds, no GL.
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class AssetBitmapTexture extends Texture
{
    private final String assetPath;

    /** Reads the image size; IOException when the asset is missing or is no image. */
    public AssetBitmapTexture(TextureManager textureManager, AssetManager assetManager, String assetPath) throws IOException
    {
        super(textureManager, 0, 0, TextureOptions.BILINEAR);
        this.assetPath = assetPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = assetManager.open(assetPath))
        {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0)
        {
            throw new IOException("Not an image: " + assetPath);
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    /** Stand-in member: the asset path the texture was read from. */
    public String getAssetPath()
    {
        return assetPath;
    }
}
