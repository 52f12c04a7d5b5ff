// Stand-in for AndEngine's MusicManager: no audio output; keeps the music made through it, so a device can list it.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager
{
    private final List<Music> made = new ArrayList<>();

    void add(Music music)
    {
        made.add(music);
    }

    /** The music made through this manager, oldest first. */
    public List<Music> getMusic()
    {
        return made;
    }
}
