// Stand-in for AndEngine's FileBitmapTextureAtlasSource: an image file and its size (read from its bounds).
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapTextureAtlasSource
{
    private final File file;
    private final int width;
    private final int height;

    private FileBitmapTextureAtlasSource(File file, int width, int height)
    {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /** Reads the image size; an unreadable file gives size 0 x 0. */
    public static FileBitmapTextureAtlasSource create(File file)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new FileBitmapTextureAtlasSource(file, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    public File getFile()
    {
        return file;
    }

    public int getTextureWidth()
    {
        return width;
    }

    public int getTextureHeight()
    {
        return height;
    }
}
