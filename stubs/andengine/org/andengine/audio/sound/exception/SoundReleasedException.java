// Stand-in for AndEngine's SoundReleasedException: thrown when a released Sound is used (unchecked here).
package org.andengine.audio.sound.exception;

public class SoundReleasedException extends RuntimeException
{
}
