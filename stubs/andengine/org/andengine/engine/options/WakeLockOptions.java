// Stand-in for AndEngine's WakeLockOptions: SCREEN_ON keeps the screen on while the game's activity is shown.
package org.andengine.engine.options;

public enum WakeLockOptions
{
    SCREEN_ON
}
