// Stand-in for AndEngine's FileUtils: paths under the app's external files directory.
package org.andengine.util;

import android.content.Context;

import java.io.File;

public final class FileUtils
{
    private FileUtils()
    {
    }

    /** The app's external files directory joined with path ("" gives the directory itself). */
    public static String getAbsolutePathOnExternalStorage(Context context, String path)
    {
        return new File(context.getExternalFilesDir(null), path).getAbsolutePath();
    }

    /** Creates the directory (and its parents) when missing; true when it exists afterwards. */
    public static boolean ensureDirectoriesExistOnExternalStorage(Context context, String path)
    {
        File dir = new File(getAbsolutePathOnExternalStorage(context, path));
        return dir.isDirectory() || dir.mkdirs();
    }
}
