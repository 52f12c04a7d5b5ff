// Stand-in for AndEngine's MusicReleasedException: thrown when a released Music is used (unchecked here).
package org.andengine.audio.music.exception;

public class MusicReleasedException extends RuntimeException
{
}
