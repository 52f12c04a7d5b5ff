// Stand-in for AndEngine's SoundFactory: opens the asset to check it exists; IOException when it is missing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory
{
    private static String assetBasePath = "";

    private SoundFactory()
    {
    }

    public static void setAssetBasePath(String basePath)
    {
        assetBasePath = basePath;
    }

    public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetName) throws IOException
    {
        context.getAssets().open(assetBasePath + assetName).close();
        return new Sound();
    }
}
