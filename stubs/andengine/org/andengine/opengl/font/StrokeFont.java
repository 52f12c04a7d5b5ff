// Stand-in for AndEngine's StrokeFont: a Font whose glyphs have an outline; no GL.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font
{
    protected final float strokeWidth;
    protected final int strokeColor;

    public StrokeFont(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color,
            float strokeWidth, int strokeColor)
    {
        super(fontManager, texture, typeface, size, antiAlias, color);
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }
}
