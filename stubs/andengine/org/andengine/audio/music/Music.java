// Stand-in for AndEngine's Music: no audio output; keeps its asset path, play state, position and looping.
package org.andengine.audio.music;

import org.andengine.audio.music.exception.MusicReleasedException;

/**
 * isPlaying reports only the stored flag, so a track never ends or loops by itself; only pause or
 * release clears it.
 */
public class Music
{
    private final String assetPath;
    private boolean playing;
    private boolean looping;
    private int position;
    private boolean released;

    Music(String assetPath)
    {
        this.assetPath = assetPath;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public void play()
    {
        check();
        playing = true;
    }

    public void pause()
    {
        check();
        playing = false;
    }

    public boolean isPlaying()
    {
        check();
        return playing;
    }

    /** Position in milliseconds. */
    public void seekTo(int milliseconds)
    {
        check();
        position = milliseconds;
    }

    public void setLooping(boolean looping)
    {
        check();
        this.looping = looping;
    }

    public void release()
    {
        playing = false;
        released = true;
    }

    private void check()
    {
        if (released)
        {
            throw new MusicReleasedException();
        }
    }
}
