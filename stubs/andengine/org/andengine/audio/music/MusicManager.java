// Stand-in for AndEngine's MusicManager: no audio output, nothing to manage.
package org.andengine.audio.music;

public class MusicManager
{
}
