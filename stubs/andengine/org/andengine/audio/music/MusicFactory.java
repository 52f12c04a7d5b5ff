// Stand-in for AndEngine's MusicFactory: opens the asset to check it exists (IOException when it is missing) and hands the music to the manager.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory
{
    private static String assetBasePath = "";

    private MusicFactory()
    {
    }

    public static void setAssetBasePath(String basePath)
    {
        assetBasePath = basePath;
    }

    public static Music createMusicFromAsset(MusicManager musicManager, Context context, String assetName) throws IOException
    {
        context.getAssets().open(assetBasePath + assetName).close();
        Music music = new Music(assetBasePath + assetName);
        musicManager.add(music);
        return music;
    }
}
