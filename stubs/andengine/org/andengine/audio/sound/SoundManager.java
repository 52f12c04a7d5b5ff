// Stand-in for AndEngine's SoundManager: no audio output; sounds are short, so pausing has nothing to hold.
package org.andengine.audio.sound;

public class SoundManager
{
    public void onPause()
    {
    }

    public void onResume()
    {
    }
}
