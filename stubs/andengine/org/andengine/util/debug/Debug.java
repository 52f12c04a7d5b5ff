// Stand-in for AndEngine's Debug: logs through android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public final class Debug
{
    private Debug()
    {
    }

    public static void e(Throwable throwable)
    {
        Log.e("Debug", String.valueOf(throwable), throwable);
    }
}
