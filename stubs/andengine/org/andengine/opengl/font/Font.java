// Stand-in for AndEngine's Font: no GL; measures text with android.graphics.Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont
{
    protected final FontManager fontManager;
    protected final ITexture texture;
    protected final Paint paint = new Paint();

    /** color is an android.graphics.Color int. */
    public Font(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color)
    {
        this.fontManager = fontManager;
        this.texture = texture;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    /** Loads the font's texture. */
    public void load()
    {
        // Only the texture is loaded here, whereas AndEngine's Font also registers itself with its
        // FontManager when loaded.
        texture.load();
    }

    @Override
    public float measureText(CharSequence text)
    {
        float widest = 0;
        for (String line : text.toString().split("\n", -1))
        {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }

    @Override
    public float getLineHeight()
    {
        return paint.getFontMetricsInt(null);
    }
}
