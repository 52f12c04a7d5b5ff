// Stand-in for AndEngine's Sound: no audio output; play() fails once the sound is released.
package org.andengine.audio.sound;

import org.andengine.audio.sound.exception.SoundReleasedException;

public class Sound
{
    private boolean released;

    public void play()
    {
        if (released)
        {
            throw new SoundReleasedException();
        }
    }

    public void release()
    {
        released = true;
    }
}
